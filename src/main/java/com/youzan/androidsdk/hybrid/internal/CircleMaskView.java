/*
 * Paints a solid mask color over the view, leaving a transparent circle cut out of its center. The
 * mask bitmap is built lazily in dispatchDraw and then cached. Layout changes and the radius and
 * color setters drop the cache, so the next draw rebuilds it at the current size.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleMaskView extends View {

    /**
     * Cached mask sized to the view; null means it must be rebuilt on the next draw.
     */
    private Bitmap maskBitmap;
    /**
     * Zero means the hole's radius follows the view size instead of a fixed value.
     */
    private int innerRadius = 0;
    private int maskColor = Color.WHITE;

    public CircleMaskView(Context context) {
        super(context);
        initView(context);
    }

    public CircleMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Clears the will-not-draw flag so the framework runs this view's drawing pass.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (maskBitmap == null) {
            buildMask();
        }

        // Drawn after super, so the mask covers anything painted beneath it in this view.
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    /**
     * Needs a laid-out view with nonzero width and height, because Bitmap.createBitmap rejects
     * zero dimensions.
     */
    protected void buildMask() {
        int w = getWidth();
        int h = getHeight();

        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas homeBuffer = new Canvas(maskBitmap);
        float width = w;
        float height = h;
        RectF rectf = new RectF(0, 0, width, height);

        // Step 1: fill the canvas with mask color
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(maskColor);
        homeBuffer.drawRect(rectf, paint);

        // Step 2: clear a circle in the center of the mask
        float x = w >> 1;
        float y = h >> 1;
        // With no fixed radius the hole is the largest circle that fits: a 300 by 200 view gives
        // center (150, 100) and radius 100.
        float radius = innerRadius == 0 ? (x > y ? y : x) : innerRadius;
        paint.setColor(Color.TRANSPARENT);
        // CLEAR sets the pixels under the circle to full transparency instead of blending with
        // them, which cuts the hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        homeBuffer.drawCircle(x, y, radius, paint);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size may have changed, so the cached mask is discarded.
        maskBitmap = null;
    }

    public int getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(int radius) {
        this.innerRadius = radius;
        maskBitmap = null;
        invalidate();
    }

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int color) {
        this.maskColor = color;
        maskBitmap = null;
        invalidate();
    }

}
