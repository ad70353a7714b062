/*
 * Base of ShareData that holds the five share fields; the subclass fills them, and only desc, link
 * and title have getters here.
 */
package com.youzan.androidsdk.c.model;

/**
 * 分享信息：a 为描述，e 为链接，g 为标题。
 */
public class e {
    protected String title;
    protected String desc;
    protected String link;
    protected String imageUrl;
    protected String url;

    public String a() {
        return desc;
    }

    public String e() {
        return link;
    }

    public String g() {
        return title;
    }
}
