/*
 * Binds the normal news item holder, whose item view carries two parallel sets of title, tag,
 * publish-time, read-count and comment-count views, one with ids ending in _1 and one without.
 * Alongside these it binds a right and a left image frame, an abstract, three image slots,
 * live-event reminders and two include containers. Every id in both sets is looked up on each
 * bind, so the layout must contain all of them at once. unbind clears all twenty-eight fields.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsAdapter$ViewHolderNomal$$ViewBinder<T extends NewsAdapter.ViewHolderNomal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch reference reused for each lookup. Only the cast result is stored.
    View view;
    // The _1 set comes first. A missing id stops bind with an error naming the quoted field and
    // leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.tv_news_item_title_1, "field 'tvNewsItemTitle1'");
    target.tvNewsItemTitle1 = finder.castView(view, R.id.tv_news_item_title_1, "field 'tvNewsItemTitle1'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag_1, "field 'imgNewsItemTag1'");
    target.imgNewsItemTag1 = finder.castView(view, R.id.img_news_item_tag_1, "field 'imgNewsItemTag1'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag_1, "field 'tvNewsItemTag1'");
    target.tvNewsItemTag1 = finder.castView(view, R.id.tv_news_item_tag_1, "field 'tvNewsItemTag1'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time_1, "field 'tvNewsItemPublishTime1'");
    target.tvNewsItemPublishTime1 = finder.castView(view, R.id.tv_news_item_publish_time_1, "field 'tvNewsItemPublishTime1'");
    view = finder.findRequiredView(source, R.id.tv_read_count_1, "field 'tvReadCount1'");
    target.tvReadCount1 = finder.castView(view, R.id.tv_read_count_1, "field 'tvReadCount1'");
    view = finder.findRequiredView(source, R.id.tv_comment_count_1, "field 'tvCommentCount1'");
    target.tvCommentCount1 = finder.castView(view, R.id.tv_comment_count_1, "field 'tvCommentCount1'");
    // The right image and its frame are bound from separate ids into separate fields. Each cast
    // fails if the layout element does not fit the declared field type.
    view = finder.findRequiredView(source, R.id.sa_img_news_image_right, "field 'saImgNewsImageRight'");
    target.saImgNewsImageRight = finder.castView(view, R.id.sa_img_news_image_right, "field 'saImgNewsImageRight'");
    view = finder.findRequiredView(source, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'");
    target.flNewsListNomalRightImage = finder.castView(view, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'");
    // The unsuffixed set reuses ids such as tv_news_item_title that the other item binders in this
    // package also look up. Each lookup searches only this holder's own item view.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemAbstract = finder.castView(view, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.imgNewsItemTag = finder.castView(view, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image, "field 'saImgNewsImage'");
    target.saImgNewsImage = finder.castView(view, R.id.sa_img_news_image, "field 'saImgNewsImage'");
    view = finder.findRequiredView(source, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'");
    target.flNewsListNomalLeftImage = finder.castView(view, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.img_comment_ico, "field 'imgCommentIco'");
    target.imgCommentIco = finder.castView(view, R.id.img_comment_ico, "field 'imgCommentIco'");
    view = finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvNewsItemType = finder.castView(view, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    // The three image slots use the same ids as in the three-image item.
    view = finder.findRequiredView(source, R.id.sa_img_news_image1, "field 'saImgNewsImage1'");
    target.saImgNewsImage1 = finder.castView(view, R.id.sa_img_news_image1, "field 'saImgNewsImage1'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image2, "field 'saImgNewsImage2'");
    target.saImgNewsImage2 = finder.castView(view, R.id.sa_img_news_image2, "field 'saImgNewsImage2'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image3, "field 'saImgNewsImage3'");
    target.saImgNewsImage3 = finder.castView(view, R.id.sa_img_news_image3, "field 'saImgNewsImage3'");
    // The two include containers are bound as single views, separate from the views found inside
    // them.
    view = finder.findRequiredView(source, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'");
    target.includeNewsListItemIncludeNomalThreeImages = finder.castView(view, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'");
    view = finder.findRequiredView(source, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'");
    target.includeNewsListItemIncludeNomal = finder.castView(view, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'");
    view = finder.findRequiredView(source, R.id.readCount_ico, "field 'readCountIco'");
    target.readCountIco = finder.castView(view, R.id.readCount_ico, "field 'readCountIco'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    // The live-time view and the two reminders, one without a suffix and one ending in _right, are
    // required too. Every layout this holder is bound to must contain them.
    view = finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsItemLivingTime = finder.castView(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.tvNewsLivingReminder = finder.castView(view, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder_right, "field 'tvNewsLivingReminderRight'");
    target.tvNewsLivingReminderRight = finder.castView(view, R.id.tv_news_living_reminder_right, "field 'tvNewsLivingReminderRight'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twenty-eight fields in the order bind set them. A field added to bind needs a
    // matching line here, or the holder keeps that view.
    target.tvNewsItemTitle1 = null;
    target.imgNewsItemTag1 = null;
    target.tvNewsItemTag1 = null;
    target.tvNewsItemPublishTime1 = null;
    target.tvReadCount1 = null;
    target.tvCommentCount1 = null;
    target.saImgNewsImageRight = null;
    target.flNewsListNomalRightImage = null;
    target.tvNewsItemTitle = null;
    target.tvNewsItemAbstract = null;
    target.tvNewsItemPublishTime = null;
    target.imgNewsItemTag = null;
    target.tvNewsItemTag = null;
    target.saImgNewsImage = null;
    target.flNewsListNomalLeftImage = null;
    target.tvCommentCount = null;
    target.imgCommentIco = null;
    target.tvNewsItemType = null;
    target.saImgNewsImage1 = null;
    target.saImgNewsImage2 = null;
    target.saImgNewsImage3 = null;
    target.includeNewsListItemIncludeNomalThreeImages = null;
    target.includeNewsListItemIncludeNomal = null;
    target.readCountIco = null;
    target.tvReadCount = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsLivingReminder = null;
    target.tvNewsLivingReminderRight = null;
  }
}
