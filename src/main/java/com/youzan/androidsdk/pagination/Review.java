/*
 * Reads one goods review from JSON, including its picture list, into fields that are set once in
 * the constructor and only read afterwards.
 */
package com.youzan.androidsdk.pagination;

import com.youzan.androidsdk.JsonListUtil;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条商品评价。
 */
public class Review {
    private String nickname;
    private String avatarUrl;
    private String content;
    private int rate;
    private String createTime;
    private String sellerComment;
    private List<String> pictures;

    /**
     * Missing keys read as 0, "" or false; a null json leaves every field at its default.
     */
    public Review(JSONObject json) throws JSONException {
        if (json != null) {
            nickname = json.optString("nickname");
            avatarUrl = json.optString("avatar_url");
            content = json.optString("content");
            // rate is the raw integer from the reply, 0 when absent; no range is enforced here.
            rate = json.optInt("rate");
            // create_time stays the string exactly as sent, with no date parsing.
            createTime = json.optString("create_time");
            sellerComment = json.optString("seller_comment");
            // The picture list comes from JsonListUtil.parseList with String elements; what a
            // missing pictures key yields is decided there, so callers should not assume a
            // non-null list.
            pictures = JsonListUtil.parseList(json, "pictures", String.class);
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public int getRate() {
        return rate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSellerComment() {
        return sellerComment;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
