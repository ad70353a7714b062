/*
 * A footer row that inflates its spinner-and-text layout into itself and exposes setters for the
 * text and the spinner's visibility.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;

/**
 * 列表底部的加载更多: 转圈加文字
 */
public class FooterView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.view_footer_loading, this, true);
        progressBar = (ProgressBar) findViewById(R.id.footer_progress);
        textView = (TextView) findViewById(R.id.footer_text);
    }

    /**
     * 设置底部文字
     */
    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
