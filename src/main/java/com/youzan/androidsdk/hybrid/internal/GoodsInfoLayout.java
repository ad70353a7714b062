/*
 * Builds the goods part of the detail page as one vertical stack: image carousel, title block,
 * optional promotion row, optional SKU selection row and a trailing dividing text. All child views
 * are created and given layout params once in init, but only the carousel and title are attached
 * there. bind fills them from the goods, shop, SKU and promotion models and attaches or detaches
 * the optional rows, so the order stays carousel, title, promotion, SKU, dividing text across
 * repeated binds. Clicks on the SKU row reach this class first and go on to the listener set
 * through setOnSkuFormListener.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.c.model.ImageInfo;
import com.youzan.androidsdk.shop.ShopInfo;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.component.text.DividingTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页商品详情部分
 * 包括：
 * ImageCarousel
 * GoodsTitleLayout
 * OrderItemView
 * SkuView
 */

public class GoodsInfoLayout extends LinearLayout implements View.OnClickListener{
    private ImageCarousel imageCarousel;
    private GoodsTitleLayout titleView;
    /**
     * The promotion row, the SKU row and the dividing text exist from construction but are
     * attached only by bind.
     */
    private OrderItemView promotionView;
    private SkuView selectionForm;
    private DividingTextView dividingText;
    private OnClickListener skuFormListener;

    public GoodsInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public GoodsInfoLayout(Context context, AttributeSet attrSet){
        super(context, attrSet);
        init(context);
    }

    /**
     * The order matters: layoutViews sets params on the views that createViews has just built.
     */
    private void init(Context context) {
        setupOrientation(context);
        createViews(context);
        layoutViews(context);
        setupExtras(context);
    }

    private void setupOrientation(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void createViews(Context context) {
        imageCarousel = new ImageCarousel(context);
        titleView = new GoodsTitleLayout(context);
        titleView.setBackgroundColor(Color.WHITE);
        promotionView = new OrderItemView(context);
        promotionView.setTopDividerVisible(true);
        selectionForm = new SkuView(context);
        dividingText = new DividingTextView(context);
        dividingText.setTextDesc(getResources().getString(R.string.yzappsdk_basic_pull_down));
    }

    private void layoutViews(Context context) {
        // 12 dp, used as the top and bottom margin of the SKU selection row.
        int margin = UiHelper.Dimens.dpToPx(12f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageCarousel.setLayoutParams(layoutParams);
        addView(imageCarousel);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(layoutParams);
        addView(titleView);

        // The next three views only get their params here; bind adds them to the stack when the
        // data calls for them.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        promotionView.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, margin);
        selectionForm.setLayoutParams(layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UiHelper.Dimens.spacingDefault, UiHelper.Dimens.dpToPx(20f),
                UiHelper.Dimens.spacingDefault, UiHelper.Dimens.dpToPx(42f));
        dividingText.setLayoutParams(layoutParams);
    }

    private void setupExtras(Context context) {

    }



    /**
     * Binds all sections from the models; it can run more than once, and each optional row is
     * added or removed to match the current data.
     */
    public void bind(GoodsDetail detail, ShopInfo shopInfo, SkuManager skuManager,
                     PromotionModel promotionModel, PriceRangeCalculator rangeCalculator) {
        // Whether the price calculator has an SKU range; the title uses it to choose the price
        // colour.
        final boolean isGroupOnSku = rangeCalculator.hasSkuRange();
        List<String> urls = buildImageUrls(detail);
        // buildImageUrls always returns a list, at worst with just the default image, so the
        // carousel is always given data.
        if (urls != null) {
            imageCarousel.setData(urls);
        }
        // An offline shop is passed as the flag that hides the sold count in the title block.
        titleView.bind(detail, rangeCalculator, !shopInfo.isOnline(), isGroupOnSku);

        // Detached first and re-added as the last child at the end, so it stays below the
        // promotion and SKU rows when either is added; on the first bind it is not yet a child.
        removeView(dividingText);

        if(promotionModel.hasDiscount()) {
            promotionView.setData(promotionModel);
            // The parent check keeps a second bind from adding the same view again.
            if(promotionView.getParent() == null) {
                addView(promotionView);
            }
        } else if(promotionView.getParent() != null) {
            removeView(promotionView);
        }

        String[] dimens = skuManager.getDimensionNames();
        if(dimens != null && dimens.length > 0) {
            selectionForm.setData(dimens);
            // This class is the click listener so it can pass SKU row clicks on to
            // skuFormListener.
            selectionForm.setOnClickListener(this);
            if(selectionForm.getParent() == null) {
                addView(selectionForm);
            }
        } else if(selectionForm.getParent() != null) {
            removeView(selectionForm);
        }
        addView(dividingText);
    }

    /**
     * 商品没有图片时使用的默认图片
     */
    private static final String DEFAULT_IMAGE_URL = "https://img.cdn.example/public_files/2017/04/24/6334beb1c386989f9f7b5831430b93f9.png";

    /**
     * Uses the goods' image urls in their given order, or a single default url when the list is
     * null or empty; two images give two urls.
     */
    private List<String> buildImageUrls(GoodsDetail detail) {
        List<ImageInfo> imgs = detail.getImages();
        List<String> urls = new ArrayList<>();
        if(imgs != null && imgs.size() > 0) {
            for(ImageInfo info : imgs) {
                urls.add(info.getUrl());
            }
        } else {
            urls.add(DEFAULT_IMAGE_URL);
        }

        return urls;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the SKU row are passed on, and only when a listener has been set.
        if(selectionForm == v && skuFormListener != null) {
            skuFormListener.onClick(v);
        }
    }

    /**
     * Fills the SKU row from a list of dimension names, the same form that bind uses.
     */
    public void setSkuFormData(String[] data) {
        if(selectionForm != null) {
            selectionForm.setData(data);
        }
    }

    /**
     * Fills the SKU row with one ready-made description of the current selection.
     */
    public void setSkuFormData(String selectedDesc) {
        if(selectionForm != null) {
            selectionForm.setData(selectedDesc);
        }
    }

    public void setOnSkuFormListener(OnClickListener listener) {
        skuFormListener = listener;
    }

    /**
     * Returned even while the row is detached because the goods have no SKU dimensions.
     */
    public SkuView getSelectionForm() {
        return selectionForm;
    }

    public void setDividingDesc(String desc) {
        dividingText.setTextDesc(desc);
    }

    public void setOnTitlePressedListener(OnLongClickListener listener) {
        titleView.setTitleLongClickListener(listener);
    }

    public TextView getGoodsTitleView() {
        return titleView.getTitleView();
    }
}
