/*
 * Binds the icon and title views of a collected-item row into CollectAdapter.ViewHolder's fields
 * by resource id, and clears them again on unbind.
 */
package com.galvovex.jingjiribao.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // row; castView then casts the found view to the field's type.
        target.imgMycollentItemIcon = (SelfadaptionImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'"), R.id.img_mycollent_item_icon,
                "field 'imgMycollentItemIcon'");
        target.tvMycollentItemTitle = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'"), R.id.tv_mycollent_item_title,
                "field 'tvMycollentItemTitle'");
    }

    @Override
    public void unbind(T target) {
        target.imgMycollentItemIcon = null;
        target.tvMycollentItemTitle = null;
    }
}
