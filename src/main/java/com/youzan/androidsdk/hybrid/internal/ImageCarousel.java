/*
 * Banner that shows a single image stub for one url, or a swiping pager with page dots for
 * several, with a gradient bar laid over the bottom. The constructors create the views and give
 * each its RelativeLayout params, and setImages later decides which views are attached. onMeasure
 * keeps the banner square, up to the shortest screen side.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youzan.androidsdk.hybrid.image.ImageStub;

import java.util.List;

public final class ImageCarousel extends RelativeLayout {
    private ViewPager pager;
    private PageDotsView indicator;
    private ImageStub singleImage;
    private View bottomBar;
    private BannerPagerAdapter adapter;

    /**
     * Shortest side of the default display in pixels, read once when the pager is built; caps the
     * height in onMeasure.
     */
    private int screenWidth;

    public ImageCarousel(Context context) {
        super(context);
        initViews(context);
        layoutViews(context);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        layoutViews(context);
    }

    static int getShortestSide(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // Takes the smaller of width and height, so the value is the same in portrait and
        // landscape, e.g. 1080 for a 1080x1920 display.
        return metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
    }

    private void initViews(Context context) {
        initPager(context);
        initIndicator(context);
        // Runs after initPager and initIndicator, since it sets params on the views they create.
        layoutViews(context);
        initExtras(context);
    }

    private void initPager(Context context) {
        screenWidth = getShortestSide(context);
        adapter = new BannerPagerAdapter();
        adapter.setLoop(false);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void initIndicator(Context context) {
        int spacing = UiHelper.Dimens.dpToPx(2.0F);
        indicator = new PageDotsView(context);
        indicator.setPadding(0, spacing, 0, spacing);
        indicator.setViewPager(pager);
        singleImage = new ImageStub(context);
        bottomBar = new View(context);
        bottomBar.setId(UiHelper.ViewUtils.generateId());
        bottomBar.setBackgroundDrawable(UiHelper.Drawables.createGradientShadow());
    }

    private void layoutViews(Context context) {
        int bottomBarHeight = UiHelper.Dimens.dpToPx(42.0F);
        int bottomSpacing = UiHelper.Dimens.dpToPx(10.0F);

        //底部渐变层
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, bottomBarHeight);
        // The 42dp bar covers the bottom strip and the indicator sits inside it, 10dp above the
        // bottom edge; because setImages adds the bar last, it is drawn above both.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, 0);
        bottomBar.setLayoutParams(lp);

        //单个页面
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        singleImage.setLayoutParams(lp);

        //指示器
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = bottomSpacing;
        indicator.setLayoutParams(lp);

        //多页面
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        pager.setLayoutParams(lp);
    }

    private void initExtras(Context context) {
    }

    private void showPager(Context context, List<String> data, int initialPos) {
        // Pager and indicator are attached only when both are detached, clearing whatever was
        // shown before, such as the single image; repeated calls keep them.
        if (pager.getParent() == null && indicator.getParent() == null) {
            removeAllViews();
            addView(pager);
            addView(indicator);
        }
        if (data != null && !data.isEmpty()) {
            adapter.setUrls(data);
            // Starts from the middle of the adapter range and steps to the page for initialPos:
            // with getCount() and getRealCount() both 5 and initialPos 4, posMid is 2, startPos is
            // (2 - 4) % 5 = -2 because Java keeps the sign, and the pager opens at 4.
            int posMid = adapter.getCount() >> 1;
            int startPos = (posMid - initialPos) % adapter.getRealCount();
            pager.setCurrentItem(posMid - startPos);
        }
    }

    private void showSingleImage(Context context, String url) {
        ImageView image = singleImage.getImageView();
        // The stub is re-attached, clearing the pager views, when its ImageView is missing or has
        // no parent.
        if (image == null || image.getParent() == null) {
            removeAllViews();
            addView(singleImage);
        }
        singleImage.setImageURI(url);
    }

    public void setData(List<String> rawData) {
        setImages(rawData, 0);
    }

    public void setImages(List<String> rawData, int initialPos) {
        // Null or empty input keeps whatever is currently shown.
        if (rawData == null || rawData.isEmpty()) {
            return;
        }
        if (initialPos < 0) {
            initialPos = 0;
        }
        int count = rawData.size();
        Context context = getContext();
        // The bottom bar is detached first and re-added last, so it is never added twice and stays
        // above the image views; addView on a view that already has a parent throws
        // IllegalStateException.
        if (bottomBar.getParent() != null) {
            removeView(bottomBar);
        }
        // With exactly one url the stub is used without pager or dots, and initialPos is unused.
        if (count == 1) {
            showSingleImage(context, rawData.get(0));
        } else {
            showPager(context, rawData, initialPos);
        }
        addView(bottomBar);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width, capped at the shortest screen side
        int heightSpec = measureWidth(widthMeasureSpec) > screenWidth ?
                MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY) : widthMeasureSpec;
        // With screenWidth 1080, an exact width of 1440 gives an exact height of 1080, while a
        // width of 720 reuses the width spec and the banner is 720x720.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An unspecified width is treated as the shortest side, which never exceeds screenWidth,
        // so the height spec stays the unspecified width spec.
        return specMode == MeasureSpec.UNSPECIFIED ? getShortestSide(getContext()) : specSize;
    }

}
