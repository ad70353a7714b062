/*
 * Renders each topic row from the shared map and sends the two taps elsewhere. The follow button
 * reports to OnFollowClickListener after a login check, and the row opens TopicDetailActivity with
 * the topic's id, title, column name and image. The adapter never changes the follow state itself,
 * so the listener's owner must update the topic and refresh.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jingjiribao.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 话题栏目列表：图片、标题、关注人数、讨论数和关注按钮。The topics and the config are read from
 * dataMap ("topiclist", "topicconfig") at each bind, so the caller fills the map and calls
 * notifyDataSetChanged.
 */
public class TopicColumnListAdapter extends BaseAdapter {
    protected Activity activity;
    protected Context context;
    private OnFollowClickListener followListener;
    private HashMap<String, Object> dataMap;
    private String columnName;

    public TopicColumnListAdapter(Activity activity, Context context, OnFollowClickListener followListener, HashMap<String, Object> dataMap, String columnId, String columnName) {
        this.activity = activity;
        this.context = context;
        this.followListener = followListener;
        this.dataMap = dataMap;
        this.columnName = columnName;
    }

    @SuppressWarnings("unchecked")
    private List<TopicListBean.ListBean> topics() {
        // The map holds Object values, so a value of the wrong type under "topiclist" fails with
        // ClassCastException only here, when the list is read.
        return (List<TopicListBean.ListBean>) dataMap.get("topiclist");
    }

    private TopicListBean.ConfigBean config() {
        return (TopicListBean.ConfigBean) dataMap.get("topicconfig");
    }

    @Override
    public int getCount() {
        // A missing list counts as empty. getItem and getView assume the list exists because they
        // are only called for positions below this count.
        return topics() == null ? 0 : topics().size();
    }

    @Override
    public Object getItem(int position) {
        return topics().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates against the parent without attaching to it, and caches the found views in the
        // tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_column_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicListBean.ListBean topic = topics().get(position);
        TopicListBean.ConfigBean config = config();
        // Without a config the labels are empty and only numbers show: 12 interested and 5
        // discussions give "12  5" rather than "12<attention>  5<talkAbout>".
        String attention = config != null ? config.getAttention() : "";
        String talkAbout = config != null ? config.getTalkAbout() : "";
        holder.title.setText(topic.getTitle());
        holder.counts.setText(topic.getInterestCount() + attention + "  " + topic.getTopicCount() + talkAbout);
        // Glide shows the placeholder while loading; loading into a recycled row's ImageView
        // replaces that view's earlier request.
        Glide.with(context).load(topic.getImgUrl()).centerCrop().placeholder(R.drawable.new_list_nomal_item_image_big).into(holder.image);
        if (followListener == null) {
            holder.follow.setVisibility(View.GONE);
        } else {
            holder.follow.setVisibility(View.VISIBLE);
            // A followed topic (isFollow 1) shows the config's followed text, and any other value
            // shows the follow text.
            holder.follow.setText(topic.getIsFollow() == 1 ? (config != null ? config.getHasAttention() : "") : attention);
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 未登录时先登录
                    if (!ReaderApplication.getInstace().isLogins) {
                        // The login branch returns without calling the listener, so the user must
                        // tap follow again after logging in.
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAskBarLogin", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        ToastUtils.showShort(context, context.getResources().getString(R.string.please_login));
                        return;
                    }
                    // 1 关注，0 取消关注
                    followListener.onFollowClick(topic.getTopicID(), topic.getIsFollow() == 1 ? 0 : 1);
                }
            });
        }
        // The row listener is set on every bind and captures this position's topic, so a recycled
        // row opens the topic it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", topic.getTopicID());
                bundle.putString("news_title", topic.getTitle());
                bundle.putString("columnFullName", columnName);
                bundle.putString("imageTopPathUrl", topic.getImgUrl());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Gets the topic and the action: 1 follow, 0 unfollow.
     */
    public interface OnFollowClickListener {
        void onFollowClick(int topicId, int action);
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView counts;
        TextView follow;

        /**
         * All four ids must exist in topic_column_list_item; findViewById returns null for a
         * missing one, and the first use of that view in getView throws.
         */
        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.img_topic_column_item);
            title = (TextView) view.findViewById(R.id.tv_topic_column_item_title);
            counts = (TextView) view.findViewById(R.id.tv_topic_column_item_counts);
            follow = (TextView) view.findViewById(R.id.tv_topic_column_item_follow);
        }
    }
}
