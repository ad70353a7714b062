/*
 * Wires the five annotated views of one HomePoliticalAdapter row holder to views inside an
 * inflated row, and clears them again. bind finds each id under source and casts it to the field's
 * type, giving two ImageViews and three TypefaceTextViews. Here source is the row view passed to
 * the holder's constructor. unbind nulls the same five fields.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

public class HomePoliticalFragment$HomePoliticalAdapter$ViewHolder$$ViewBinder<T extends HomePoliticalFragment.HomePoliticalAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    /**
     * Each view is required, so the home_political_list_item layout must keep all five ids. If an
     * id is missing or holds a different view type, binding fails with the quoted field name.
     */
    public void bind(final ButterKnife.Finder finder, T target, Object source)
    {
        target.imgHomePoliticalItemHead = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'"), R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'"));
        target.tvHomePoliName = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'"), R.id.tv_home_poli_name, "field 'tvHomePoliName'"));
        target.tvHomePoliJob = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'"), R.id.tv_home_poli_job, "field 'tvHomePoliJob'"));
        target.imgPoliticalImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_political_image, "field 'imgPoliticalImage'"), R.id.img_political_image, "field 'imgPoliticalImage'"));
        target.tvPoliticalShowMoreTag = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'"), R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'"));
    }

    /**
     * Only the holder's references are cleared; the row views themselves are left as they are.
     */
    public void unbind(T target)
    {
        target.imgHomePoliticalItemHead = null;
        target.tvHomePoliName = null;
        target.tvHomePoliJob = null;
        target.imgPoliticalImage = null;
        target.tvPoliticalShowMoreTag = null;
    }
}
