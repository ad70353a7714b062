/*
 * Static string helpers for emptiness and digit checks, URL and page-title tests, title cleanup,
 * query parsing, sentence splitting, the JSON reply for a web page's share callback and clipboard
 * copying. isInvalidTitle builds on isValidUrl, the parser and splitter rely on isEmpty and
 * isBlank, and nothing holds state.
 */
package com.galvovex.jingjiribao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);
    /** 朗读分句用的句末标点 */
    private static final String SENTENCE_ENDS = "。！？!?；;\n";

    /** null 或长度为 0 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** null 或只有空白 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 全部是数字（至少一位） */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones, while a
            // sign or decimal point makes the result false, as with "-1".
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** http/https/ftp 开头的网址 */
    public static boolean isValidUrl(String str) {
        return str != null && URL.matcher(str.trim()).matches();
    }

    /** 网页标题不可用：是网址、文件名或空白页 */
    public static boolean isInvalidTitle(String title) {
        // title must not be null; lower-casing lets "INDEX.HTML" match the file-name checks.
        String t = title.trim().toLowerCase();
        return isValidUrl(t) || t.startsWith("about:") || t.endsWith(".html") || t.endsWith(".htm") || t.endsWith(".php");
    }

    /** 列表标题：去掉首尾空白，换行换成空格 */
    public static String formatTitle(String title) {
        if (title == null) {
            return "";
        }
        // Only whitespace runs that contain a line break collapse to one space; tabs or spaces
        // elsewhere inside the title stay as they are.
        return title.trim().replaceAll("\\s*[\\r\\n]+\\s*", " ");
    }

    /** 网址 ? 后的参数（# 前），值按 UTF-8 解码 */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (isEmpty(url)) {
            return params;
        }
        int start = url.indexOf('?');
        // Without a ? the whole string is parsed as the query.
        String query = start < 0 ? url : url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no = or an empty key, such as "flag" or "=x"; a repeated key keeps
            // its last value, and keys are not decoded.
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                // URLDecoder also turns + into a space; a malformed % escape throws
                // IllegalArgumentException and the raw value is kept.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // keep the raw value
            }
            params.put(pair.substring(0, eq), value);
        }
        return params;
    }

    /**
     * 分句：delimiter 为 null 时按句末标点切分（标点留在句尾），否则按 delimiter 切分；去掉空句
     */
    public static List<String> splitByDelimiter(String text, String delimiter) {
        List<String> parts = new ArrayList<>();
        if (isEmpty(text)) {
            return parts;
        }
        if (delimiter != null) {
            // Quoted so the delimiter is matched literally, not as a regular expression.
            for (String part : text.split(Pattern.quote(delimiter))) {
                if (!isBlank(part)) parts.add(part.trim());
            }
            return parts;
        }
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sentence.append(c);
            // Example: "a。b！ c" gives "a。", "b！" and "c"; each mark stays with its sentence, and
            // any text after the last mark forms a final sentence.
            if (SENTENCE_ENDS.indexOf(c) >= 0) {
                if (!isBlank(sentence.toString())) parts.add(sentence.toString().trim());
                sentence.setLength(0);
            }
        }
        if (!isBlank(sentence.toString())) parts.add(sentence.toString().trim());
        return parts;
    }

    /**
     * 分享结果通知网页（xkyShareNotify）的参数：status 1 成功、0 失败、-1 取消
     */
    public static String buildShareNotifyParam(int status, String param, String code) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            // A null param or code becomes an empty string, so all three keys are always present.
            result.put("param", param == null ? "" : param);
            result.put("code", code == null ? "" : code);
        } catch (JSONException e) {
            // keys and values are plain strings and ints
        }
        return result.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
