/*
 * Horizontal row of three aspect-ratio image views that share the screen width. The screen width
 * is read as a string from the application's cache and the ratio from a string resource; both are
 * parsed, each image gets width (screenWidth - 28dp) / 3 and height width / ratio, and the three
 * are added with fixed layout params. Only the two-argument constructor builds the children.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;

public class ThreeImageLinearLayout extends LinearLayout {

    private SelfadaptionImageView firstImage;
    private SelfadaptionImageView secondImage;
    private SelfadaptionImageView thirdImage;
    private float ratio = 1;

    private int screenWidth;
    private float imageRatio;
    private int itemWidth;
    private int itemHeight;
    private int paddingDp = 28;
    private Context context;

    public ThreeImageLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ThreeImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Integer.valueOf throws NumberFormatException if the cached string is not a number, so
        // the cache must hold the display width before this view is inflated.
        screenWidth = Integer.valueOf(ReaderApplication.getInstace().mCache.getAsString("phoneDisplayWith"));
        imageRatio = Float.valueOf(context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
        // E.g. screenWidth 1080 with 28dp converting to 84 px gives (1080 - 84) / 3 = 332; a ratio
        // of 1.5 then gives a height of 221 after truncation.
        itemWidth = (screenWidth - CommonUtils.dpToPx(context, paddingDp)) / 3;
        itemHeight = (int) (itemWidth / imageRatio);
        Logger.verbose("ThreeImageLinearLayout", "ThreeImageLinearLayout-displayWith-" + itemWidth + "，listThreeImageHeightPx：" + itemHeight);
        Logger.verbose("ThreeImageLinearLayout", "listThreeArticalImageShowNormalRatio-" + imageRatio);

        firstImage = new SelfadaptionImageView(context, attrs, imageRatio);
        secondImage = new SelfadaptionImageView(context, attrs, imageRatio);
        thirdImage = new SelfadaptionImageView(context, attrs, imageRatio);

        firstImage.setRatio(imageRatio);
        secondImage.setRatio(imageRatio);
        thirdImage.setRatio(imageRatio);
        LayoutParams firstParams = new LayoutParams(itemWidth, itemHeight);
        firstParams.rightMargin = CommonUtils.dpToPx(context, 6.0f);
        LayoutParams thirdParams = new LayoutParams(itemWidth, itemHeight);
        addView(firstImage, 0, firstParams);
        // The second image reuses firstParams, so it also gets the 6dp right margin; only the
        // third has none.
        addView(secondImage, 1, firstParams);
        addView(thirdImage, 2, thirdParams);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
