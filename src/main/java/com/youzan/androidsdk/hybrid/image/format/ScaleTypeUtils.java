/*
 * Translates an integer scale-type code into an Android ImageView.ScaleType. Codes 0 to 7 each
 * have their own case, and 6 and 7 both give CENTER_CROP. Any other value, negatives included,
 * falls back to FIT_CENTER.
 */
package com.youzan.androidsdk.hybrid.image.format;

import android.widget.ImageView;

public class ScaleTypeUtils {

    private static final int SCALE_TYPE_SCALE_TO_FILL = 0;
    private static final int SCALE_TYPE_SCALE_ASPECT_FIT = 1;
    private static final int SCALE_TYPE_SCALE_ASPECT_FIT_CENTER = 2;
    private static final int SCALE_TYPE_SCALE_ASPECT_FIT_END = 3;
    private static final int SCALE_TYPE_CENTER = 4;
    /**
     * The values do not follow declaration order: TOP is 6 and CENTER_INSIDE is 5.
     */
    private static final int SCALE_TYPE_TOP = 6;
    private static final int SCALE_TYPE_CENTER_INSIDE = 5;
    private static final int SCALE_TYPE_SCALE_ASPECT_FILL = 7;

    public static ImageView.ScaleType toScaleType(int scaleType) {
        ImageView.ScaleType scaleType1;
        switch (scaleType) {
            case SCALE_TYPE_SCALE_TO_FILL:
                // Code 0 stretches the image to FIT_XY and ignores its aspect ratio.
                scaleType1 = ImageView.ScaleType.FIT_XY;
                break;
            case SCALE_TYPE_SCALE_ASPECT_FIT_END:
                scaleType1 = ImageView.ScaleType.FIT_END;
                break;
            case SCALE_TYPE_SCALE_ASPECT_FIT:
                // Code 1 aligns the image to the start (FIT_START), 2 centres it and 3 aligns it
                // to the end.
                scaleType1 = ImageView.ScaleType.FIT_START;
                break;
            case SCALE_TYPE_SCALE_ASPECT_FIT_CENTER:
                scaleType1 = ImageView.ScaleType.FIT_CENTER;
                break;
            case SCALE_TYPE_CENTER:
                scaleType1 = ImageView.ScaleType.CENTER;
                break;
            case SCALE_TYPE_CENTER_INSIDE:
                scaleType1 = ImageView.ScaleType.CENTER_INSIDE;
                break;
            case SCALE_TYPE_SCALE_ASPECT_FILL:
                scaleType1 = ImageView.ScaleType.CENTER_CROP;
                break;
            case SCALE_TYPE_TOP:
                scaleType1 = ImageView.ScaleType.CENTER_CROP;
                break;
            default:
                // Unknown codes get the same result as code 2.
                scaleType1 = ImageView.ScaleType.FIT_CENTER;
                break;
        }
        return scaleType1;
    }
}
