/*
 * An infinite linear animator feeds an angle from 0 to 360 once per second into rotation, and each
 * update redraws. draw then paints a 270 degree arc starting at that angle. start only begins an
 * animator that is not running and stop cancels it; until stop is called the animation never ends
 * and keeps invalidating the parent view.
 */
package com.galvovex.jingjiribao.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galvovex.jingjiribao.R;

/**
 * 加载中的转圈图: 一段旋转的圆弧, start/stop控制转动
 */
public class ProgressDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final View parent;
    private final ValueAnimator animator;
    private float rotation = 0f;

    public ProgressDrawable(Context context, View parent) {
        this.parent = parent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(context.getResources().getColor(R.color.theme_color));
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidateSelf();
                // invalidateSelf only reaches a host set as this drawable's callback, so the given
                // parent view is invalidated directly as well.
                ProgressDrawable.this.parent.invalidate();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Insets by a full stroke width so the stroke stays inside the bounds; for example, a 3dp
        // stroke at density 3 is 9px, which leaves a 12px box for the arc in 30px bounds.
        float inset = paint.getStrokeWidth();
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        canvas.drawArc(arcBounds, rotation, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Raw pixels, not scaled by density as the stroke is.
        return 30;
    }

    @Override
    public int getIntrinsicHeight() {
        return 30;
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel leaves rotation at its last value, so a later draw shows the arc where it
        // stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
