/*
 * Parses with Gson into the discussion-entry fields it inherits plus a config object. The empty
 * nested class reuses the topic detail config's fields, so both configs parse alike.
 */
package com.galvovex.jingjiribao.topicPlus.bean;

import com.google.gson.Gson;

/**
 * 回帖内容（getTopicDiscussContent）：与回帖列表中的一条同形（标题、内容、图片、点赞数等），另带话题的文字配置。
 */
public class TopicDiscussContentResponse extends TopicDetailDiscussListResponse.ListEntity {

    private ConfigEntity config;

    public static TopicDiscussContentResponse objectFromData(String str) {

        return new Gson().fromJson(str, TopicDiscussContentResponse.class);
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public static class ConfigEntity extends TopicDetailMainInfoResponse.ConfigEntity {
    }
}
