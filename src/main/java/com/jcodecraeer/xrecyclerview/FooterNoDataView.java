/*
 * Inflates a footer layout that holds a text view inside a linear layout, adds it as this
 * LinearLayout's single child, and keeps references to both so callers can change the shown text
 * and background color afterwards. Both constructors run the same inflation, so the child views
 * exist before any setter is called.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据--footer布局
 */
public class FooterNoDataView extends LinearLayout {

    private TextView noDataText;
    private LinearLayout noDataLayout;
    private Context context;

    //容器的layout profile
    private LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    private LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public FooterNoDataView(Context context) {
        super(context);
        initView(context);
    }

    public FooterNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with a null parent, so the layout's own root params are not applied; the
        // MATCH_PARENT params set below stand in for them.
        View view = inflater.inflate(R.layout.view_footer_no_data, null);

        noDataText = (TextView) view.findViewById(R.id.list_no_data_tv);
        noDataLayout = (LinearLayout) view.findViewById(R.id.list_no_data_lay);


        view.setLayoutParams(layoutParams);
        // Both parameter objects are MATCH_PARENT in each direction, so the inflated footer fills
        // this container.
        addView(view, containerParams);
    }

    /**
     * 设置无更多数据文字
     */
    public void setTextView(String text) {
        noDataText.setText(text);
    }


    /**
     * 设置footer布局颜色
     */
    public void setBackColorView(int resId) {
        // The int goes straight to setBackgroundColor, which reads it as a packed ARGB color
        // value.
        noDataLayout.setBackgroundColor(resId);
    }
}
