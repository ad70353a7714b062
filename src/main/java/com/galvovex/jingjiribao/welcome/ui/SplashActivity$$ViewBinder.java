/*
 * Finds the splash views by id, casts them and stores them in the target activity's fields. The ad
 * image, skip button and error layout also get click listeners that forward to the activity's
 * onClick. unbind reverses the field side only.
 */
package com.galvovex.jingjiribao.welcome.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.VideoView;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so every view bound here must exist in the splash layout.
        target.ivSpashGif = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivSpashGif, "field 'ivSpashGif'"), R.id.ivSpashGif, "field 'ivSpashGif'");
        View view;
        // The view is kept in a local because this id needs both a field and a listener. The
        // description names both, so a lookup failure reports each use.
        view = (View) finder.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onClick'");
        target.ivSpash = (ImageView) finder.castView(view, R.id.ivSpash, "field 'ivSpash'");
        // The debouncing listener drops a click that follows too closely on an earlier one, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vdoViSpash = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.vdoViSpash, "field 'vdoViSpash'"), R.id.vdoViSpash, "field 'vdoViSpash'");
        target.flSplashWebview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flSplashWebview, "field 'flSplashWebview'"), R.id.flSplashWebview, "field 'flSplashWebview'");
        view = (View) finder.findRequiredView(source, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onClick'");
        target.btnSplashSkip = (TextView) finder.castView(view, R.id.btnSplashSkip, "field 'btnSplashSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id layout_error maps to the field layoutError.
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field so the activity no longer holds these views; any code touching
        // them after this sees null.
        target.ivSpashGif = null;
        target.ivSpash = null;
        target.vdoViSpash = null;
        target.flSplashWebview = null;
        target.btnSplashSkip = null;
        target.layoutError = null;
        target.layoutContent = null;
    }
}
