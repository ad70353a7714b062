/*
 * Builds the bottom bar of a goods page in code: a hint strip that starts hidden, a divider, then
 * a 48dp row. The row holds three fixed-width icon buttons (service, shop, cart) followed by three
 * weighted action buttons (add to cart, buy, status). Every inner click reaches onClick, which
 * forwards it to the listener set for that view, if any. bind attaches a BuyButtonStateController
 * for the goods and starts a cart count fetch through CartCountFetcher, which calls back
 * setCartCount and refresh; the "updateCartCount" event repeats the fetch. The visibility setters
 * take a hidden flag, so passing true hides the view.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.hybrid.R;

public class NavigationBar extends LinearLayout implements View.OnClickListener, EventListener, CartContract2.CartView {

    /**
     * Listener for the service button; onClick forwards goServiceTv clicks to it.
     */
    private OnClickListener testService;
    private OnClickListener mGoCartListener;
    private OnClickListener mGoShopListener;
    private OnClickListener mAddCartListener;
    private OnClickListener mBuyGoodsListener;

    private TextView goShopTv;
    private TextView goCartTv;
    private TextView addCartTv;
    private TextView buyGoodsTv;
    private TextView hintTv;
    private TextView statusTv;
    private TextView goServiceTv;
    /**
     * Shop id that CartCountFetcher reads through getKdtId; it stays null until bind runs.
     */
    private String kdtId;

    private FrameLayout cartCountContainer;
    /**
     * Badge view; initViews does not attach it, and setCartCount(int) adds it to
     * cartCountContainer the first time it receives a positive value.
     */
    private TextView cartCountView;
    /**
     * A new controller is created on every bind; this field is null before the first bind.
     */
    private BuyButtonStateController loader;
    private CartCountFetcher mCartInfoLoader;

    /**
     * Both constructors run the same steps: create the fetcher, build the views, then call
     * setStatusVisible(true), which hides the status button because the argument means hidden.
     */
    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader(context);
        initViews(context);
        setStatusVisible(true);
    }

    private void initLoader(Context context) {
        // The fetcher keeps this bar as its view, so it reads kdtId from here and pushes results
        // back through setCartCount and refresh.
        mCartInfoLoader = new CartCountFetcher(this);
    }

    public NavigationBar(Context context) {
        super(context);
        initLoader(context);
        initViews(context);
        setStatusVisible(true);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        hintTv = createHintView(context);
        int hintHeight = LayoutParams.WRAP_CONTENT;
        LayoutParams hintLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, hintHeight);
        addView(hintTv, hintLayoutParams);
        // The hint strip starts hidden; setHintDesc or setHintVisible(false) shows it.
        hintTv.setVisibility(View.GONE);

        // This 60dp value sets the width of each icon button and of the cart container, not a
        // height; the row itself is 48dp tall.
        int parentHeight = UiHelper.Dimens.dpToPx(60);
        View hintSplitter = UiHelper.Drawables.createDividerWithSize(this, 0xFFCDCDCD, 0.5f, true);
        addView(hintSplitter);
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(HORIZONTAL);
        int parentHeight1 = UiHelper.Dimens.dpToPx(48);
        LayoutParams parentLp = new LayoutParams(LayoutParams.MATCH_PARENT, parentHeight1);
        parent.setLayoutParams(parentLp);
        addView(parent);

        goServiceTv = createServiceButton(context);
        goServiceTv.setOnClickListener(this);
        LayoutParams serviceLp = new LayoutParams(parentHeight, LayoutParams.MATCH_PARENT);
        goServiceTv.setLayoutParams(serviceLp);
        parent.addView(goServiceTv);

        View bottomSplitter = UiHelper.Drawables.createDividerWithSize(this, 0xFFCDCDCD, 0.5f, false);
        parent.addView(bottomSplitter);
        goShopTv = createServiceButton(context);
        goShopTv.setOnClickListener(this);
        LayoutParams goShopTvLp = new LayoutParams(parentHeight, LayoutParams.MATCH_PARENT);
        goShopTv.setLayoutParams(goShopTvLp);
        parent.addView(goShopTv);

        View statusSplitter = UiHelper.Drawables.createDividerWithSize(this, 0xFFCDCDCD, 0.5f, false);
        parent.addView(statusSplitter);
        // The cart button sits inside a FrameLayout so that the badge can later be layered over
        // its top-right corner.
        cartCountContainer = new FrameLayout(context);
        cartCountView = createCartCountView(context);
        goCartTv = createServiceButton(context);
        goCartTv.setOnClickListener(this);
        LayoutParams cartCountViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cartCountContainer.addView(goCartTv, cartCountViewLp);
        LinearLayout.LayoutParams cartCountContainerLp = new LayoutParams(parentHeight, LayoutParams.MATCH_PARENT);
        parent.addView(cartCountContainer, cartCountContainerLp);

        addCartTv = createActionView(context);
        addCartTv.setOnClickListener(this);
        addCartTv.setBackgroundDrawable(UiHelper.Drawables.createOrangeShapeButton());
        LayoutParams addCartTvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Each action button has weight 1 on a match-parent width. In a horizontal LinearLayout
        // this splits the width left after the icon buttons and dividers equally among the visible
        // action buttons: three visible buttons get a third each, two get half each, and a GONE
        // button takes no share.
        addCartTvLp.weight = 1;
        addCartTv.setLayoutParams(addCartTvLp);
        parent.addView(addCartTv);

        buyGoodsTv = createActionView(context);
        buyGoodsTv.setOnClickListener(this);
        buyGoodsTv.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
        LayoutParams buyGoodsTvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        buyGoodsTvLp.weight = 1;
        buyGoodsTv.setLayoutParams(buyGoodsTvLp);
        parent.addView(buyGoodsTv);

        statusTv = createActionView(context);
        statusTv.setOnClickListener(this);
        statusTv.setBackgroundDrawable(UiHelper.Drawables.createOrangeShapeButton());
        LayoutParams statusTvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        statusTvLp.weight = 1;
        statusTv.setLayoutParams(statusTvLp);
        parent.addView(statusTv);
    }

    /**
     * kdtId is stored before onAction because the fetch reads it through getKdtId; the state
     * controller is built and refreshed before both of those steps.
     */
    public void bind(String kdtId, GoodsDetail goodsInfo, boolean isGroupOn) {
        loader = new BuyButtonStateController(this, isGroupOn, goodsInfo);
        loader.refresh();
        this.kdtId = kdtId;
        mCartInfoLoader.onAction();
    }

    private TextView createCartCountView(Context context) {
        int cartCirclePxSize = UiHelper.Dimens.dpToPx(8);
        int cartCircleTopMargin = UiHelper.Dimens.dpToPx(3);
        int cartCircleRightMargin = UiHelper.Dimens.dpToPx(15);
        TextView view = new TextView(context);
        view.setBackgroundDrawable(UiHelper.Drawables.createOvalShape(0xFFFF4444));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextColor(Color.WHITE);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(10);
        view.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cartCirclePxSize, cartCirclePxSize);
        lp.setMargins(0, cartCircleTopMargin, cartCircleRightMargin, 0);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        view.setLayoutParams(lp);
        return view;
    }

    private TextView createActionView(Context context) {
        TextView view = new TextView(context);
        view.setSingleLine();
        view.setClickable(true);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    /**
     * Icon buttons get 6dp padding on every side, a transparent ripple background and grey 10sp
     * text, centred horizontally so that a top icon sits above the label.
     */
    private TextView createServiceButton(Context context) {
        int px10 = UiHelper.Dimens.dpToPx(6);
        TextView view = new TextView(context);
        view.setPadding(px10, px10, px10, px10);
        view.setBackgroundDrawable(UiHelper.Drawables.createTransparentRipple());
        view.setSingleLine();
        view.setTextColor(0xFF999999);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return view;
    }

    private TextView createHintView(Context context) {
        int px8 = UiHelper.Dimens.dpToPx(8);
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, px8, 0, px8);
        view.setTextColor(0xFFFF6600);
        view.setBackgroundColor(0xFFFFF7CC);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The status button shares the shop listener, so both trigger the same callback; every
        // branch ignores the click when its listener is null.
        if (v == goShopTv || v == statusTv) {
            if (mGoShopListener != null) {
                mGoShopListener.onClick(v);
            }
        } else if (v == goCartTv) {
            if (mGoCartListener != null) {
                mGoCartListener.onClick(v);
            }
        } else if (v == addCartTv) {
            if (mAddCartListener != null) {
                mAddCartListener.onClick(v);
            }
        } else if (v == buyGoodsTv) {
            if (mBuyGoodsListener != null) {
                mBuyGoodsListener.onClick(v);
            }
        } else if (v == goServiceTv) {
            if (testService != null) {
                testService.onClick(v);
            }
        }
    }

    public void setGoShopDesc(String goShopDesc) {
        goShopTv.setText(goShopDesc);
    }

    public void setGoCartDesc(String goShopListener) {
        goCartTv.setText(goShopListener);
    }

    public void setAddCartDesc(String goCartListener) {
        addCartTv.setText(goCartListener);
    }

    public void setBuyGoodsDesc(String goCollectListener) {
        buyGoodsTv.setText(goCollectListener);
    }

    public void setGoServiceDesc(String goServiceListener) {
        goServiceTv.setText(goServiceListener);
    }

    /**
     * true sets GONE, so the whole cart container, badge included, leaves the layout and frees its
     * width for the weighted buttons; false sets VISIBLE.
     */
    public void setGoCartVisible(boolean hidden) {
        cartCountContainer.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setAddCartVisible(boolean hidden) {
        addCartTv.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setBuyGoodsVisible(boolean hidden) {
        buyGoodsTv.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setStatusVisible(boolean hidden) {
        statusTv.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setOnClickGoShop(OnClickListener goShopListener) {
        mGoShopListener = goShopListener;
    }

    public void setOnClickGoService(OnClickListener goShopListener) {
        testService = goShopListener;
    }

    public void setOnClickGoCart(OnClickListener goCartListener) {
        mGoCartListener = goCartListener;
    }

    public void setOnClickAddCart(OnClickListener goCartListener) {
        mAddCartListener = goCartListener;
    }

    public void setOnClickBuyGoods(OnClickListener goCollectListener) {
        mBuyGoodsListener = goCollectListener;
    }

    public void setEnableGoService(boolean enabled) {
        goServiceTv.setEnabled(enabled);
    }

    public void setEnableGoShop(boolean enabled) {
        goShopTv.setEnabled(enabled);
    }

    public void setEnableGoCart(boolean enabled) {
        goCartTv.setEnabled(enabled);
    }

    public void setEnableAddCart(boolean enabled) {
        addCartTv.setEnabled(enabled);
    }

    public void setEnableBuyGoods(boolean enabled) {
        buyGoodsTv.setEnabled(enabled);
    }

    /**
     * Besides enabling the button, this swaps its label: the see-others string when enabled, the
     * sold-oncoming string when disabled.
     */
    public void setEnableStatus(boolean enabled) {
        statusTv.setText(getResources().getString(enabled ? R.string.yzappsdk_navigation_see_others : R.string.yzappsdk_navigation_sold_oncoming));
        statusTv.setEnabled(enabled);
    }

    public TextView getBuyGoodsView() {
        return buyGoodsTv;
    }

    public TextView getAddCartView() {
        return addCartTv;
    }

    public TextView getGoCartView() {
        return goCartTv;
    }

    public TextView getStatusView() {
        return statusTv;
    }

    public TextView getGoShopTv() {
        return goShopTv;
    }

    public TextView getGoServiceTv() {
        return goServiceTv;
    }

    /**
     * Setting any text also makes the hint strip visible.
     */
    public void setHintDesc(String hintDesc) {
        hintTv.setText(hintDesc);
        hintTv.setVisibility(View.VISIBLE);
    }

    /**
     * 设置提示栏是否隐藏
     */
    public void setHintVisible(boolean hidden) {
        hintTv.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * A null drawable leaves the current icon in place. Otherwise the icon is sized to an 18dp
     * square and drawn above the label with a 2dp gap; setBounds is required because
     * setCompoundDrawables draws at the drawable's own bounds.
     */
    public void setGoServiceIcon(Drawable goServiceIcon) {
        if (goServiceIcon != null) {
            int drawablePadding = UiHelper.Dimens.dpToPx(2);
            int drawableWidth = UiHelper.Dimens.dpToPx(18.0f);
            goServiceIcon.setBounds(0, 0, drawableWidth, drawableWidth);
            goServiceTv.setCompoundDrawables(null, goServiceIcon, null, null);
            goServiceTv.setCompoundDrawablePadding(drawablePadding);
        }
    }

    public void setGoShopIcon(Drawable goShopIcon) {
        if (goShopIcon != null) {
            int drawablePadding = UiHelper.Dimens.dpToPx(2);
            int drawableWidth = UiHelper.Dimens.dpToPx(18.0f);
            goShopIcon.setBounds(0, 0, drawableWidth, drawableWidth);
            goShopTv.setCompoundDrawables(null, goShopIcon, null, null);
            goShopTv.setCompoundDrawablePadding(drawablePadding);
        }
    }

    public void setGoCartIcon(Drawable goCartIcon) {
        if (goCartIcon != null) {
            int drawablePadding = UiHelper.Dimens.dpToPx(2);
            int drawableWidth = UiHelper.Dimens.dpToPx(18.0f);
            goCartIcon.setBounds(0, 0, drawableWidth, drawableWidth);
            goCartTv.setCompoundDrawables(null, goCartIcon, null, null);
            goCartTv.setCompoundDrawablePadding(drawablePadding);
        }
    }

    /**
     * Only sets the badge text. It neither shows the badge nor attaches it to the container, so
     * the text appears only once setCartCount(int) has received a positive value.
     */
    @SuppressWarnings("unused")
    public void setCartCount(String cartCount) {
        cartCountView.setText(cartCount);
    }

    /**
     * The count only decides visibility: a positive value shows the badge, zero or a negative
     * value hides it, and the number is never written as badge text. The getParent check keeps the
     * view from being added twice, which addView would reject with an IllegalStateException.
     */
    @Override
    public void setCartCount(int value) {
        if (value > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            if (cartCountView.getParent() == null) {
                cartCountContainer.addView(cartCountView);
            }
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getKdtId() {
        return kdtId;
    }

    /**
     * Starts a new fetch with the stored kdtId; unlike bind, it does not touch the state
     * controller.
     */
    public void refreshCartCount() {
        mCartInfoLoader.fetchCartCount();
    }

    @Override
    public String getEventName() {
        return "updateCartCount";
    }

    /**
     * Both arguments are ignored; the fetch uses the kdtId stored by bind.
     */
    @Override
    public void handle(Context context, String kdtId) {
        refreshCartCount();
    }

    /**
     * CartCountFetcher calls this after each fetch, whether it succeeds or fails. It resets the
     * shop, service, buy, cart and add-to-cart labels and the three icons to their resource
     * defaults, overwriting any text set earlier through the Desc setters; statusTv is left
     * unchanged.
     */
    @Override
    public void refresh() {
        Context context = getContext();
        goShopTv.setText(R.string.yzappsdk_navigation_shop);
        goServiceTv.setText(R.string.yzappsdk_navigation_service);
        buyGoodsTv.setText(R.string.yzappsdk_navigation_buy_now);
        goCartTv.setText(R.string.yzappsdk_navigation_cart);
        addCartTv.setText(R.string.yzappsdk_navigation_add_cart);
        setGoShopIcon(ContextCompat.getDrawable(context, R.drawable.yzappsdk_icon_shop));
        setGoCartIcon(ContextCompat.getDrawable(context, R.drawable.yzappsdk_icon_cart));
        setGoServiceIcon(ContextCompat.getDrawable(context, R.drawable.yzappsdk_icon_message));
    }
}
