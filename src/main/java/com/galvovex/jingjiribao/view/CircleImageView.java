/*
 * Each draw clips the image to the largest circle centred in the view, and once setBorderColor has
 * been called it strokes a 2dp ring on top; nothing here turns the border off again.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片裁成圆形, 可加一圈边框
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder = false;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        hasBorder = true;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restores before the border so the ring is drawn without the clip.
        canvas.restore();
        if (hasBorder) {
            // Pulling the radius in by half the stroke keeps the whole ring inside the clip
            // circle; for example, a 100x60 view has radius 30, and at 2dp on density 2 the ring
            // is centred at 28.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius() - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
