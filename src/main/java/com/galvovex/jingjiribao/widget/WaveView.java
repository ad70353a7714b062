/*
 * Draws a translucent white filled sine wave along the bottom of the view and shifts its phase
 * through one full cycle every two seconds while attached. Each animation frame stores the phase,
 * reports the wave's height at the horizontal centre to the listener, and redraws.
 */
package com.galvovex.jingjiribao.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪效果: 底部一条左右移动的正弦波, 每一帧把波在中点的高度交给监听者
 */
public class WaveView extends View {

    public interface OnWaveAnimationListener {
        void onWave(float waveOffset);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase = 0f;
    private ValueAnimator animator;
    private OnWaveAnimationListener listener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(0x99);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.listener = listener;
    }

    private float amplitude() {
        // A quarter of the view height, so the wave ranges from 0 to half the height above the
        // bottom.
        return getHeight() / 4f;
    }

    /**
     * 波在x处离底边的高度
     */
    private float waveHeight(float x) {
        // One full wavelength spans the view width; max guards against dividing by zero before
        // layout.
        double angle = 2 * Math.PI * x / Math.max(getWidth(), 1) + phase;
        // Adding 1 keeps the value non-negative: at x = width / 4 with phase 0, sin is 1 and the
        // height is 2 * amplitude.
        return amplitude() * (1 + (float) Math.sin(angle));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                if (listener != null) {
                    // At the centre the angle is pi plus the phase, so the reported value goes
                    // through one full rise and fall per cycle.
                    listener.onWave(waveHeight(getWidth() / 2f));
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, height);
        // Samples every 8 pixels; the closing lineTo to (width, height) finishes the shape whether
        // or not the last sample landed on width.
        for (int x = 0; x <= width; x += 8) {
            path.lineTo(x, height - waveHeight(x));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
