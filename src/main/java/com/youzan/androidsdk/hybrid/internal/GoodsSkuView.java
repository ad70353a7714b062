/*
 * Builds, entirely in code, a product card for choosing a SKU: a bordered image frame anchored
 * bottom-left over a white content panel. The panel carries a close button, a one-line title, the
 * price, an optional tag beside the price and a struck-through original price below it. The
 * constructor creates the child views and then positions them with RelativeLayout rules that refer
 * to each other by generated id, so creation must come first. Callers fill the card through the
 * setters. The first price produced by setPriceRange is remembered so that reset can restore it
 * after setPriceText has replaced the shown text.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.image.ImageStub;

import java.util.Locale;

final class GoodsSkuView extends RelativeLayout {

    private ImageStub imageView;
    private TextView titleView;
    private TextView priceView;
    private ImageView closeButton;
    private RelativeLayout contentLayout;
    private FrameLayout imageContainer;
    private TextView tagView;
    private TextView originalPriceView;
    /**
     * Text from the first setPriceRange call; it stays null until then and is never overwritten
     * afterwards, so later range calls do not change what reset restores.
     */
    private String defaultPrice;

    public GoodsSkuView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Both hooks are empty, so the real work is createViews followed by layoutViews; the order
        // matters because layoutViews reads the view fields and ids that createViews sets.
        onPreInit(context);
        createViews(context);
        layoutViews(context);
        onPostInit(context);
    }

    private void onPreInit(Context context) {

    }

    private void createViews(Context context) {
        final int padding = UiHelper.Dimens.dpToPx(10.0F);
        int tagPadding = UiHelper.Dimens.dpToPx(2.0F);

        imageContainer = new FrameLayout(context);

        // A white fill with a light grey stroke frames the image, which layoutViews insets inside
        // this frame by a margin on each side.
        Drawable borderDrawable = UiHelper.Drawables.createStrokedRect(
                5, 0xffececec, Color.WHITE);
        imageContainer.setBackgroundDrawable(borderDrawable);

        imageView = new ImageStub(context);
        // RelativeLayout rules such as LEFT_OF and BELOW find siblings only through ids, so each
        // view a rule points at needs one.
        imageView.setId(UiHelper.ViewUtils.generateId());

        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);

        closeButton = new ImageView(context);
        closeButton.setClickable(true);
        closeButton.setId(UiHelper.ViewUtils.generateId());
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Resources resources = getResources();
        closeButton.setImageDrawable(resources.getDrawable(R.drawable.yzappsdk_icon_close));
        // The padding enlarges the touch area around the icon, which CENTER_INSIDE keeps at its
        // own size or smaller within the square set in layoutViews.
        closeButton.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setId(UiHelper.ViewUtils.generateId());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xff515151);
        titleView.setTextSize(14);

        priceView = new TextView(context);
        priceView.setId(UiHelper.ViewUtils.generateId());
        priceView.setTextColor(0xffff6600);
        priceView.setSingleLine();
        priceView.setTextSize(18);

        tagView = new TextView(context);
        tagView.setId(UiHelper.ViewUtils.generateId());
        tagView.setMaxEms(5);
        tagView.setGravity(Gravity.CENTER_VERTICAL);
        tagView.setTextColor(Color.WHITE);
        tagView.setTextSize(12);
        tagView.setSingleLine();
        // Stroke and fill use the same red, so the tag shows as a solid red label with white text;
        // setMaxEms caps its width at about five characters.
        tagView.setBackgroundDrawable(UiHelper.Drawables.createStrokedRect(
                1, 0xffff4444, 0xffff4444));
        tagView.setPadding(tagPadding, 0, tagPadding, 0);

        originalPriceView = new TextView(context);
        originalPriceView.setId(UiHelper.ViewUtils.generateId());
        originalPriceView.setTextSize(12);
        originalPriceView.setSingleLine();
        originalPriceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        originalPriceView.setTextColor(0xff999999);
        // The flags are replaced as a set, which turns on strike-through and antialiasing
        // together.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    private void layoutViews(Context context) {
        // These sizes come from UiHelper.Dimens.dpToPx, but the 4 values passed to setMargins
        // below are raw pixels.
        final int imageSize = UiHelper.Dimens.dpToPx(80.0F);
        final int margin = UiHelper.Dimens.dpToPx(4.0F);
        final int padding = UiHelper.Dimens.spacingDefault;
        final int closeButtonSize = UiHelper.Dimens.dpToPx(48.0F);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                imageSize, imageSize);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(margin, margin, margin, margin);
        // The image is centred in its frame with a margin on every side, so the frame measures
        // imageSize plus two margins in each direction.
        imageContainer.addView(imageView, lp);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.setMargins(padding, 4, padding, 4);
        rp.addRule(ALIGN_PARENT_BOTTOM);
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageContainer.setLayoutParams(rp);

        // The panel is only 0.85 of the image height, so the taller image frame, aligned to the
        // same bottom edge, sticks out above it; for example, an 80-pixel image gives a 68-pixel
        // panel.
        rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (imageSize * 0.85));
        rp.addRule(ALIGN_PARENT_BOTTOM);
        contentLayout.setLayoutParams(rp);

        rp = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(closeButton, rp);

        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of imageSize plus three paddings moves the title past the image frame
        // that covers the panel's left side; ALIGN_PARENT_LEFT together with LEFT_OF the close
        // button stretches the title between those edges, where a long title is cut with an
        // ellipsis.
        rp.setMargins(imageSize + padding * 3, 4, 0, 0);
        rp.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLayout.addView(titleView, rp);

        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.setMargins(0, 4, 0, 4);
        rp.addRule(RelativeLayout.BELOW, titleView.getId());
        rp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        contentLayout.addView(priceView, rp);

        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning bottoms keeps the size-12 tag level with the lower edge of the size-18 price it
        // follows.
        rp.addRule(RelativeLayout.ALIGN_BOTTOM, priceView.getId());
        rp.addRule(RelativeLayout.RIGHT_OF, priceView.getId());
        rp.setMargins(padding, 0, padding, 0);
        contentLayout.addView(tagView, rp);

        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_LEFT, priceView.getId());
        rp.addRule(BELOW, priceView.getId());
        contentLayout.addView(originalPriceView, rp);

        // The panel is added before the image frame, so the frame is drawn on top where the two
        // overlap.
        addView(contentLayout);
        addView(imageContainer);
    }

    private void onPostInit(Context context) {

    }

    public void setOnCloseClickListener(OnClickListener clickListener) {
        closeButton.setOnClickListener(clickListener);
    }

    public void setImageUrl(String url) {
        imageView.setImageURI(url);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Both bounds are printed with two decimals under Locale.CHINA; bounds that compare exactly
     * equal give one value, so 12.5 and 12.5 give "¥ 12.50", while 10 and 20 give "¥ 10.00 -
     * 20.00".
     */
    public void setPriceRange(double min, double max) {
        String price;
        if (min == max) {
            price = String.format(Locale.CHINA, "¥ %.02f", min);
        } else {
            price = String.format(Locale.CHINA, "¥ %.02f - %.02f", min, max);
        }
        priceView.setText(price);
        if (defaultPrice == null) {
            defaultPrice = price;
        }
    }

    /**
     * Only the shown text changes; defaultPrice is untouched, so reset brings back the range text.
     */
    public void setPriceText(String text) {
        priceView.setText(text);
    }

    public void setContentBackground(Drawable drawable) {
        contentLayout.setBackgroundDrawable(drawable);
    }

    public void setPriceHighlight(boolean priceHighlight) {
        // Switches between a brighter red and the orange set in createViews.
        priceView.setTextColor(priceHighlight ? 0xffff4444 : 0xffff6600);
    }

    public void setTagText(String tag) {
        // Null and empty both hide the tag with GONE, which removes it from the layout rather than
        // leaving a blank gap.
        if (TextUtils.isEmpty(tag)) {
            tagView.setVisibility(GONE);
        } else {
            tagView.setText(tag);
            tagView.setVisibility(VISIBLE);
        }
    }

    public void setOriginalPrice(String originalPrice) {
        if (TextUtils.isEmpty(originalPrice)) {
            originalPriceView.setVisibility(View.GONE);
        } else {
            originalPriceView.setVisibility(View.VISIBLE);
            // The price string is inserted into the yzappsdk_sku_original_price resource, so the
            // words around it come from resources.
            originalPriceView.setText(getResources().getString(R.string.yzappsdk_sku_original_price, originalPrice));
        }
    }

    /**
     * Formats like setPriceRange but into the original-price resource string; visibility is left
     * as it is, so setOriginalPrice or setOriginalPriceVisible decide whether the text shows.
     */
    public void setOriginalPriceRange(double min, double max) {
        Resources res = getContext().getResources();
        String text;
        if (min == max) {
            final String originalPrice = String.format(Locale.CHINA, "¥ %.02f", min);
            final String value = res.getString(R.string.yzappsdk_sku_original_price, originalPrice);
            text = value;
        } else {
            final String originalPrice = String.format(Locale.CHINA, "¥ %.02f - %.02f", min, max);
            final String value = res.getString(R.string.yzappsdk_sku_original_price, originalPrice);
            text = value;
        }
        originalPriceView.setText(text);
    }

    public void setOriginalPriceVisible(boolean visible) {
        // True shows the original price and false hides it.
        originalPriceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by what UiHelper.ViewUtils.resolveSize gives for a wanted
        // height of dpToPx(164) plus one pixel, and the normal RelativeLayout measuring then runs
        // with it; the width spec passes through unchanged.
        heightMeasureSpec = UiHelper.ViewUtils.resolveSize(heightMeasureSpec,
                UiHelper.Dimens.dpToPx(164.0F) + 1);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void reset() {
        // Restores the first range price only if setPriceRange has run; the original price text is
        // cleared, but its visibility stays as it was.
        if (!TextUtils.isEmpty(defaultPrice)) {
            priceView.setText(defaultPrice);
        }
        originalPriceView.setText("");
    }

}
