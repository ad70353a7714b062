/*
 * Wires ImageViewActivity's view fields to the views in its layout and routes clicks from ten of
 * those views to the activity's single onClick method. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind sets the same 24 fields back to null. bind needs the layout in place before it runs, and
 * after unbind the fields hold null until bind runs again.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

/**
 * T is bounded by ImageViewActivity, so the same binder also serves subclasses. The fields it
 * writes must be visible from this package, which is why none of them are private in the activity.
 */
public class ImageViewActivity$$ViewBinder<T extends com.galvovex.jingjiribao.newsdetail.ImageViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup, then a store. Views that also have a click handler then get a
   * debouncing listener that forwards to target.onClick. A missing id makes findRequiredView
   * throw, with the quoted description in the message, so a layout without one of these views
   * fails here rather than later.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is stored on the target
    // straight away.
    View view;
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    // layoutError is declared as a plain View, so a direct cast is enough and no type check
    // through castView is needed.
    target.layoutError = (View) view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // previous one has been released. That check is shared by all such listeners, so a double tap
    // cannot, for example, start the comment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through so that onClick can branch on its id. All ten click targets
        // share this one method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'");
    // castView checks the view against the field's declared type, ImageViewPager here. On a
    // mismatch it throws with the description, instead of failing later with a plain
    // ClassCastException.
    target.imageViewpager = finder.castView(view, R.id.image_viewpager, "field 'imageViewpager'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'");
    target.tvPageHeaderSingle = finder.castView(view, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'");
    view = finder.findRequiredView(source, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'");
    target.tvPageHeaderSum = finder.castView(view, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'");
    // The layout id carries a "_news" suffix that the field name does not have. Only the id must
    // match the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownload' and method 'onClick'");
    target.imgBtnDetailPhotoDownload = finder.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'");
    target.tvPageHeade = finder.castView(view, R.id.tv_page_header, "field 'tvPageHeade'");
    view = finder.findRequiredView(source, R.id.tv_img_detail_title_ad, "field 'tvImgDetailTitleAd'");
    target.tvImgDetailTitleAd = finder.castView(view, R.id.tv_img_detail_title_ad, "field 'tvImgDetailTitleAd'");
    view = finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
    target.tvImgDetailTitle = finder.castView(view, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
    target.tvImgDetailContent = finder.castView(view, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
    view = finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'");
    target.textImageScrollview = finder.castView(view, R.id.text_image_scrollview, "field 'textImageScrollview'");
    view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    view = finder.findRequiredView(source, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'");
    target.layoutDetailDownloadImage = finder.castView(view, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'");
    view = finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'");
    target.contentBotom = finder.castView(view, R.id.content_botom, "field 'contentBotom'");
    // Clicking this view finishes the activity, through the lldetail_back case in onClick.
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
    target.llDetailBack = finder.castView(view, R.id.lldetail_back, "field 'llDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
    target.imgBtnCommentPublish = finder.castView(view, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The praise and cancel-praise buttons both forward here. The activity shows only one of the
    // pair at a time and calls praise() for either one.
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
    target.imgDetailPraise = finder.castView(view, R.id.img_detail_praise, "field 'imgDetailPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
    target.imgDetailPraiseCancle = finder.castView(view, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
    target.tvDetailPraiseNum = finder.castView(view, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
    // Share, and the collect and cancel-collect pair below, follow the same pattern of storing the
    // field and forwarding the click.
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
    target.imgBtnDetailShare = finder.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
    target.imgBtnDetailCollect = finder.castView(view, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
    target.imgBtnDetailCollectCancle = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The comment count text is stored only and takes no clicks. The activity writes it from both
    // the launch extras and the stat response.
    view = finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'");
    target.commentNumTV = finder.castView(view, R.id.tv_detail_comment_num, "field 'commentNumTV'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops referencing views
   * from a layout that is being torn down. Listeners already set on those views are not removed
   * here.
   */
  @Override
  public void unbind(T target) {
    target.layoutError = null;
    target.imageViewpager = null;
    target.contentInitProgressbar = null;
    target.tvPageHeaderSingle = null;
    target.tvPageHeaderSum = null;
    target.imgBtnDetailPhotoDownload = null;
    target.tvPageHeade = null;
    target.tvImgDetailTitleAd = null;
    target.tvImgDetailTitle = null;
    target.tvImgDetailContent = null;
    target.textImageScrollview = null;
    target.llDetailBottom = null;
    target.layoutDetailDownloadImage = null;
    target.contentBotom = null;
    target.llDetailBack = null;
    target.imgBtnCommentPublish = null;
    target.imgBtnCommontViewer = null;
    target.imgDetailPraise = null;
    target.imgDetailPraiseCancle = null;
    target.tvDetailPraiseNum = null;
    target.imgBtnDetailShare = null;
    target.imgBtnDetailCollect = null;
    target.imgBtnDetailCollectCancle = null;
    target.commentNumTV = null;
  }
}
