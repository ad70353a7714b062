/*
 * Copies view references from an inflated layout into fields of a LinkNewsDetailActivity and wires
 * its clickable views to that activity's single onClick handler. bind looks up each view by
 * resource id in the given source, casts it to the field's declared widget type, and assigns it to
 * the field of the same name on the target. The nine clickable views also get a listener that
 * forwards the clicked view to target.onClick, which then branches on the view id. unbind clears
 * the same fifteen fields, so the two methods must stay in step whenever a bound field is added or
 * removed.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields and onClick declared on the activity.
 */
public class LinkAndAdvDetailService$LinkNewsDetailActivity$$ViewBinder<T extends LinkAndAdvDetailService.LinkNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable, so the listener for an entry must be set before
   * the next findRequiredView call replaces it. The description strings name the field (and
   * method) so that a lookup or cast failure can report which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type; a layout that reuses an id for a
    // different widget class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.fl_web_view, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = (FrameLayout) finder.castView(view, R.id.fl_web_view, "field 'mLayoutNewDetal'");
    view = finder.findRequiredView(source, R.id.vProgress, "field 'nfProgressBar'");
    target.nfProgressBar = (AVLoadingIndicatorView) finder.castView(view, R.id.vProgress, "field 'nfProgressBar'");
    // The error panel is both stored and made clickable; a tap on it reaches the retry branch of
    // onClick.
    view = finder.findRequiredView(source, R.id.ll_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = (LinearLayout) finder.castView(view, R.id.ll_error, "field 'layoutError'");
    // Each listener only forwards the clicked view, so all routing is done by the view id inside
    // the activity's onClick. The activity also applies its own fast-click check on top of this
    // debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The praise container is bound without a listener; only the praise and cancel-praise buttons
    // inside it react to taps.
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layoutPraise'");
    target.layoutPraise = (LinearLayout) finder.castView(view, R.id.layout_praise, "field 'layoutPraise'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = (ImageButton) finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = (ImageButton) finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = (ImageButton) finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = (ImageButton) finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = (ImageButton) finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = (ImageButton) finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = (ImageButton) finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two counter text views and the bottom bar are bound for display only and get no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.praiseNumTV = (TypefaceTextView) finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
    target.layoutBottom = (RelativeLayout) finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'");
    target.commentNumTV = (TypefaceTextView) finder.castView(view, R.id.tv_detail_comment_num, "field 'commentNumTV'");
  }

  /**
   * Only the activity's references are cleared; the listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mLayoutNewDetal = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.layoutPraise = null;
    target.backBtn = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.commentNumTV = null;
  }
}
