/*
 * Connects TopicDiscussDetailChangeActivity's layout to its fields. bind looks up nine views by
 * resource ID on the given source and stores each in the target's matching field. It also hooks
 * four of them to the target's single onClick handler, and unbind clears the same nine fields.
 * bind must run on an inflated layout, because every lookup is required and a missing ID fails
 * right there.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

/**
 * The binder writes target fields directly, so the activity's bound fields and its onClick must
 * not be private.
 */
public class TopicDiscussDetailChangeActivity$$ViewBinder<T extends TopicDiscussDetailChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the ID is absent. A layout that
        // drops one of these IDs therefore breaks at binding time rather than leaving a null field
        // to crash later.
        view = (View) finder.findRequiredView(source, R.id.topic_discuss_change_title_tv, "field 'detailTitleTv'");
        target.detailTitleTv = (TextView) finder.castView(view, R.id.topic_discuss_change_title_tv, "field 'detailTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.topic_discuss_content_tv, "field 'detailContentTv'");
        target.detailContentTv = (EditText) finder.castView(view, R.id.topic_discuss_content_tv, "field 'detailContentTv'");
        view = (View) finder.findRequiredView(source, R.id.home_title_tv, "field 'detailHomeTitleTv'");
        target.detailHomeTitleTv = (TextView) finder.castView(view, R.id.home_title_tv, "field 'detailHomeTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.home_sure_tv, "field 'detailSureTv' and method 'onClick'");
        target.detailSureTv = (TextView) finder.castView(view, R.id.home_sure_tv, "field 'detailSureTv'");
        // Taps go through DebouncingOnClickListener, which filters rapid repeat taps before
        // doClick. The tapped view is passed on so that onClick can switch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.topic_discuss_url_iv, "field 'detailUrlIv' and method 'onClick'");
        target.detailUrlIv = (ImageView) finder.castView(view, R.id.topic_discuss_url_iv, "field 'detailUrlIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.topic_discuss_url_rv, "field 'detailUrlRv'");
        target.detailUrlRv = (RecyclerView) finder.castView(view, R.id.topic_discuss_url_rv, "field 'detailUrlRv'");
        view = (View) finder.findRequiredView(source, R.id.discuss_change_name_rb, "field 'detailNameRb' and method 'onClick'");
        target.detailNameRb = (RadioButton) finder.castView(view, R.id.discuss_change_name_rb, "field 'detailNameRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.topic_discuss_url_line_v, "field 'detailLineV'");
        // The field's declared type is plain View, so a bare cast with no castView check is
        // enough.
        target.detailLineV = (View) view;

        view = (View) finder.findRequiredView(source, R.id.back_img, "field 'detailBackIv' and method 'onClick'");
        target.detailBackIv = (ImageView) finder.castView(view, R.id.back_img, "field 'detailBackIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views.
        target.detailTitleTv = null;
        target.detailContentTv = null;
        target.detailHomeTitleTv = null;
        target.detailSureTv = null;
        target.detailUrlIv = null;
        target.detailUrlRv = null;
        target.detailNameRb = null;
        target.detailLineV = null;
        target.detailBackIv = null;
    }
}
