/*
 * Fills the eight view fields of a followed ask-bar row holder from the inflated row and clears
 * them again. bind looks each view up by its resource id as a required view and casts it to the
 * field's declared type. unbind sets the same eight fields back to null.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

/**
 * Binder used by ButterKnife.bind for the follows-list holder, typed so that it works for that
 * holder and any subclass of it.
 */
public class MyAskBarFollowsListAdatper$ViewHolder$$ViewBinder<T extends MyAskBarFollowsListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error raised when the id is absent from
        // the row layout, and castView uses the same text when the found view is not of the
        // expected type.
        target.tvAskbarAuthorName = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_author_name, "field 'tvAskbarAuthorName'"), R.id.tv_askbar_author_name, "field 'tvAskbarAuthorName'");
        target.tvAskbarJob = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_job, "field 'tvAskbarJob'"), R.id.tv_askbar_job, "field 'tvAskbarJob'");
        target.tvAskbarTime = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_time, "field 'tvAskbarTime'"), R.id.tv_askbar_time, "field 'tvAskbarTime'");
        target.imgAskbarImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_image, "field 'imgAskbarImage'"), R.id.img_askbar_image, "field 'imgAskbarImage'");
        target.tvAskbarStatus = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_status, "field 'tvAskbarStatus'"), R.id.tv_askbar_status, "field 'tvAskbarStatus'");
        // The avatar field is a CircleImageView, so the cast fails if the layout puts any other
        // view type under this id.
        target.loginHeadLeft = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft'"), R.id.login_head_left, "field 'loginHeadLeft'");
        target.tvAskbarTitle = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_title, "field 'tvAskbarTitle'"), R.id.tv_askbar_title, "field 'tvAskbarTitle'");
        target.tvAskbarAskFollow = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_ask_follow, "field 'tvAskbarAskFollow'"), R.id.tv_askbar_ask_follow, "field 'tvAskbarAskFollow'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row views, so the holder must
        // be bound again before its fields are read.
        target.tvAskbarAuthorName = null;
        target.tvAskbarJob = null;
        target.tvAskbarTime = null;
        target.imgAskbarImage = null;
        target.tvAskbarStatus = null;
        target.loginHeadLeft = null;
        target.tvAskbarTitle = null;
        target.tvAskbarAskFollow = null;
    }
}
