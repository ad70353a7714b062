/*
 * Attaches the row holder's view fields to the views of one inflated list row, and detaches them
 * again. bind looks up each of the eleven views by resource id through the supplied finder, casts
 * it to the field's type and stores it on the target; unbind clears the same eleven fields. bind
 * must run before any holder field is read, and after unbind every one of them is null.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;

public class AskBarPlusAdapter$ViewHolder$$ViewBinder<T extends AskBarPlusAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view being searched; each quoted description only names the field in the
   * error ButterKnife raises when a required view is absent or cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds a view, then casts it, so the single local View variable can
    // feed TextView, ImageView and CircleImageView fields alike.
    view = finder.findRequiredView(source, R.id.tv_askbar_author_name, "field 'tvAskbarAuthorName'");
    target.tvAskbarAuthorName = finder.castView(view, R.id.tv_askbar_author_name, "field 'tvAskbarAuthorName'");
    view = finder.findRequiredView(source, R.id.tv_askbar_job, "field 'tvAskbarJob'");
    target.tvAskbarJob = finder.castView(view, R.id.tv_askbar_job, "field 'tvAskbarJob'");
    view = finder.findRequiredView(source, R.id.tv_askbar_time, "field 'tvAskbarTime'");
    target.tvAskbarTime = finder.castView(view, R.id.tv_askbar_time, "field 'tvAskbarTime'");
    view = finder.findRequiredView(source, R.id.img_askbar_image, "field 'imgAskbarImage'");
    target.imgAskbarImage = finder.castView(view, R.id.img_askbar_image, "field 'imgAskbarImage'");
    view = finder.findRequiredView(source, R.id.tv_askbar_status, "field 'tvAskbarStatus'");
    target.tvAskbarStatus = finder.castView(view, R.id.tv_askbar_status, "field 'tvAskbarStatus'");
    view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft'");
    target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
    view = finder.findRequiredView(source, R.id.tv_askbar_title, "field 'tvAskbarTitle'");
    target.tvAskbarTitle = finder.castView(view, R.id.tv_askbar_title, "field 'tvAskbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_askbar_tag, "field 'tvAskbarTag'");
    target.tvAskbarTag = finder.castView(view, R.id.tv_askbar_tag, "field 'tvAskbarTag'");
    view = finder.findRequiredView(source, R.id.tv_askbar_follow_count, "field 'tvAskbarFollowCount'");
    target.tvAskbarFollowCount = finder.castView(view, R.id.tv_askbar_follow_count, "field 'tvAskbarFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_askbar_ask_count, "field 'tvAskbarAskCount'");
    target.tvAskbarAskCount = finder.castView(view, R.id.tv_askbar_ask_count, "field 'tvAskbarAskCount'");
    view = finder.findRequiredView(source, R.id.tv_askbar_ask_follow, "field 'tvAskbarAskFollow'");
    target.tvAskbarAskFollow = finder.castView(view, R.id.tv_askbar_ask_follow, "field 'tvAskbarAskFollow'");
  }

  /**
   * Drops every view reference set by bind so the holder stops keeping the row's views reachable;
   * the fields must not be used again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.tvAskbarAuthorName = null;
    target.tvAskbarJob = null;
    target.tvAskbarTime = null;
    target.imgAskbarImage = null;
    target.tvAskbarStatus = null;
    target.loginHeadLeft = null;
    target.tvAskbarTitle = null;
    target.tvAskbarTag = null;
    target.tvAskbarFollowCount = null;
    target.tvAskbarAskCount = null;
    target.tvAskbarAskFollow = null;
  }
}
