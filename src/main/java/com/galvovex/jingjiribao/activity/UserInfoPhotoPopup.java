/*
 * Builds a bottom-anchored popup with two image buttons, one to take a photo and one to pick one.
 * Both buttons report to the single click listener the caller passes in, so the caller tells them
 * apart by view id. A touch listener on the whole content view closes the popup when a finger
 * lifts above the menu layout.
 */
package com.galvovex.jingjiribao.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvovex.jingjiribao.R;

public class UserInfoPhotoPopup extends PopupWindow {

    private View contentView;
    private ImageView pickPhotoButton, takePhotoButton;

    public UserInfoPhotoPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own width and height set below decide the size
        // rather than any root layout params.
        contentView = inflater.inflate(R.layout.modify_userinfo_alert_dialog, null);

        takePhotoButton = (ImageView) contentView.findViewById(R.id.modify_userinfo_take_photo);
        pickPhotoButton = (ImageView) contentView.findViewById(R.id.modify_userinfo_pick_photo);
        //设置按钮监听
        pickPhotoButton.setOnClickListener(itemsOnClick);
        takePhotoButton.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // Fills the window behind the menu with a translucent black, giving the dimmed area above
        // the menu that the touch listener below treats as "outside".
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //点击事件

        this.contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The menu layout's top edge, in content-view coordinates, is the dividing line:
                // for example, with the top at 800 px, a release at y = 300 dismisses and a
                // release at y = 900 does not.
                int height = contentView.findViewById(R.id.modify_userinfo_pop_layout).getTop();
                int y = (int) event.getY();
                //判断点击事件是在屏幕上的哪里发生的
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //按下的如果不是菜单布局,就销毁popwindow
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is reported as consumed, including those that fall on the menu area
                // without dismissing.
                return true;
            }

        });
    }


}
