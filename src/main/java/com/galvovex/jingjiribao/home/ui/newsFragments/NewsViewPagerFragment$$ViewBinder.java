/*
 * Connects the news pager fragment's layout to its fields and handlers. bind looks up each
 * required view by id, casts it into the matching field and attaches click listeners that forward
 * to target.onClick, plus one touch listener that forwards to target.onTouchEvent. unbind sets the
 * six view fields back to null and leaves the listeners on the views.
 */
package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class NewsViewPagerFragment$$ViewBinder<T extends NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method in ButterKnife's failure message when
        // the id is missing from the inflated layout, so every id here must exist in the
        // fragment's layout.
        view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
        target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
        view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
        target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
        view = finder.findRequiredView(source, R.id.icon_iv_voice, "field 'voiceImage' and method 'onClick'");
        target.voiceImage = finder.castView(view, R.id.icon_iv_voice, "field 'voiceImage'");
        // DebouncingOnClickListener drops a second click that arrives in quick succession. All
        // four click bindings share the fragment's one onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
        target.voiceBtnPlayPause = finder.castView(view, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
        view = finder.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = finder.castView(view, R.id.voice_tv_acticletitle, "field 'tvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.audioProgressBar, "field 'audioProgressBar'");
        target.audioProgressBar = finder.castView(view, R.id.audioProgressBar, "field 'audioProgressBar'");
        // This controller layout and the play/pause controller below have no field, so only their
        // click handlers are bound and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.voice_layout_item, "method 'onTouchEvent'");
        // The touch result is returned as is; the fragment's onTouchEvent returns true, so every
        // touch on this item layout is consumed here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchEvent(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vpNews = null;
        target.layoutVoice = null;
        target.voiceImage = null;
        target.voiceBtnPlayPause = null;
        target.tvTitle = null;
        target.audioProgressBar = null;
    }
}
