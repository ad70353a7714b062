/*
 * Connects the live-detail screen's fields to the views of its layout and routes taps to its
 * onClick method. bind looks up each view by resource id in source through the Finder, casts it to
 * the field's declared type and stores it on the target. For the tabs, the back, comment and share
 * buttons, the play and full-screen areas, the description toggle and the refresh and error
 * layouts, bind also installs a debounced click listener that forwards to target.onClick(View).
 * unbind clears the same fields so the screen no longer holds its views after teardown. bind must
 * run once the views exist, and unbind after the last use of any field.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

/**
 * The bound T lets bind write the package-private fields of the activity, or of a subclass of it,
 * directly and without reflection, because both types sit in the same package.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends LivingListItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView. A layout lacking any of these ids therefore fails
   * here with an exception quoting the descriptive text in the last argument, instead of leaving a
   * null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for each id that needs both a field and a listener, so the listener
    // goes onto the very instance that was stored in the field.
    View view;
    // The description names both the field and the onClick method, because this view feeds both of
    // them.
    view = finder.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
    target.seeListItemDetailBtnLiving = finder.castView(view, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // finished with the first, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener calls the same onClick, which tells the views apart by getId(). An id
        // wired here has an effect only if that method's switch also has a case for it.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
    target.seeListItemDetailBtnDiscussing = finder.castView(view, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field are found and cast in one expression and get no listener.
    target.seeListItemDetailFragmentContent = finder.castView(finder.findRequiredView(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'"), R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'");
    target.viewpagerDetailFragmentContent = finder.castView(finder.findRequiredView(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'"), R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'");
    view = finder.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
    target.seeListItemDetailBack = finder.castView(view, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
    target.seeListItemDetailComment = finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
    target.seeListItemDetailShare = finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_live_desc_show, "field 'img_live_desc_show' and method 'onClick'");
    target.img_live_desc_show = finder.castView(view, R.id.img_live_desc_show, "field 'img_live_desc_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_live_title = finder.castView(finder.findRequiredView(source, R.id.tv_live_title, "field 'tv_live_title'"), R.id.tv_live_title, "field 'tv_live_title'");
    view = finder.findRequiredView(source, R.id.fl_live_play, "field 'fl_live_play' and method 'onClick'");
    target.fl_live_play = finder.castView(view, R.id.fl_live_play, "field 'fl_live_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_live_play = finder.castView(finder.findRequiredView(source, R.id.iv_live_play, "field 'iv_live_play'"), R.id.iv_live_play, "field 'iv_live_play'");
    view = finder.findRequiredView(source, R.id.fl_full_screen, "field 'fl_full_screen' and method 'onClick'");
    target.fl_full_screen = finder.castView(view, R.id.fl_full_screen, "field 'fl_full_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_full_screen = finder.castView(finder.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen'"), R.id.iv_full_screen, "field 'iv_full_screen'");
    target.mediacontroller_progress = finder.castView(finder.findRequiredView(source, R.id.mediacontroller_progress, "field 'mediacontroller_progress'"), R.id.mediacontroller_progress, "field 'mediacontroller_progress'");
    target.rf_top_living = finder.castView(finder.findRequiredView(source, R.id.rf_top_living, "field 'rf_top_living'"), R.id.rf_top_living, "field 'rf_top_living'");
    target.seeListItemDetailHeader = finder.castView(finder.findRequiredView(source, R.id.see_list_item_detail_header, "field 'seeListItemDetailHeader'"), R.id.see_list_item_detail_header, "field 'seeListItemDetailHeader'");
    target.plVideoTextureView = finder.castView(finder.findRequiredView(source, R.id.plVideoTextureView, "field 'plVideoTextureView'"), R.id.plVideoTextureView, "field 'plVideoTextureView'");
    target.media_controller = finder.castView(finder.findRequiredView(source, R.id.media_controller, "field 'media_controller'"), R.id.media_controller, "field 'media_controller'");
    target.layout_live_title = finder.castView(finder.findRequiredView(source, R.id.layout_live_title, "field 'layout_live_title'"), R.id.layout_live_title, "field 'layout_live_title'");
    target.layout_live_time = finder.castView(finder.findRequiredView(source, R.id.layout_live_time, "field 'layout_live_time'"), R.id.layout_live_time, "field 'layout_live_time'");
    target.tv_live_startTime = finder.castView(finder.findRequiredView(source, R.id.tv_live_startTime, "field 'tv_live_startTime'"), R.id.tv_live_startTime, "field 'tv_live_startTime'");
    target.tv_live_totalTime = finder.castView(finder.findRequiredView(source, R.id.tv_live_totalTime, "field 'tv_live_totalTime'"), R.id.tv_live_totalTime, "field 'tv_live_totalTime'");
    target.tv_live_joinnum = finder.castView(finder.findRequiredView(source, R.id.tv_live_joinnum, "field 'tv_live_joinnum'"), R.id.tv_live_joinnum, "field 'tv_live_joinnum'");
    target.layout_des = finder.castView(finder.findRequiredView(source, R.id.layout_des, "field 'layout_des'"), R.id.layout_des, "field 'layout_des'");
    // The refresh overlay and the error layout are clickable containers, so a tap anywhere on them
    // reaches onClick and retries loading.
    view = finder.findRequiredView(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh' and method 'onClick'");
    target.layoutLiveRefresh = finder.castView(view, R.id.layout_live_refresh, "field 'layoutLiveRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_start_time = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'"), R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_join_count = finder.castView(finder.findRequiredView(source, R.id.tv_join_count, "field 'tv_join_count'"), R.id.tv_join_count, "field 'tv_join_count'");
    target.btn_startAlert = finder.castView(finder.findRequiredView(source, R.id.btn_startAlert, "field 'btn_startAlert'"), R.id.btn_startAlert, "field 'btn_startAlert'");
    target.layout_live_notstart = finder.castView(finder.findRequiredView(source, R.id.layout_live_notstart, "field 'layout_live_notstart'"), R.id.layout_live_notstart, "field 'layout_live_notstart'");
    target.layout_live_video = finder.castView(finder.findRequiredView(source, R.id.layout_live_video, "field 'layout_live_video'"), R.id.layout_live_video, "field 'layout_live_video'");
    target.tvRefreshAlert = finder.castView(finder.findRequiredView(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'"), R.id.tv_refresh_alert, "field 'tvRefreshAlert'");
    target.btnRefreshStart = finder.castView(finder.findRequiredView(source, R.id.btn_refresh_start, "field 'btnRefreshStart'"), R.id.btn_refresh_start, "field 'btnRefreshStart'");
    target.imgRefreshBg = finder.castView(finder.findRequiredView(source, R.id.img_refresh_bg, "field 'imgRefreshBg'"), R.id.img_refresh_bg, "field 'imgRefreshBg'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLivingContent = finder.castView(finder.findRequiredView(source, R.id.layout_living_content, "field 'layoutLivingContent'"), R.id.layout_living_content, "field 'layoutLivingContent'");
    // Field name and id differ here: a failure message names ivLiveHeader, while the layout must
    // define the longer id.
    target.ivLiveHeader = finder.castView(finder.findRequiredView(source, R.id.see_list_item_detail__living_fragment__header_bg, "field 'ivLiveHeader'"), R.id.see_list_item_detail__living_fragment__header_bg, "field 'ivLiveHeader'");
    target.ivHeaderTop = finder.castView(finder.findRequiredView(source, R.id.iv_header_top, "field 'ivHeaderTop'"), R.id.iv_header_top, "field 'ivHeaderTop'");
    target.tvLiveDescription = finder.castView(finder.findRequiredView(source, R.id.see_list_item_detail__living_fragment__header_title, "field 'tvLiveDescription'"), R.id.see_list_item_detail__living_fragment__header_title, "field 'tvLiveDescription'");
  }

  /**
   * Every field assigned in bind is set back to null here, in the same order, so a field added to
   * bind needs a matching line. Only the fields are cleared; the click listeners stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.seeListItemDetailBtnLiving = null;
    target.seeListItemDetailBtnDiscussing = null;
    target.seeListItemDetailFragmentContent = null;
    target.viewpagerDetailFragmentContent = null;
    target.seeListItemDetailBack = null;
    target.seeListItemDetailComment = null;
    target.seeListItemDetailShare = null;
    target.img_live_desc_show = null;
    target.iv_back = null;
    target.tv_live_title = null;
    target.fl_live_play = null;
    target.iv_live_play = null;
    target.fl_full_screen = null;
    target.iv_full_screen = null;
    target.mediacontroller_progress = null;
    target.rf_top_living = null;
    target.seeListItemDetailHeader = null;
    target.plVideoTextureView = null;
    target.media_controller = null;
    target.layout_live_title = null;
    target.layout_live_time = null;
    target.tv_live_startTime = null;
    target.tv_live_totalTime = null;
    target.tv_live_joinnum = null;
    target.layout_des = null;
    target.layoutLiveRefresh = null;
    target.tv_start_time = null;
    target.tv_join_count = null;
    target.btn_startAlert = null;
    target.layout_live_notstart = null;
    target.layout_live_video = null;
    target.tvRefreshAlert = null;
    target.btnRefreshStart = null;
    target.imgRefreshBg = null;
    target.layoutError = null;
    target.layoutLivingContent = null;
    target.ivLiveHeader = null;
    target.ivHeaderTop = null;
    target.tvLiveDescription = null;
  }
}
