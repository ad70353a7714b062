/*
 * Binds CartGoods models into CartItemView rows for a list. createView builds a fixed-height row,
 * and bindView casts the view and the model before filling every field of the row. Two flags
 * choose how a row looks at bind time, so changing them only shows once rows are bound again, for
 * example through bindItemView. The pick and delete listeners are stored once and attached to each
 * row as it binds.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.youzan.androidsdk.trade.CartGoods;

/**
 * 购物车数据适配器
 */
public class CartGoodsAdapter extends DataAdapter {


    /**
     * When true, every row shows its unavailable state, the pick box is left unset, and the
     * quantity is passed as not editable. It takes priority over pickDisabled.
     */
    private boolean editMode = false;
    /**
     * 是否不可点击选择
     */
    private boolean pickDisabled = false;

    private CompoundButton.OnCheckedChangeListener onPickedListener;
    private View.OnClickListener onDeleteListener;


    @Override
    public View createView(Context context) {
        return createGoodsView(context);
    }


    @Override
    public void bindView(Context context, View view, int position, Object model) {
        bindGoodsItem(context, (CartItemView) view, position, (CartGoods) model);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    /**
     * 生成商品视图
     */
    public CartItemView createGoodsView(Context context) {
        CartItemView cartItemView = new CartItemView(context);
        // Rows fill the list width and are 100 dp tall.
        cartItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.Dimens.dpToPx(100.0F)));
        return cartItemView;
    }


    /**
     * 数据绑定
     */
    public void bindGoodsItem(Context context, CartItemView itemView, int position,
                              CartGoods cartGoods) {
        if (editMode) {
            itemView.showUnavailableState();
        } else if (pickDisabled) {
            // With picking disabled, the row shows its edit state but still reflects the model's
            // picked flag.
            itemView.showEditState();
            itemView.setPick(cartGoods.isPicked());
        } else {
            itemView.showNormalState();
            itemView.setPick(cartGoods.isPicked());
        }

        // Stores the model on the row, so code that holds only the view can recover the goods.
        itemView.setTag(cartGoods);
        itemView.setGoodsThumb(cartGoods.getThumbUrl());
        itemView.setTitle(cartGoods.getTitle());
        itemView.setSkuDesc(cartGoods.getSkuDesc());
        itemView.setPrice(cartGoods.getPrice());
        itemView.setUnavailableDesc(cartGoods.getUnavailableDesc());
        itemView.setLimitNum(cartGoods.getLimitNum());
        itemView.setTotalNum(cartGoods.getTotalNum());
        // Quantity editing follows edit mode: it is false while editing and true otherwise.
        itemView.setQuantity(cartGoods.getNum(), !editMode);

        //商品选择事件绑定
        itemView.setOnPickedListener(onPickedListener);
        //商品删除事件绑定
        itemView.setOnDeleteListener(onDeleteListener);
    }


    /**
     * Rebinds one row from the adapter's own item at that position. Views that are not
     * CartItemView are left alone.
     */
    public void bindItemView(View view, int position) {
        if (view instanceof CartItemView) {
            bindGoodsItem(view.getContext(), ((CartItemView) view), position, (CartGoods) getItem(position));
        }
    }

    public void setOnPickedListener(CompoundButton.OnCheckedChangeListener onPickedListener) {
        this.onPickedListener = onPickedListener;
    }

    public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    /**
     * 是否不可点击选择
     */
    public void setPickDisabled(boolean pickDisabled) {
        this.pickDisabled = pickDisabled;
    }

    /**
     * 不可点击选择时item不可用
     */
    @Override
    public boolean isEnabled(int position) {
        // Every position gets the same answer, so all rows become disabled together while picking
        // is disabled.
        return !pickDisabled;
    }
}
