/*
 * Binds the single text view of a sub-column grid cell into the holder's spSubColumnGvItem field,
 * failing if the cell layout lacks that id; unbind clears the field.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder$$ViewBinder<T extends NewsSpecialActivity.SpecialSubColumnAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'");
        target.spSubColumnGvItem = finder.castView(view, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'");
    }

    @Override
    public void unbind(T target) {
        target.spSubColumnGvItem = null;
    }
}
