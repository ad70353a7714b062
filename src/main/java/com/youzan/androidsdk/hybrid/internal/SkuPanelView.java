/*
 * A panel for picking a goods SKU, a quantity and message fields, then buying or adding to cart.
 * bind() fills the header with prices, title and image, and rebuilds the scrolling body from three
 * parts: the SKU selector when the SkuManager is valid, the quantity picker, and the message form
 * when there are messages. SkuSelectorView reports choices through onSkuSelected, which updates
 * the matched SKU, the header price range and the stock limit. The two buttons hand off to a
 * SkuButtonHandler built around this view, which implements the CartItemPresenter getters and
 * callbacks for it. reset() clears the selection state so the panel can be shown again.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.model.message.MessageField;

import java.util.Collections;
import java.util.List;

public class SkuPanelView extends RelativeLayout implements View.OnClickListener, CartContract3.CartItemPresenter, SkuSelectCallback {

    private GoodsSkuView headerView;
    private SkuSelectorView skuSelector;
    private QuantityPicker quotaView;
    private FormFieldLayout messagesView;
    private LinearLayout panelLayout;
    private View divider;
    private ScreenHeightScrollView scrollContainer;
    private LinearLayout buttonRow;
    private TextView rightButton;
    private TextView leftButton;
    private PriceRangeCalculator activityInfoProvider;
    private CartContract3.CartItemActions presenter;
    private PromotionModel activityInfo;
    private GoodsDetail goodsInfo;
    /**
     * Fully matched SKU, or null while any dimension is still unselected; getPrice falls back to
     * the goods price when null.
     */
    private SkuCombination matchSkuItem;
    private SkuManager skuData;
    /**
     * Names of dimensions not yet chosen; reset() refills it with every dimension name from
     * skuData.
     */
    private String[] unselectedDimen;
    private String selectedDesc;
    private SkuPanelListener buyOrAddCartListener;
    private View.OnClickListener closeListener;
    /**
     * When true, case 3 of updateButtons hides the add-to-cart button.
     */
    private boolean singleSpec = false;
    /**
     * True between showRequesting and hideRequesting; while set, updateButtons leaves the buttons
     * alone so the in-progress label is not overwritten.
     */
    private boolean requesting = false;

    public SkuPanelView(Context context) {
        super(context);
        initViews(context);
    }

    public SkuPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Child views must exist before layoutChildViews reads their generated ids for the
     * RelativeLayout rules and adds them.
     */
    private void initViews(Context context) {
        initPresenter(context);
        createChildViews(context);
        layoutChildViews(context);
        initListeners(context);
    }

    private void initPresenter(Context context) {
        this.presenter = new SkuButtonHandler(this);
    }

    private void createChildViews(Context context) {
        int contentHorizontalMargin = UiHelper.Dimens.dpToPx(8);
        int panelBottomMargin = UiHelper.Dimens.dpToPx(16);
        this.scrollContainer = new ScreenHeightScrollView(context);
        // Generated ids are needed because headerView and scrollContainer are the anchors of BELOW
        // rules in layoutChildViews.
        this.scrollContainer.setId(UiHelper.ViewUtils.generateId());
        this.panelLayout = new LinearLayout(context);
        this.panelLayout.setId(UiHelper.ViewUtils.generateId());
        this.panelLayout.setOrientation(LinearLayout.VERTICAL);
        this.panelLayout.setPadding(contentHorizontalMargin, 0, contentHorizontalMargin, panelBottomMargin);
        this.headerView = new GoodsSkuView(context);
        this.headerView.setId(UiHelper.ViewUtils.generateId());
        this.skuSelector = new SkuSelectorView(context);
        // Selection changes come back to this panel through onSkuSelected.
        this.skuSelector.setSelectListener(this);
        this.messagesView = new FormFieldLayout(context);
        this.divider = new View(context);
        this.divider.setBackgroundColor(0xffe5e5e5);
        this.quotaView = new QuantityPicker(context);
        this.buttonRow = new LinearLayout(context);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.leftButton = new TextView(context);
        this.leftButton.setClickable(true);
        this.leftButton.setEnabled(true);
        this.leftButton.setTextSize(18);
        this.leftButton.setMaxEms(5);
        this.leftButton.setGravity(Gravity.CENTER);
        this.leftButton.setSingleLine();
        this.leftButton.setTextColor(Color.WHITE);
        // Both buttons share this view's onClick, which tells them apart by identity.
        this.leftButton.setOnClickListener(this);
        this.rightButton = new TextView(context);
        this.rightButton.setClickable(true);
        this.rightButton.setTypeface(Typeface.DEFAULT);
        this.rightButton.setTextSize(18);
        this.rightButton.setMaxEms(5);
        this.rightButton.setGravity(Gravity.CENTER);
        this.rightButton.setSingleLine();
        this.rightButton.setTextColor(Color.WHITE);
        this.rightButton.setOnClickListener(this);
    }

    /**
     * Click listeners are already set in createChildViews; nothing more is wired here.
     */
    private void initListeners(Context context) {
    }

    private void layoutChildViews(Context context) {
        int dividerVerticalMargin = UiHelper.Dimens.dpToPx(4);
        int buttonsHeight = UiHelper.Dimens.dpToPx(48);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.headerView.setLayoutParams(headerParams);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The body sits right under the header, and the button row right under the body rather
        // than aligned to the parent's bottom.
        scrollParams.addRule(RelativeLayout.BELOW, headerView.getId());
        this.scrollContainer.setLayoutParams(scrollParams);
        ViewGroup.LayoutParams panelLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.panelLayout.setLayoutParams(panelLayoutParams);
        // Only panelLayout goes into the scroll container; its children are added later, in
        // bind().
        this.scrollContainer.addView(this.panelLayout);
        LinearLayout.LayoutParams tagsLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.skuSelector.setLayoutParams(tagsLayoutParams);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiHelper.Dimens.strokeWidth);
        dividerLayoutParams.setMargins(0, dividerVerticalMargin, 0, 0);
        this.divider.setLayoutParams(dividerLayoutParams);
        LinearLayout.LayoutParams quantityViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.quotaView.setLayoutParams(quantityViewLayoutParams);
        RelativeLayout.LayoutParams buttonPanelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonsHeight);
        buttonPanelLayoutParams.addRule(RelativeLayout.BELOW, scrollContainer.getId());
        this.buttonRow.setLayoutParams(buttonPanelLayoutParams);
        // Equal weights split the row evenly when both buttons show; a GONE button gives its share
        // to the other.
        LinearLayout.LayoutParams addToCartButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addToCartButtonParams.weight = 1;
        this.leftButton.setLayoutParams(addToCartButtonParams);
        this.buttonRow.addView(this.leftButton);
        LinearLayout.LayoutParams nextButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nextButtonParams.weight = 1;
        this.rightButton.setLayoutParams(nextButtonParams);
        this.buttonRow.addView(this.rightButton);
        addView(this.headerView);
        addView(this.scrollContainer);
        addView(this.buttonRow);
    }

    @Override
    public void onClick(View v) {
        // Right button buys now, left adds to cart; the clicked TextView is passed along, matching
        // showRequesting, which relabels whatever button it is given.
        if (v == rightButton) {
            presenter.buyNow(rightButton);
        } else if (v == leftButton) {
            presenter.addToCart(leftButton);
        }
    }

    @Override
    public void onCancel() {
        // Selections are cleared before notifying; closeListener gets a null view, so it must not
        // rely on its argument, and setupWindow is called last.
        reset();
        if (closeListener != null) {
            closeListener.onClick(null);
        }
        if (buyOrAddCartListener != null) {
            buyOrAddCartListener.setupWindow();
        }
    }

    @Override
    public void onPurchase(String buttonText) {
        // Resets and closes the panel, then passes the button text on to
        // buyOrAddCartListener.onMessage.
        reset();
        if (closeListener != null) {
            closeListener.onClick(null);
        }
        if (closeListener != null) {
            closeListener.onClick(null);
        }
        if (buyOrAddCartListener != null) {
            buyOrAddCartListener.onMessage(buttonText);
        }
    }

    @Override
    public void requestLogin() {
        // Sends a getUserInfo event with need_login set to true through BridgeDispatcher; the
        // panel does not wait for any answer.
        BridgeDispatcher.instance.sendWithData("getUserInfo", "{\"need_login\":true}");
    }

    @Override
    public void showRequesting(TextView button) {
        requesting = true;
        this.rightButton.setEnabled(false);
        this.leftButton.setEnabled(false);
        // Both buttons are disabled, but only the one passed in shows the in-progress text.
        button.setText(getResources().getString(R.string.yzappsdk_sku_request_in_progress));
    }

    @Override
    public void hideRequesting() {
        requesting = false;
        this.rightButton.setEnabled(true);
        this.leftButton.setEnabled(true);
        // Both labels go back to the go-next and add-to-cart strings, whatever updateButtons had
        // set before.
        this.rightButton.setText(getResources().getString(R.string.yzappsdk_sku_go_next));
        this.leftButton.setText(getResources().getString(R.string.yzappsdk_sku_add_cart));
    }

    /**
     * buttonType 1 shows only the right button as go-next, 2 shows only the left as add-to-cart, 3
     * shows buy-now on the right and add-to-cart on the left (hidden for singleSpec); any other
     * value changes nothing. Calls made while requesting are ignored, not queued.
     */
    public void updateButtons(int buttonType) {
        if (!requesting) {
            switch (buttonType) {
                case 1:
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.yzappsdk_sku_go_next);
                    rightButton.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
                    break;
                case 2:
                    rightButton.setVisibility(View.GONE);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.yzappsdk_sku_add_cart);
                    leftButton.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
                    break;
                case 3:
                    rightButton.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(singleSpec ? View.GONE : View.VISIBLE);
                    rightButton.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
                    leftButton.setBackgroundDrawable(UiHelper.Drawables.createOrangeShapeButton());
                    rightButton.setText(R.string.yzappsdk_sku_buy_now);
                    leftButton.setText(R.string.yzappsdk_sku_add_cart);
                default:
                    break;
            }
        }
    }

    /**
     * The header gets a ColorDrawable of the same color so panel and header match.
     */
    public void setPanelColor(int color) {
        this.panelLayout.setBackgroundColor(color);
        this.headerView.setContentBackground(new ColorDrawable(color));
    }

    /**
     * The same listener serves the header's close control and the closes done in onCancel and
     * onPurchase, where it receives a null view.
     */
    public void setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
        headerView.setOnCloseClickListener(listener);
    }

    /**
     * Must run before any getter that reads goodsInfo, activityInfo or skuData, and before
     * onSkuSelected or reset, which use activityInfoProvider and skuData. Each call empties
     * panelLayout first, so repeated binds do not stack views.
     */
    public void bind(GoodsDetail goodsDetail,
                     SkuManager skuManager,
                     PromotionModel activityInfo,
                     PriceRangeCalculator activityInfoBinder,
                     boolean singleSpec) {
        this.singleSpec = singleSpec;
        this.skuData = skuManager;
        this.activityInfoProvider = activityInfoBinder;
        this.activityInfo = activityInfo;
        this.goodsInfo = goodsDetail;
        boolean hasRange = activityInfoBinder.hasSkuRange();
        headerView.setPriceHighlight(hasRange);
        headerView.setPriceText(activityInfoBinder.getAllText());
        headerView.setOriginalPrice(activityInfoBinder.getRangeText());
        // An empty image URL falls back to a built-in default image.
        headerView.setImageUrl(TextUtils.isEmpty(goodsDetail.getImageUrl())
                ? "https://img.cdn.example/public_files/2017/04/24/6334beb1c386989f9f7b5831430b93f9.png"
                : goodsDetail.getImageUrl());
        headerView.setTitle(goodsDetail.getTitle());
        headerView.setTagText(activityInfoBinder.getUnit());
        panelLayout.removeAllViews();
        // Invalid SKU data leaves out both the selector and its divider, so only quantity and
        // messages show.
        if (skuManager.isValid()) {
            skuSelector.bindSkuTable(skuManager);
            skuSelector.setTagBackground(UiHelper.Drawables.createActionButton(hasRange));
            panelLayout.addView(skuSelector);
            panelLayout.addView(divider);
        }
        // The picker is given the quota count and stock, and refreshInput then applies them.
        quotaView.setQuotaCount(goodsDetail.getQuotaCount());
        quotaView.setGoodsQuantity(goodsDetail.getStock());
        quotaView.refreshInput();
        panelLayout.addView(quotaView);
        // Zero stock disables both buttons; any other stock value enables them.
        rightButton.setEnabled(goodsDetail.getStock() != 0);
        leftButton.setEnabled(goodsDetail.getStock() == 0 ? false : true);
        List<MessageField> messages = goodsDetail.getMessageList();
        // The message form is added only for a non-empty list, yet getMessage still reads
        // messagesView when it was not added.
        if (messages != null && messages.size() > 0) {
            messagesView.setFields(messages);
            panelLayout.addView(messagesView);
        }
    }

    public String[] getUnselectedDimen() {
        return unselectedDimen;
    }

    public String getSelectedDesc() {
        return selectedDesc;
    }

    public SkuCombination getMatchSkuItem() {
        return this.matchSkuItem;
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls getSkuItem and getMessage only for their IllegalStateException: those methods signal
     * incomplete input by throwing, and the exception's message is shown as a toast with false
     * returned.
     */
    @Override
    public boolean validateSku() {
        try {
            getSkuItem();
            getMessage();
            return true;
        } catch (IllegalStateException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public SkuCombination getSkuItem() throws IllegalStateException {
        // skuSelector is set in the constructor, so this returns whatever getSelectedSku gives or
        // throws.
        return skuSelector != null ? skuSelector.getSelectedSku() : null;
    }

    @Override
    public double getPrice() {
        // With a full match, uses alternatePrice when skuData has alternate prices and price
        // otherwise; with no match, the goods' own price value. E.g. a match with price 10.0 and
        // alternatePrice 8.0 yields 8.0 only when hasAlternatePrices is true.
        return matchSkuItem != null
                ? (skuData.hasAlternatePrices()
                ? matchSkuItem.alternatePrice
                : matchSkuItem.price)
                : goodsInfo.getPriceValue();
    }

    @Override
    public int getQuantity() {
        return quotaView.getSkuQuantity();
    }

    @Override
    public String getMessage() throws IllegalStateException {
        return messagesView != null ? messagesView.getMessages() : null;
    }

    @Override
    public String getKdtId() {
        return goodsInfo.getKdtId();
    }

    @Override
    public String getGoodsId() {
        return goodsInfo.getGoodsId();
    }

    @Override
    public int getActivityType() {
        return activityInfo.getGiftType();
    }

    /**
     * getActivityId and getActivityAlias answer with the promotion's gift description and gift tip
     * respectively.
     */
    @Override
    public String getActivityId() {
        return activityInfo.getGiftDesc();
    }

    @Override
    public String getActivityAlias() {
        return activityInfo.getGiftTip();
    }

    @Override
    public void onSkuSelected(SkuCombination skuData, String[] unselected, String skuDesc) {
        // matchSkuItem is kept only when no dimension remains unselected; a partial choice still
        // carries skuData for prices and stock.
        this.matchSkuItem = unselected.length == 0 ? skuData : null;
        this.unselectedDimen = unselected;
        this.selectedDesc = skuDesc;
        // Without a SKU, allPrices comes from getRangePrices and altPrices from getAllPrices;
        // Collections.min and max throw on an empty list, so both lists must be non-empty.
        List<Double> allPrices = skuData != null ? skuData.prices
                : activityInfoProvider.getRangePrices();
        List<Double> altPrices = skuData != null ? skuData.alternatePrices
                : activityInfoProvider.getAllPrices();
        double aMin = Collections.min(altPrices);
        double aMax = Collections.max(altPrices);
        if (headerView != null) {
            // With a SKU range both the original and current ranges are shown; otherwise the
            // original price is made visible and only the current range is set. E.g. altPrices of
            // 12.0 and 9.5 give a current range of 9.5 to 12.0.
            if (activityInfoProvider.hasSkuRange()) {
                double rMin = Collections.min(allPrices);
                double rMax = Collections.max(allPrices);
                headerView.setOriginalPriceRange(rMin, rMax);
                headerView.setPriceRange(aMin, aMax);
            } else {
                headerView.setOriginalPriceVisible(true);
                headerView.setPriceRange(aMin, aMax);
            }
        }
        if (quotaView != null) {
            // The picker's limit follows the chosen SKU's stock, or the goods' stock when no SKU
            // is given.
            quotaView.setSkuQuantity(skuData != null ? skuData.stock : goodsInfo.getStock());
            quotaView.refreshInput();
        }
    }

    /**
     * Clears the messages, the selection, the quantity and the header; unselectedDimen goes back
     * to all dimension names, so skuData must already be bound.
     */
    public void reset() {
        if (messagesView != null) {
            messagesView.refresh();
        }
        if (skuSelector != null) {
            this.matchSkuItem = null;
            this.selectedDesc = null;
            skuSelector.refresh();
            this.unselectedDimen = skuData.getDimensionNames();
        }
        if (quotaView != null) {
            quotaView.resetQuantity();
        }
        if (headerView != null) {
            headerView.reset();
        }
    }

    /**
     * Part of the presenter contract; the panel has nothing to refresh here.
     */
    @Override
    public void refresh() {
    }

    /**
     * This listener receives setupWindow on cancel and the button text on purchase.
     */
    public void setOnBuyOrAddCartClickListener(SkuPanelListener listener) {
        this.buyOrAddCartListener = listener;
    }

}
