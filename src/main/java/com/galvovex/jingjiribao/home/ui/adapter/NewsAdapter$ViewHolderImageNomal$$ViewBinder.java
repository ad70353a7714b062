/*
 * Connects the three-image news item's views to its holder: the title, three image slots, read and
 * comment counts with their icons, tag, publish time, and the image-count views. bind fills every
 * field from the item view and must run before the adapter reads them. unbind clears them all so
 * the holder drops its view references.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsAdapter$ViewHolderImageNomal$$ViewBinder<T extends NewsAdapter.ViewHolderImageNomal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops bind with an error that names the quoted field, and the fields after it
    // stay unset.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    // The three image slots come from separate ids, sa_img_news_image1 to 3. Each must be in the
    // layout whatever number of pictures an item has.
    view = finder.findRequiredView(source, R.id.sa_img_news_image1, "field 'saImgNewsImage1'");
    target.saImgNewsImage1 = finder.castView(view, R.id.sa_img_news_image1, "field 'saImgNewsImage1'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image2, "field 'saImgNewsImage2'");
    target.saImgNewsImage2 = finder.castView(view, R.id.sa_img_news_image2, "field 'saImgNewsImage2'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image3, "field 'saImgNewsImage3'");
    target.saImgNewsImage3 = finder.castView(view, R.id.sa_img_news_image3, "field 'saImgNewsImage3'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    view = finder.findRequiredView(source, R.id.image_station, "field 'imageStation'");
    target.imageStation = finder.castView(view, R.id.image_station, "field 'imageStation'");
    view = finder.findRequiredView(source, R.id.imagelist_count, "field 'imagelistCount'");
    target.imagelistCount = finder.castView(view, R.id.imagelist_count, "field 'imagelistCount'");
    // Counts and their icons are separate fields, so the text and the icon each need their own id
    // in the layout.
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.img_comment_count, "field 'imgCommentCount'");
    target.imgCommentCount = finder.castView(view, R.id.img_comment_count, "field 'imgCommentCount'");
    view = finder.findRequiredView(source, R.id.img_read_count, "field 'imgReadCount'");
    target.imgReadCount = finder.castView(view, R.id.img_read_count, "field 'imgReadCount'");
    // castView checks that the found view fits the field's declared type and fails with the quoted
    // description if it does not.
    view = finder.findRequiredView(source, R.id.img_time_ico, "field 'imgTimeIco'");
    target.imgTimeIco = finder.castView(view, R.id.img_time_ico, "field 'imgTimeIco'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set. A field added to bind also needs a line here, or the
    // holder keeps that view.
    target.tvNewsItemTitle = null;
    target.saImgNewsImage1 = null;
    target.saImgNewsImage2 = null;
    target.saImgNewsImage3 = null;
    target.tvReadCount = null;
    target.tvNewsItemTag = null;
    target.tvNewsItemPublishTime = null;
    target.imageStation = null;
    target.imagelistCount = null;
    target.tvCommentCount = null;
    target.imgCommentCount = null;
    target.imgReadCount = null;
    target.imgTimeIco = null;
  }
}
