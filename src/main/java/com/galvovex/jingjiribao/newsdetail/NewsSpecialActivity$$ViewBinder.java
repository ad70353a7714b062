/*
 * Connects NewsSpecialActivity to its layout. bind looks up four required views by id, casts each
 * into the matching target field, and gives the back and share images a click listener that
 * forwards to target.onClick. unbind clears the same four fields so the activity stops referring
 * to those views.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from source, so
        // each of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.lv_special, "field 'lvSpecial'");

        target.lvSpecial = finder.castView(view, R.id.lv_special, "field 'lvSpecial'");
        view = finder.findRequiredView(source, R.id.avi, "field 'contentInitProgressbar'");

        target.contentInitProgressbar = finder.castView(view, R.id.avi, "field 'contentInitProgressbar'");
        view = finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");

        // view still refers to the back image here, so the listener below attaches to that image
        // and not to the list.
        target.imgSpecialBack = finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");

        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a
        // double tap on back or share reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare' and method 'onClick'");
        target.imgSpecialShare = finder.castView(view, R.id.img_special_share, "field 'imgSpecialShare'");

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lvSpecial = null;
        target.contentInitProgressbar = null;
        target.imgSpecialBack = null;
        target.imgSpecialShare = null;
    }
}
