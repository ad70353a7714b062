/*
 * Wraps a layout built by the caller in a bottom sheet and opens it fully expanded, optionally
 * with the soft keyboard already showing.
 */
package com.galvovex.jingjiribao.comment.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 评论、提问、回帖的底部输入框
 */
public class AskBarBottomSheetDialog extends BottomSheetDialog {

    /**
     * contentView is the inflated input layout, shown whole; sheetLayout, the layout inside it, stays
     * with the caller's view holder.
     */
    public AskBarBottomSheetDialog(Context context, LinearLayout contentView, LinearLayout sheetLayout) {
        super(context);
        setContentView(contentView);
    }

    /**
     * 弹出输入框，完全展开
     */
    public void showDialog() {
        show();
        View sheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            // STATE_EXPANDED opens the sheet at full height rather than at the collapsed peek
            // height; if the frame is not found, the sheet keeps its default state.
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 弹出输入框和键盘
     */
    public void showInputView() {
        // The mode is set before showDialog so the window opens with the keyboard up;
        // ADJUST_RESIZE shrinks the window so the input stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showDialog();
    }
}
