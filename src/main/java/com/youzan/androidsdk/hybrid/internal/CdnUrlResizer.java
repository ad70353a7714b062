/*
 * Static helpers: isCdnUrl tests the host suffix, and resizeCdnUrl builds the resize query the
 * class comment describes and sets it as the uri's query.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 图片 CDN 的缩放：在地址后接 imageView2/{模式}/w/{宽}/h/{高}[/q/{质量}]，模式 1 为裁剪填满，2 为等比缩放。
 */
final class CdnUrlResizer {

    private CdnUrlResizer() {
    }

    public static boolean isCdnUrl(Uri uri) {
        String host = uri.getHost();
        // A uri without a host gives false; the suffix match ignores case.
        return host != null && host.toLowerCase().endsWith("cdn.example");
    }

    /**
     * Without a width or height the uri is returned unchanged; any query it had is replaced.
     */
    public static Uri resizeCdnUrl(Uri uri, int size, int width, int height, int scaleType,
                                   boolean centerCrop, int quality) {
        if (width <= 0 && height <= 0) {
            return uri;
        }
        // For example, width 200, height 0, centerCrop true and quality 75 give
        // imageView2/1/w/200/q/75; a quality outside 1 to 100 is dropped.
        StringBuilder query = new StringBuilder("imageView2/").append(centerCrop ? 1 : 2);
        if (width > 0) {
            query.append("/w/").append(width);
        }
        if (height > 0) {
            query.append("/h/").append(height);
        }
        if (quality > 0 && quality <= 100) {
            query.append("/q/").append(quality);
        }
        String path = uri.getEncodedPath();
        // An empty path becomes / so that the query follows a path.
        return uri.buildUpon().encodedPath(TextUtils.isEmpty(path) ? "/" : path)
                .encodedQuery(query.toString()).build();
    }
}
