/*
 * Blurs a bitmap with two one-dimensional box passes, first along rows and then along columns.
 * Each pass reads one int array and writes the other, so no pass reads a value it has already
 * changed.
 */
package com.galvovex.jingjiribao.common;

import android.graphics.Bitmap;

/**
 * 图片模糊（横竖各做一遍半径为 radius 的均值模糊）
 */
public class BlurUtil {

    /**
     * @param canReuseInBitmap 为 true 且图可修改时直接模糊原图，否则模糊一份副本
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // This is the horizontal pass: h lines of w pixels, with neighbours 1 apart and lines w
        // apart. The next call swaps these for the vertical pass and writes back into pixels.
        boxBlur(pixels, buffer, h, w, radius, 1, w);
        boxBlur(buffer, pixels, w, h, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向模糊：共 lines 行，每行 length 个像素，行内相邻像素下标差 step，相邻行差 lineStep
     */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so with radius 2, pixel 0 averages only
                // pixels 0 to 2 (n = 3); radius must be zero or more, because a negative value
                // leaves n at 0 for the division.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
