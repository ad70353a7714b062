/*
 * Binds the three views of a UserCenterAdapter.ViewHolder by resource id through ButterKnife's
 * Finder and clears them again. findRequiredView fails with the quoted field description when a
 * view is missing, and castView converts the found view to the field's type. unbind sets every
 * bound field to null so the holder no longer keeps the row's views.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class UserCenterAdapter$ViewHolder$$ViewBinder<T extends UserCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'");
    target.userCenterLeftIv = finder.castView(view, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'");
    view = finder.findRequiredView(source, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'");
    target.userCenterMiddleTv = finder.castView(view, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'");
    view = finder.findRequiredView(source, R.id.user_center_item_right_iv, "field 'userCenterRightIv'");
    target.userCenterRightIv = finder.castView(view, R.id.user_center_item_right_iv, "field 'userCenterRightIv'");
  }

  @Override public void unbind(T target) {
    target.userCenterLeftIv = null;
    target.userCenterMiddleTv = null;
    target.userCenterRightIv = null;
  }
}
