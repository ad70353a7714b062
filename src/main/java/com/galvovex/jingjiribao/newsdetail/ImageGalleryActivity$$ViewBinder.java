/*
 * Looks up each view the image gallery screen needs in the given source by resource id, casts it
 * to the type of the matching target field and stores it there. The back image and the download
 * button are also wired to the target's single onClick. Each lookup throws when its id is absent,
 * so bind needs a fully inflated gallery layout. unbind clears every field that bind filled.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

public class ImageGalleryActivity$$ViewBinder<T extends ImageGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field, so that a failed lookup or cast can report
    // which field it was.
    view = finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeader'");
    target.tvPageHeader = finder.castView(view, R.id.tv_page_header, "field 'tvPageHeader'");
    view = finder.findRequiredView(source, R.id.see_image_gallery_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.see_image_gallery_viewpager, "field 'viewPager'");
    // This description also names onClick, because this view both fills a field and forwards its
    // clicks.
    view = finder.findRequiredView(source, R.id.see_image_gallery_back, "field 'seeImageGalleryBack' and method 'onClick'");
    target.seeImageGalleryBack = finder.castView(view, R.id.see_image_gallery_back, "field 'seeImageGalleryBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks. Each accepted click goes to the
    // target's onClick, which tells the back and download buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'");
    target.layoutDetailDownloadImage = finder.castView(view, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'");
    view = finder.findRequiredView(source, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'");
    target.tvPageHeaderSingle = finder.castView(view, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'");
    view = finder.findRequiredView(source, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'");
    target.tvPageHeaderSum = finder.castView(view, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews' and method 'onClick'");
    target.imgBtnDetailPhotoDownloadNews = finder.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews'");
    // The download button gets its own listener with the same forwarding. onClick then routes its
    // id to the download path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These are exactly the fields set in bind, so after unbind the activity keeps no reference to
    // views from the discarded layout.
    target.tvPageHeader = null;
    target.viewPager = null;
    target.seeImageGalleryBack = null;
    target.layoutDetailDownloadImage = null;
    target.tvPageHeaderSingle = null;
    target.tvPageHeaderSum = null;
    target.imgBtnDetailPhotoDownloadNews = null;
  }
}
