/*
 * Looks up the fifteen views of the large-image news item by id and stores each in the matching
 * field of the holder, so the adapter can set text, counts, tags and the big image without
 * searching the view tree again. bind must run once per holder before any field is read. unbind
 * sets every field back to null so the holder no longer refers to the item's views.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsAdapter$ViewHolderBig$$ViewBinder<T extends NewsAdapter.ViewHolderBig> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch reference reused for each lookup. Only the cast result is kept in the holder.
    View view;
    // Every id here is required. If the inflated layout lacks one, bind stops with an error naming
    // the quoted field, and the fields after it are left unset.
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.imgNewsItemTag = finder.castView(view, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemAbstract = finder.castView(view, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    // Cast to whatever type the holder declares for rflNewsItemBigImage. If the layout element and
    // the field type disagree, castView fails here.
    view = finder.findRequiredView(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    target.rflNewsItemBigImage = finder.castView(view, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.img_news_item_big_image, "field 'imgNewsItemBigImage'");
    target.imgNewsItemBigImage = finder.castView(view, R.id.img_news_item_big_image, "field 'imgNewsItemBigImage'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    target.imgCommentCountIco = finder.castView(view, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    view = finder.findRequiredView(source, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    target.imgReadCountIco = finder.castView(view, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    view = finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvNewsItemType = finder.castView(view, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    // The live-time and reminder views must exist in this layout even for items that never show
    // them, because only the required lookup is used.
    view = finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsItemLivingTime = finder.castView(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.tvNewsLivingReminder = finder.castView(view, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    view = finder.findRequiredView(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    target.imgNewsItemTimeIcon = finder.castView(view, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
  }

  @Override
  public void unbind(T target) {
    // Releases all fifteen references set in bind. A field added to bind without a matching line
    // here would keep its view after unbind.
    target.tvNewsItemTitle = null;
    target.tvReadCount = null;
    target.imgNewsItemTag = null;
    target.tvNewsItemAbstract = null;
    target.tvNewsItemPublishTime = null;
    target.rflNewsItemBigImage = null;
    target.tvNewsItemTag = null;
    target.imgNewsItemBigImage = null;
    target.tvCommentCount = null;
    target.imgCommentCountIco = null;
    target.imgReadCountIco = null;
    target.tvNewsItemType = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsLivingReminder = null;
    target.imgNewsItemTimeIcon = null;
  }
}
