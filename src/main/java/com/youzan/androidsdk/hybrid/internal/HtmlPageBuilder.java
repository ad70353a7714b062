package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.androidsdk.hybrid.R;

/**
 * 此类用于构建 HTML 页面
 */
final class HtmlPageBuilder {

    /**
     * 判断 HTML 页面中是否包含视频
     */
    public static boolean hasVideo(String html) {
        // A plain substring test: "video" anywhere counts, whether in a tag, an attribute, a class
        // name or text. Null or empty input returns false.
        return !TextUtils.isEmpty(html) && html.contains("video");
    }

    /**
     * 构建一个用于包含图文信息的 HTML 页面
     *
     * @param context 上下文
     * @param body    展示内容
     * @return 返回构建好的 HTML 页面
     */
    public static String buildHtmlPage(Context context, String body) {

        // The footer text comes from a string resource and is inserted as is.
        final String foot = context.getResources().getString(R.string.yzappsdk_copyright);

        StringBuilder builder = new StringBuilder();
        // The style block fits images to the page width and defines paired classes for the normal
        // layout and the empty-page layout chosen below.
        builder.append("<!DOCTYPE html><html lang=\"zh-cmn-Hans\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1\">" +
                "<style>" +
                "html,iframe{width:auto;height:100%;margin:0;padding:0;border:0;font:inherit;vertical-align:baseline;max-width:100%}" +
                "img{max-width: 100% !important;width:auto !important;height:auto !important;margin:0;padding:0;border:0;font:inherit;vertical-align:baseline;max-width:100%}" +
                "ol,ul{list-style:none;padding:0}" +
                "a{text-decoration:none}" +
                ".fixed-body{margin:0;padding:0;width:auto;position:relative;height:100%}" +
                "body{margin:0;padding:0;width:auto;position:relative;min-height:100%}" +
                ".container{margin:8px 8px 0 8px;position:relative;min-height:640px;}" +
                ".fixed-container{margin:8px 8px 0 8px;height:100%}" +
                ".edui-faked-video{width:100%;height:255px}" +
                ".foot-copyright{position:relative;width:100%;bottom:0;z-index:1;background-color:#f8f8f8;color:#999;font-size:12px;line-height:16px;border-top-width:1px}" +
                ".fixed-foot-copyright{position:absolute;width:100%;bottom:0;z-index:1;background-color:#f8f8f8;color:#999;font-size:12px;line-height:16px;border-top-width:1px}" +
                ".foot-copyright-text{margin:0;color:#ccc;text-align:center;padding:24px 0 24px}" +
                ".empty-hint-text{font-size:16pt;text-align:center;color:#888;margin:0 auto;position:relative;top:40%}" +
                "</style></head>\n");

        boolean isEmpty = TextUtils.isEmpty(body);
        // A null or empty body gets a full-height page with a centered hint paragraph and an
        // absolutely positioned footer, so the footer sits at the bottom even with no content.
        if (isEmpty) {
            builder.append("<body class=\"fixed-body\"><div class=\"fixed-container\">");
            builder.append(
                    "<p class=\"empty-hint-text\">店主很忙, 什么也没留下</p>");
            builder.append("</div><div class=\"fixed-foot-copyright\"><p class=\"foot-copyright-text\">");
        } else {
            // A non-empty body is inserted without escaping, so it must already be HTML; here the
            // footer is relatively positioned and follows the content.
            builder.append("<body><div class=\"container\">");
            builder.append(body);
            builder.append("</div><div class=\"foot-copyright\"><p class=\"foot-copyright-text\">");
        }
        if (foot != null) {
            builder.append(foot);
        }
        builder.append("</p></div></body></html>");
        return builder.toString();
    }

}
