/*
 * Checks ImageUrlResizer.resizeImageUrl on four URLs. A CDN image gets its query replaced by an
 * imageView2 resize spec, while a zero width and height, or another host, leaves the URL as given.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlResizerTest {

    @Test
    public void cdnImagesAskTheCdnForTheSizeAndOtherImagesStayAsTheyAre() {
        // The old v=2 query is dropped, not merged.
        assertEquals("https://img.cdn.example/goods/1.png?imageView2/1/w/200/h/100/q/80",
                ImageUrlResizer.resizeImageUrl(Uri.parse("https://img.cdn.example/goods/1.png?v=2"),
                        0, 200, 100, 1, true, 80).toString());
        // With false, height 0 and quality 0, the mode becomes 2 and only the width is written.
        assertEquals("https://img.cdn.example/goods/1.png?imageView2/2/w/64",
                ImageUrlResizer.resizeImageUrl(Uri.parse("https://img.cdn.example/goods/1.png"),
                        0, 64, 0, 1, false, 0).toString());
        assertEquals("https://img.cdn.example/goods/1.png",
                ImageUrlResizer.resizeImageUrl(Uri.parse("https://img.cdn.example/goods/1.png"),
                        0, 0, 0, 1, true, 80).toString());
        assertEquals("https://static.example/a.png",
                ImageUrlResizer.resizeImageUrl(Uri.parse("https://static.example/a.png"),
                        0, 200, 100, 1, true, 80).toString());
    }
}
