/*
 * Wraps an HtmlWebView that fills the frame, so callers push an HTML fragment through setData,
 * which passes it straight to loadHtml.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Both constructors build the web view, including when inflated from XML.
 */
public class HtmlContentView extends FrameLayout implements View.OnClickListener {

    private ImageView placeholder;
    private HtmlWebView webView;

    public HtmlContentView(final Context context) {
        super(context);
        initViews(context);
    }


    public HtmlContentView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(final Context context) {
        placeholder = new ImageView(context);
        LayoutParams rlp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        webView = new HtmlWebView(context);
        rlp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The web view is added as a child at full width and height.
        addView(webView, rlp);
    }


    public void setData(String data) {
        // Each call reloads the web view with the new fragment.
        webView.loadHtml(data);
    }


    @Override
    public void onClick(View v) {

    }
}
