/*
 * Connects the activity's layout views to its fields and routes their clicks to its single onClick
 * method. bind looks up each view by id through the Finder. Every lookup uses findRequiredView, so
 * a view missing from the layout fails the bind. bind then casts each view to the field's type
 * and, for clickable ids, attaches a DebouncingOnClickListener that forwards to target.onClick.
 * unbind nulls each field that bind assigned, so the activity stops holding its views; the click
 * listeners stay on the views.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The type parameter lets one binder serve the activity and any subclass, since it only touches
 * fields and the onClick method the activity declares.
 */
public class HomeInviteCodeWebViewActivity$$ViewBinder<T extends HomeInviteCodeWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners never capture it; they receive the
    // clicked view as p0, so reassigning it for the next id does not affect earlier listeners.
    View view;
    // The description string is used only in the error raised when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
    // The debouncing listener suppresses repeated clicks in quick succession before calling
    // target.onClick, which then branches on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flHomeWebviewActivity = finder.castView(finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'"), R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    target.contentInitProgressbar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.praiseNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.ll_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content_botom = finder.castView(finder.findRequiredView(source, R.id.content_botom, "field 'content_botom'"), R.id.content_botom, "field 'content_botom'");
    target.home_service_activity_toobar = finder.castView(finder.findRequiredView(source, R.id.home_service_activity_toobar, "field 'home_service_activity_toobar'"), R.id.home_service_activity_toobar, "field 'home_service_activity_toobar'");
    target.commentNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'"), R.id.tv_detail_comment_num, "field 'commentNumTV'");
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llDetailBottom and layoutAskPlusDetailBottom are plain View fields, so no cast is needed.
    target.llDetailBottom = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.layoutAskPlusDetailBottom = finder.findRequiredView(source, R.id.layout_ask_plus_detail_bottom, "field 'layoutAskPlusDetailBottom'");
    view = finder.findRequiredView(source, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack' and method 'onClick'");
    target.imgAskPlusDetailBack = finder.castView(view, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editAskPlusDetailComment = finder.castView(finder.findRequiredView(source, R.id.edit_askplus_detail_comment, "field 'editAskPlusDetailComment'"), R.id.edit_askplus_detail_comment, "field 'editAskPlusDetailComment'");
    view = finder.findRequiredView(source, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare' and method 'onClick'");
    target.imgAskPlusDetailShare = finder.castView(view, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment' and method 'onClick'");
    target.imgAskPlusDetailCommitComment = finder.castView(view, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lldetail_back, img_btn_commont_viewer and img_btn_detail_share get listeners but no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This clears the same set of fields that bind assigns. Any field added to bind must also be
   * nulled here, or the activity keeps that view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.layoutError = null;
    target.content_botom = null;
    target.home_service_activity_toobar = null;
    target.commentNumTV = null;
    target.commontBtn = null;
    target.llDetailBottom = null;
    target.layoutAskPlusDetailBottom = null;
    target.imgAskPlusDetailBack = null;
    target.editAskPlusDetailComment = null;
    target.imgAskPlusDetailShare = null;
    target.imgAskPlusDetailCommitComment = null;
  }
}
