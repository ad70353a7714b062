/*
 * Renders one cart row in code and keeps it in step with the CartGoods model stored as the view's
 * tag. Three state methods choose which children show: normal shows title and price; edit swaps
 * the title for a quantity stepper and reveals a delete button; unavailable shows a note instead
 * of the price and removes the toggle. Pick changes and stepper quantity changes are written to
 * the model through getModel, which returns null for any other tag. The stepper bounds its input
 * through clampQuantity, which depends on setTotalNum and setLimitNum.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.image.ImageStub;
import com.youzan.androidsdk.trade.CartGoods;

import java.util.Locale;

public class CartItemView extends RelativeLayout implements
        CompoundButton.OnCheckedChangeListener, NumberStepper.NumberInputChecker {

    private ImageStub thumbView;
    private TextView titleView;
    private TextView skuDescView;
    private TextView priceView;
    private TextView quantityView;
    private TextView deleteButton;
    private PickToggleView pickButton;
    private NumberStepper quantityInput;
    private TextView unavailableView;

    /**
     * Last quantity shown in the label; starts at 1 and is replaced by setQuantity or by stepper
     * changes.
     */
    private int quantity = 1;

    // 限购总数
    private int limitNum = 0;
    // 总数
    private int totalNum = 1;
    /**
     * Outside listener for the toggle. The toggle itself reports to this row, which updates the
     * model before forwarding here.
     */
    private CompoundButton.OnCheckedChangeListener pickedListener;

    public CartItemView(Context context) {
        super(context);
        init(context);
    }

    public CartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Children cannot take focus, so focus stays with the row instead of the stepper or delete
        // button inside it.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        createViews(context);
        layoutViews(context);
        setupExtras(context);
    }

    private void createViews(Context context) {
        final Drawable checkedIcon = UiHelper.Drawables.createCheckedIcon(context);
        final int dp2px18 = UiHelper.Dimens.dpToPx(18);
        checkedIcon.setBounds(0, 0, dp2px18, dp2px18);
        final int dp2px10 = UiHelper.Dimens.dpToPx(10);

        pickButton = new PickToggleView(context);
        pickButton.setId(UiHelper.ViewUtils.generateId());
        pickButton.setButtonDrawable(checkedIcon);
        //noinspection deprecation,WrongConstant
        pickButton.setButtonPadding(dp2px10);
        pickButton.setBackgroundDrawable(null);
        pickButton.setText(0);
        pickButton.setOnPickedListener(this);

        thumbView = new ImageStub(context);
        thumbView.setId(UiHelper.ViewUtils.generateId());

        titleView = new TextView(context);
        titleView.setId(UiHelper.ViewUtils.generateId());
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(14);
        //noinspection WrongConstant
        titleView.setLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        skuDescView = new TextView(context);
        skuDescView.setId(UiHelper.ViewUtils.generateId());
        skuDescView.setTextColor(0xFF666666);
        skuDescView.setTextSize(12);
        skuDescView.setMaxLines(1);
        skuDescView.setEllipsize(TextUtils.TruncateAt.END);

        unavailableView = new TextView(context);
        unavailableView.setId(UiHelper.ViewUtils.generateId());
        unavailableView.setMaxLines(1);
        unavailableView.setTextSize(12);
        unavailableView.setTextColor(0xFFFF6600);

        priceView = new TextView(context);
        priceView.setId(UiHelper.ViewUtils.generateId());
        priceView.setTextColor(0xFFFF4444);
        priceView.setMaxLines(1);
        priceView.setTextSize(14);

        quantityView = new TextView(context);
        quantityView.setId(UiHelper.ViewUtils.generateId());
        quantityView.setTextColor(0xFF666666);
        quantityView.setTextSize(12);
        quantityView.setMaxLines(1);
        quantityView.setEllipsize(TextUtils.TruncateAt.END);
        deleteButton = new TextView(context);
        deleteButton.setClickable(true);
        deleteButton.setId(UiHelper.ViewUtils.generateId());
        deleteButton.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
        deleteButton.setTextColor(0xFFFFFFFF);
        deleteButton.setTextSize(14);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setText(R.string.yzappsdk_cart_delete);

        quantityInput = new NumberStepper(context);
        quantityInput.setId(UiHelper.ViewUtils.generateId());
        // Registering the row as checker makes the stepper call clampQuantity and
        // onQuantityChanged on it.
        quantityInput.setOnInputChecker(this);
    }

    private void layoutViews(Context context) {
        final int dp2pxSize = UiHelper.Dimens.dpToPx(90);
        final int dp2pxPick = UiHelper.Dimens.dpToPx(42);
        final int dp2pxDelete = UiHelper.Dimens.dpToPx(60);
        final int dp2px5 = UiHelper.Dimens.dpToPx(5);
        final int dp2px10 = UiHelper.Dimens.dpToPx(10);

        LayoutParams lpr = new LayoutParams(dp2pxPick,
                LayoutParams.MATCH_PARENT);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpr.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(pickButton, lpr);

        // A 90dp square thumbnail right of the toggle. Each text view below is placed RIGHT_OF it,
        // so it sets the left edge of the text column.
        lpr = new LayoutParams(dp2pxSize, dp2pxSize);
        lpr.setMargins(dp2px10, dp2px5, 0, dp2px5);
        lpr.addRule(RelativeLayout.CENTER_VERTICAL);
        lpr.addRule(RelativeLayout.RIGHT_OF, pickButton.getId());
        addView(thumbView, lpr);

        lpr = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lpr.setMargins(dp2px10, dp2px5, 0, dp2px5);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpr.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
        addView(titleView, lpr);

        lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpr.setMargins(dp2px10, 0, dp2px10, dp2px5);
        lpr.addRule(RelativeLayout.BELOW, titleView.getId());
        lpr.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
        addView(skuDescView, lpr);

        lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpr.setMargins(dp2px10, 0, dp2px10, dp2px5);
        lpr.addRule(RelativeLayout.BELOW, skuDescView.getId());
        lpr.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
        addView(unavailableView, lpr);

        // Price lines up with the thumbnail's bottom edge, whatever the height of the text above.
        lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpr.setMargins(dp2px10, 0, dp2px10, 0);
        lpr.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
        lpr.addRule(RelativeLayout.ALIGN_BOTTOM, thumbView.getId());
        addView(priceView, lpr);

        // The quantity label sits at the right edge on the SKU line's baseline, and no state
        // method hides it.
        lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpr.setMargins(0, 0, dp2px10, 0);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpr.addRule(RelativeLayout.ALIGN_BASELINE, skuDescView.getId());
        addView(quantityView, lpr);

        // The stepper takes the same top-left spot as the title, which is why the edit state hides
        // the title while showing the stepper.
        lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpr.setMargins(dp2px10, dp2px5, 0, dp2px5);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpr.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
        addView(quantityInput, lpr);


        // Delete fills the full row height at the right edge, over any text there, and shows only
        // in the edit state.
        lpr = new LayoutParams(dp2pxDelete,
                LayoutParams.MATCH_PARENT);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(deleteButton, lpr);
    }

    private void setupExtras(Context context) {
    }

    /**
     * Title, toggle and price show; stepper, delete button and unavailable note are hidden but
     * keep their space.
     */
    public void showNormalState() {
        titleView.setVisibility(VISIBLE);
        pickButton.setVisibility(VISIBLE);
        quantityInput.setVisibility(INVISIBLE);
        deleteButton.setVisibility(INVISIBLE);
        quantityInput.setVisibility(INVISIBLE);
        priceView.setVisibility(VISIBLE);
        unavailableView.setVisibility(INVISIBLE);
    }

    public void showEditState() {
        titleView.setVisibility(INVISIBLE);
        pickButton.setVisibility(VISIBLE);
        quantityInput.setVisibility(VISIBLE);
        deleteButton.setVisibility(VISIBLE);
        quantityInput.setVisibility(VISIBLE);
        priceView.setVisibility(VISIBLE);
        unavailableView.setVisibility(INVISIBLE);
    }

    /**
     * Title visibility is left as the previous state set it.
     */
    public void showUnavailableState() {
        deleteButton.setVisibility(INVISIBLE);
        priceView.setVisibility(INVISIBLE);
        unavailableView.setVisibility(VISIBLE);
        quantityInput.setVisibility(INVISIBLE);
        // GONE rather than INVISIBLE frees the pick toggle's space. The normal and edit state
        // methods show it again on a reused row.
        pickButton.setVisibility(GONE);
    }

    /**
     * The model is updated directly, so it is correct whether or not applyPick ends up calling
     * onCheckedChanged.
     */
    public void setPick(boolean picked) {
        CartGoods model = getModel();
        if (model != null) {
            model.setPicked(picked);
        }
        pickButton.applyPick(picked, false);
    }

    public void setGoodsThumb(String thumb) {
        thumbView.setImageURI(thumb);
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * The label always shows the new value, but the stepper moves only when isMaxQuantity is true.
     * For example, (3, false) shows x3 and leaves the stepper as it was. The model is not touched.
     */
    public void setQuantity(int quantity, boolean isMaxQuantity) {
        this.quantity = quantity;
        quantityView.setText(String.format(Locale.US, "x%d", quantity));
        if (isMaxQuantity) {
            quantityInput.setNumber(quantity);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Price arrives in hundredths and is shown with two decimals, e.g. 1999 becomes ¥ 19.99.
     */
    public void setPrice(long price) {
        priceView.setText(String.format(Locale.US, "¥ %.2f", (float) price
                / 100));
    }

    public void setSkuDesc(String skuDesc) {
        skuDescView.setText(skuDesc);
    }

    public void setUnavailableDesc(String desc) {
        unavailableView.setText(desc);
    }

    public void setOnDeleteListener(OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    /**
     * totalNum and limitNum only feed clampQuantity, so they should be set before the stepper is
     * used.
     */
    public void setTotalNum(int num) {
        totalNum = num;
    }

    public void setLimitNum(int num) {
        limitNum = num;
    }

    /**
     * Called by NumberStepper after a change. It keeps the field, label and model quantity in
     * step.
     */
    @Override
    public void onQuantityChanged(int quantity) {
        this.quantity = quantity;
        quantityView.setText(String.format(Locale.US, "x%d",  this.quantity));
        // Without a CartGoods tag, only the field and label change.
        CartGoods model = getModel();
        if (model != null) {
            model.setQuantity(quantity);
        }
    }

    /**
     * instanceof is false for a null tag, so an untagged row also yields null.
     */
    private CartGoods getModel() {
        return getTag() instanceof CartGoods ? (CartGoods) getTag() : null;
    }

    @Override
    public int clampQuantity(int count, boolean isDecraese) {
        int max;
        if ((totalNum >= limitNum) && (limitNum != 0)) {
            max = limitNum;
        } else {
            max = totalNum;
        }
        int min = 1;

        int result = count;

        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }

        return result;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        deleteButton.setTag(tag);
    }

    public void setOnPickedListener(CompoundButton.OnCheckedChangeListener listener) {
        pickedListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CartGoods model = getModel();
        if (model != null) {
            model.setPicked(isChecked);
        }
        if (pickedListener != null) {
            pickedListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
