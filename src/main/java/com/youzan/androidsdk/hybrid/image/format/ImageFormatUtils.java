/*
 * Converts between the integer image format ids 1 to 6 and their lowercase names, with JPEG as the
 * fallback in both directions. getFormatName returns "jpeg" for 1 and for any unknown id.
 * getFormatId matches names ignoring case and returns 1 for "jpg", for any unmatched name and for
 * null, so getFormatId(getFormatName(n)) gives back n for each n from 1 to 6.
 */
package com.youzan.androidsdk.hybrid.image.format;

/**
 * image format 名称与 int 值之间的相互转换.
 */
public class ImageFormatUtils {

    private static final int IMAGE_FORMAT_JPEG = 1;
    private static final int IMAGE_FORMAT_PNG = 2;
    private static final int IMAGE_FORMAT_GIF = 3;
    private static final int IMAGE_FORMAT_WEBP = 4;
    private static final int IMAGE_FORMAT_TIFF = 5;
    private static final int IMAGE_FORMAT_BMP = 6;

    public static String getFormatName(int formatId) {
        String formatName;
        switch (formatId) {
            case IMAGE_FORMAT_JPEG:
            // The default label shares the JPEG branch, so ids such as 0, -1 or 99 all yield
            // "jpeg".
            default:
                formatName = "jpeg";
                break;
            case IMAGE_FORMAT_PNG:
                formatName = "png";
                break;
            case IMAGE_FORMAT_GIF:
                formatName = "gif";
                break;
            case IMAGE_FORMAT_WEBP:
                formatName = "webp";
                break;
            case IMAGE_FORMAT_TIFF:
                formatName = "tiff";
                break;
            case IMAGE_FORMAT_BMP:
                formatName = "bmp";
                break;
        }
        return formatName;
    }

    public static int getFormatId(String formatName) {
        int formatId;
        // Only "jpg" is tested here, yet "jpeg" still ends up as 1 through the final else;
        // equalsIgnoreCase returns false for null, so null also reaches that else.
        if ("jpg".equalsIgnoreCase(formatName)) {
            formatId = IMAGE_FORMAT_JPEG;
        } else if ("png".equalsIgnoreCase(formatName)) {
            formatId = IMAGE_FORMAT_PNG;
        } else if ("gif".equalsIgnoreCase(formatName)) {
            formatId = IMAGE_FORMAT_GIF;
        } else if ("webp".equalsIgnoreCase(formatName)) {
            formatId = IMAGE_FORMAT_WEBP;
        } else if ("tiff".equalsIgnoreCase(formatName)) {
            formatId = IMAGE_FORMAT_TIFF;
        } else if ("bmp".equalsIgnoreCase(formatName)) {
            formatId = IMAGE_FORMAT_BMP;
        } else {
            formatId = IMAGE_FORMAT_JPEG;
        }
        return formatId;
    }

}
