/*
 * Passes a null follow listener, which makes the parent hide the follow button on every row, and
 * an empty column id.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * 我关注的话题：与话题栏目列表同样的行，没有关注按钮
 */
public class MyTopicFollowListAdatper extends TopicColumnListAdapter {
    public MyTopicFollowListAdatper(Activity activity, Context context, HashMap<String, Object> dataMap, String columnName) {
        super(activity, context, null, dataMap, "", columnName);
    }
}
