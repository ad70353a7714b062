/*
 * Static helpers that each hand the caller a new or existing image: two recolour an image, one
 * removes its colour, one rasterises any Drawable and one decodes a file. None of them keep state,
 * so they can be called in any order.
 */
package com.galvovex.jingjiribao.util;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 图片工具：按颜色着色图标，转灰度，Drawable 转 Bitmap，读本地图片文件。
 */
public class BitmapLoader {

    /**
     * 返回按 colors 着色的图标（着色的是 mutate 后的副本，同一资源的其他实例不受影响）
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * 不透明的部分全部换成 color 的新图
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's own alpha and replaces only its colour, so a half-transparent
        // edge pixel stays half-transparent in the new colour; the source bitmap is left
        // unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    /**
     * 灰度的新图（饱和度为 0）
     */
    public static Bitmap toGrayBitmap(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy, so recycling or drawing into the
            // result affects the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, for example a plain colour drawable;
        // clamping to 1 gives a 1x1 bitmap instead of an IllegalArgumentException from
        // createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This sets the bounds of the passed drawable itself, so it keeps the bitmap's size
        // afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 读本地图片文件，读不出时为 null
     */
    public static Bitmap loadBitmap(String path) {
        // Decodes at full resolution with no sampling; for large photos
        // ImageFileUtils.decodeBitmap limits the size.
        return BitmapFactory.decodeFile(path);
    }
}
