package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信图片大小枚举
 */

final class QlogoUrlResizer {

    /**
     * @param size the requested size of the resource.
     * @return bucket for the given size: 46, 64, 96 or 132, or 0 (original size)
     *         for 0, negative sizes and sizes above 175.
     */
    private static int snapToBucket(int size) {
        if (size == 0) {
            return 0;
        } else if (0 < size && size <= 46){
            return 46;
        } else if (46 < size && size <= 64){
            return 64;
        } else if (64 < size && size <= 96){
            return 96;
        } else if (96 < size && size <= 175){
            // The 97–175 range snaps to 132.
            return 132;
        } else {
            return 0;
        }
    }

    private static boolean isNumeric(String str){
        if (str == null || str.length() <= 0)
            return false;
        int i = str.length();
        char c;
        // Only ASCII digits count, so signs or spaces make the segment non-numeric.
        while (i > 0) {
            c = str.charAt(i - 1);
            if (!(c <= '9' && c >= '0'))
                return false;
            i--;
        }
        return true;
    }

    public static boolean isQlogoUrl(Uri uri) {
        return "wx.qlogo.cn".equalsIgnoreCase(uri.getHost());
    }

    public static Uri resizeQlogoUrl(Uri uri, int size, int width, int height, int scaleType, boolean centerCrop, int quality) {
        List<String> pathSegments = stripSizeSegment(uri);
        Uri result = uri;
        // Without a numeric last segment the uri is returned unchanged.
        if (pathSegments != null && pathSegments.size() > 0) {
            // determine the size
            int maxSize = Math.max(width, height);
            // The size parameter is not used; the bucket comes from the larger of width and
            // height. Example: 80x120 gives 120, which snaps to 132.
            int sizeSnap = snapToBucket(maxSize);

            // create the new uri
            Uri.Builder builder = uri.buildUpon();
            // The path is cleared and then rebuilt, so the bucket replaces the old size segment
            // instead of being added after it.
            builder.path(null);
            for (String seg : pathSegments) {
                builder.appendPath(seg);
            }
            builder.appendPath(String.valueOf(sizeSnap));
            result = builder.build();
        }
        return result;
    }

    /**
     * Copies the path segments, dropping the last one if it is a known size bucket.
     *
     * @param uri had better be qlogo uri
     * @return the copied path segments, or null if the last segment is not numeric.
     */
    private static List<String> stripSizeSegment(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        int size;
        if (pathSegments != null && pathSegments.size() > 0) {
            size = pathSegments.size();
            String lastSeg = pathSegments.get(size - 1);
            if (isNumeric(lastSeg)){
                // check if it is an original size.
                int lastSize = Integer.valueOf(lastSeg);
                // Only a value that is already a bucket is dropped: 0 or 132 is dropped, but 100
                // is kept and the new bucket is added after it.
                if (lastSize == snapToBucket(lastSize)) {
                    size--;
                }

                List<String> result = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    result.add(pathSegments.get(i));
                }
                return result;
            }
        }
        return null;
    }
}
