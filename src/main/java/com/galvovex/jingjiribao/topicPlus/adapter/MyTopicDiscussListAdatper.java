/*
 * Fills a list widget with discussion posts, one row for each entry of the list given to the
 * constructor, and routes taps on a row or a picture to other screens. getView reuses a recycled
 * row through its tagged ViewHolder. From the entry it sets the review-status badge, title, text,
 * time, counts and picture grid, then installs a click listener chosen by the status. Pending and
 * rejected rows open the review detail screen with the whole entry; approved rows open the
 * discussion detail screen by id. Tapping a picture calls openImageViewer with the entry's full
 * picture list and the tapped index. The account, the config set through setConfig and the screen
 * width measured in the constructor are shared by all rows.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussDetailVerifyActivity;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

import java.util.ArrayList;

public class MyTopicDiscussListAdatper extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so the list is shared rather than
     * copied. Entries the caller adds or removes show up once notifyDataSetChanged runs.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    /**
     * Starts as a fresh ConfigBean so that an approved row's click can read it even if setConfig
     * was never called.
     */
    private TopicDetailDiscussListResponse.ConfigBean config = new TopicDetailDiscussListResponse.ConfigBean();
    private Account account;
    private boolean fromTopicDetail;//是否从话题详情进入
    /**
     * Screen width in pixels, measured once in the constructor. Every picture size set in getView
     * is derived from it.
     */
    private int displayWidth;

    public MyTopicDiscussListAdatper(Context mContext, ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList, Account account, boolean fromTopicDetail) {
        this.context = mContext;
        this.discussList = discussList;
        this.account = account;
        this.fromTopicDetail = fromTopicDetail;
        // The context must be an Activity, because the window manager is reached through this
        // cast; any other Context type throws ClassCastException here.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        displayWidth = point.x;
        displayWidth -= (CommonUtils.dpToPx(context, 0.0F));
        Logger.verbose("displayWithPx","displayWithPx:"+displayWidth);
    }

    /**
     * The approved-row listeners read this field when a row is tapped, not when it is bound. A
     * later call therefore also affects rows already on screen.
     */
    public void setConfig(TopicDetailDiscussListResponse.ConfigBean config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        // Reads the shared list on every call, so the row count follows whatever the caller
        // currently holds in it.
        return discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot and not to a post, and it
        // changes when entries shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The entry is read first and made final so that the click listeners created below can
        // capture it.
        final TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);
        // A recycled row that carries no holder tag is inflated afresh as well, so every row used
        // below has a bound holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_my_topic_discuss_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // row left. The same rule explains every show and hide pair below.
        if (position == 0) {//第一个item的上端顶头
            holder.discussView.setVisibility(View.VISIBLE);
        } else {
            holder.discussView.setVisibility(View.GONE);
        }

        // Pictures are counted only when attUrls and its picture list are both non-null. A missing
        // list counts as zero, which selects the text-only layout.
        int imageCount = 0;//没有图片时为0
        if (item.getAttUrls() != null && item.getAttUrls().getPics() != null && item.getAttUrls().getPics().size() != 0) {
            imageCount = item.getAttUrls().getPics().size();//获取图片数
        }

        holder.discussTimeTv.setText(item.getCreateTime());//动态时间

        // Each status branch sets the badge, the counts and the reason line, and it replaces the
        // row's click listener so a recycled row never opens the previous entry. A status other
        // than 0, 1 or 2 matches no branch.
        if (item.getDiscussStatus() == 0) {//待审查 点击跳转到审核详情页面
            holder.discussStateIv.setImageResource(R.drawable.icon_dsh);
            holder.discussStateTv.setText("待审查");
            holder.discussReasonTv.setVisibility(View.GONE);
            //待审查时不展示点赞 评论
            holder.discussGreatIv.setVisibility(View.GONE);
            holder.discussGreatTv.setVisibility(View.GONE);
            holder.discussCommentIv.setVisibility(View.GONE);
            holder.discussCommentTv.setVisibility(View.GONE);

            // The listener captures this position's entry and sends the whole entry as a
            // Serializable under discussBean, with a fixed screen title.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editIntent = new Intent(MyTopicDiscussListAdatper.this.context, TopicDiscussDetailVerifyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("discussTitle", "我的话题");
                    bundle.putSerializable("discussBean", item);
                    editIntent.putExtras(bundle);
                    context.startActivity(editIntent);
                }
            });
        } else if (item.getDiscussStatus() == 1) {//已通过
            holder.discussStateIv.setImageResource(R.drawable.icon_ytg);
            holder.discussStateTv.setText("已通过");
            holder.discussReasonTv.setVisibility(View.GONE);
            //已通过显示点赞，评论
            holder.discussGreatIv.setVisibility(View.VISIBLE);
            holder.discussGreatTv.setVisibility(View.VISIBLE);
            holder.discussCommentIv.setVisibility(View.VISIBLE);
            holder.discussCommentTv.setVisibility(View.VISIBLE);

            // Counts are turned into text with String.valueOf because setText with a bare int
            // would be treated as a string resource id.
            holder.discussGreatTv.setText(String.valueOf(item.getPraiseCount()));
            holder.discussCommentTv.setText(String.valueOf(item.getCommentCount()));

            convertView.setOnClickListener(new View.OnClickListener() {//动态详情
                @Override
                public void onClick(View v) {
                    TopicDetailMainInfoResponse.ConfigEntity configEntity = new TopicDetailMainInfoResponse.ConfigEntity();
                    configEntity.setTopic(config.getTopic());
                    configEntity.setAttention(config.getAttention());
                    configEntity.setHasAttention(config.getHasAttention());
                    configEntity.setParticipate(config.getParticipate());
                    configEntity.setTalkAbout(config.getTalkAbout());
                    configEntity.setMyTopic(config.getMyTopic());
                    configEntity.setMyAttention(config.getMyAttention());
                    configEntity.setMyParticipate(config.getMyParticipate());
                    configEntity.setGovImage(config.getGovImage());
                    configEntity.setGovName(config.getGovName());
                    // Writes the account's uid, nickname and face URL into the list entry itself,
                    // so the entry held in the shared list stays changed for later binds. The
                    // account must be non-null by the time an approved row is tapped.
                    item.setUid(account.getUid());
                    item.setNickName(account.getNickName());
                    item.setFaceUrl(account.getFaceUrl());
                    Logger.verbose("listBean", "listBean-to:" + GsonUtils.toJson(item));
                    Intent discussDetailIntent = new Intent(MyTopicDiscussListAdatper.this.context, TopicDiscussDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicTitle", "我的话题");
                    // The detail screen gets ids and a flag rather than the entry: the discussion
                    // id as an int, the topic id made into a string by concatenation, and whether
                    // the list was opened from topic detail.
                    bundle.putInt("discussID", item.getDiscussID());
                    bundle.putString("topicID", item.getTopicID() + "");
                    bundle.putBoolean("isFromTopicDetail", fromTopicDetail);
                    discussDetailIntent.putExtras(bundle);
                    context.startActivity(discussDetailIntent);
                }
            });
        } else if (item.getDiscussStatus() == 2) {//未通过
            // Rejected rows hide the counts just as pending rows do, and this is the only branch
            // that can make the reason line visible.
            holder.discussStateIv.setImageResource(R.drawable.icon_wtg);
            holder.discussStateTv.setText("未通过");
            //未通过时不展示点赞 评论
            holder.discussGreatIv.setVisibility(View.GONE);
            holder.discussGreatTv.setVisibility(View.GONE);
            holder.discussCommentIv.setVisibility(View.GONE);
            holder.discussCommentTv.setVisibility(View.GONE);

            // An empty reason hides the line instead of leaving a blank row.
            if (StringUtils.isEmpty(item.getReason())) {//未通过原因
                holder.discussReasonTv.setVisibility(View.GONE);
            } else {
                holder.discussReasonTv.setVisibility(View.VISIBLE);
                holder.discussReasonTv.setText(item.getReason());
            }
            //未通过的动态 点击跳转到审核详情页面
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same target screen and extras as a pending row, so one review
                    // screen serves both states.
                    Intent reeditIntent = new Intent(MyTopicDiscussListAdatper.this.context, TopicDiscussDetailVerifyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("discussTitle", "我的话题");
                    bundle.putSerializable("discussBean", item);
                    reeditIntent.putExtras(bundle);
                    context.startActivity(reeditIntent);
                }
            });
        }

        //是否显示标题
        holder.discussTitleTv.setVisibility(fromTopicDetail ? View.GONE : View.VISIBLE);
        //标题
        holder.discussTitleTv.setText(item.getTitle());
        //动态内容
        holder.discussContentTv.setText(item.getContent());
        //图片
        if (imageCount == 0) {
            // With no pictures the text may run to four lines; every picture layout below limits
            // it to two.
            holder.discussContentTv.setMaxLines(4);
            holder.discussOneLay.setVisibility(View.GONE);
        } else if (imageCount == 1) {
            holder.discussContentTv.setMaxLines(2);
            holder.discussOneLay.setVisibility(View.VISIBLE);
            holder.discussOneUrlIv.setVisibility(View.VISIBLE);
            holder.discussTwoLay.setVisibility(View.GONE);
            holder.discussThreeLay.setVisibility(View.GONE);
            // The width is the full display width and the height is 9/16 of it, with integer
            // division first. For a 1080 px display, 1080/16 is 67, and 67 times 9 gives 603 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth, displayWidth/16*9);
            holder.discussOneLay.setLayoutParams(layoutParams);
            // Each load appends a fixed suffix to the picture URL and shows a placeholder drawable
            // matched to the slot. DiskCacheStrategy.SOURCE keeps the downloaded source data in
            // Glide's disk cache.
            com.bumptech.glide.Glide.with(context)
                    .load(item.getAttUrls().getPics().get(0).getUrl()+"@!md169").asBitmap().centerCrop().placeholder(R.drawable
                    .ic_topic_discuss_image21)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.discussOneUrlIv);
            // Picture listeners are set again on each bind for the same reason as the row
            // listener: they capture this row's entry.
            holder.discussOneUrlIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 points into the full picture list, which matches this slot because
                    // the single slot shows the first picture.
                    openImageViewer(item.getAttUrls(), 0);
                }
            });
        } else if (imageCount == 2) {
            holder.discussContentTv.setMaxLines(2);
            holder.discussOneLay.setVisibility(View.VISIBLE);
            holder.discussOneUrlIv.setVisibility(View.GONE);
            holder.discussTwoLay.setVisibility(View.VISIBLE);
            // The one-picture branch gives this container an explicit 16:9 height. A recycled row
            // coming from that branch would keep it, so the height is reset to WRAP_CONTENT and a
            // new layout pass is requested.
            holder.discussOneLay.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.discussOneLay.requestLayout();
            holder.discussThreeLay.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(context)
                    .load(item.getAttUrls().getPics().get(0).getUrl()+"@!md11").asBitmap().centerCrop().placeholder(R.drawable
                    .ic_topic_discuss_image11)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.discussTwoUrlIv1);
            com.bumptech.glide.Glide.with(context)
                    .load(item.getAttUrls().getPics().get(1).getUrl()+"@!md11").asBitmap().centerCrop().placeholder(R.drawable
                    .ic_topic_discuss_image11)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.discussTwoUrlIv2);
            holder.discussTwoUrlIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageViewer(item.getAttUrls(), 0);
                }
            });
            holder.discussTwoUrlIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each slot passes the index of the picture it shows, here 1 for the second.
                    openImageViewer(item.getAttUrls(), 1);
                }
            });
        } else if (imageCount > 2) {
            holder.discussContentTv.setMaxLines(2);
            holder.discussOneLay.setVisibility(View.VISIBLE);
            holder.discussOneUrlIv.setVisibility(View.GONE);
            holder.discussTwoLay.setVisibility(View.GONE);
            holder.discussThreeLay.setVisibility(View.VISIBLE);
            holder.discussOneLay.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.discussOneLay.requestLayout();
            // The group is full width and half that high, and 16 px is reserved in the picture
            // sizes. For 1080 px, (1080-16)/8 is 133, so the first picture is 665 by 548 and the
            // other two are 399 by 266 each. That makes 665 plus 399 plus 16 equal 1080, and two
            // small heights plus 16 equal the large height of 548.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth, displayWidth/2);
            holder.discussThreeLay.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((displayWidth-16)/8*5, (displayWidth-16)/8*4+16);
            holder.discussThreeUrlIv1.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((displayWidth-16)/8*3, (displayWidth-16)/8*2);
            holder.discussThreeUrlIv2.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((displayWidth-16)/8*3, (displayWidth-16)/8*2);
            holder.discussThreeUrlIv3.setLayoutParams(layoutParams3);
            // Unlike the one- and two-picture loads, these skip asBitmap and use crossFade, so the
            // grid pictures fade in once loaded.
            com.bumptech.glide.Glide.with(context)
                    .load(item.getAttUrls().getPics().get(0).getUrl()+"@!md54").centerCrop().crossFade().placeholder(R.drawable
                    .ic_topic_discuss_image54)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.discussThreeUrlIv1);
            com.bumptech.glide.Glide.with(context)
                    .load(item.getAttUrls().getPics().get(1).getUrl()+"@!md32").centerCrop().crossFade().placeholder(R.drawable
                    .ic_topic_discuss_image32)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.discussThreeUrlIv2);
            com.bumptech.glide.Glide.with(context)
                    .load(item.getAttUrls().getPics().get(2).getUrl()+"@!md32").centerCrop().crossFade().placeholder(R.drawable
                    .ic_topic_discuss_image32)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.discussThreeUrlIv3);
            holder.discussThreeUrlIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageViewer(item.getAttUrls(), 0);
                }
            });
            holder.discussThreeUrlIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageViewer(item.getAttUrls(), 1);
                }
            });
            holder.discussThreeUrlIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third slot passes index 2, matching the third picture it shows.
                    openImageViewer(item.getAttUrls(), 2);
                }
            });
        }
        return convertView;
    }

    /**
     * 打开图片预览
     */
    private void openImageViewer(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrlsEntity, int position, View... views) {
        // Collects the plain URL of every picture, without the suffixes the row thumbnails add.
        // The position is the tapped picture's index within this list.
        ArrayList<String> imagelist = new ArrayList<>();
        // getPics must be non-null here. The callers in getView set up these listeners only when
        // the count found there was at least one.
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity photo : attUrlsEntity.getPics()) {
            imagelist.add(photo.getUrl());
        }
        Intent i = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("topic_discuss_images_list", imagelist);
        b.putInt("current_image_positon", position);
        i.putExtras(b);
        context.startActivity(i);
    }

    /**
     * Holds the views of one row so that a recycled row skips the lookups. It is stored as the
     * row's tag and fetched from there in getView.
     */
    static class ViewHolder {
        @Bind(R.id.topic_discuss_view)
        View discussView;//分割线
        @Bind(R.id.topic_discuss_state_iv)
        ImageView discussStateIv;//审查状态
        @Bind(R.id.topic_discuss_state_tv)
        TextView discussStateTv;//审查状态
        @Bind(R.id.topic_discuss_title_tv)
        TextView discussTitleTv;//动态标题
        @Bind(R.id.topic_discuss_content_tv)
        TextView discussContentTv;//动态内容
        @Bind(R.id.topic_discuss_time_tv)
        TextView discussTimeTv;//动态时间
        @Bind(R.id.topic_discuss_one_lay)
        LinearLayout discussOneLay;//图片
        @Bind(R.id.topic_discuss_one_pic_iv)
        ImageView discussOneUrlIv;//图片
        @Bind(R.id.topic_discuss_two_lay)
        LinearLayout discussTwoLay;//图片
        @Bind(R.id.topic_discuss_tow_pic_iv1)
        ImageView discussTwoUrlIv1;//图片
        @Bind(R.id.topic_discuss_tow_pic_iv2)
        ImageView discussTwoUrlIv2;//图片
        @Bind(R.id.topic_discuss_three_lay)
        LinearLayout discussThreeLay;//图片
        @Bind(R.id.topic_discuss_three_pic_iv1)
        ImageView discussThreeUrlIv1;//图片
        @Bind(R.id.topic_discuss_three_pic_iv2)
        ImageView discussThreeUrlIv2;//图片
        @Bind(R.id.topic_discuss_three_pic_iv3)
        ImageView discussThreeUrlIv3;//图片
        @Bind(R.id.topic_discuss_great_iv)
        ImageView discussGreatIv;//点赞图标
        @Bind(R.id.topic_discuss_great_tv)
        TextView discussGreatTv;//点赞数
        @Bind(R.id.topic_discuss_comment_iv)
        ImageView discussCommentIv;//评论图标
        @Bind(R.id.topic_discuss_comment_tv)
        TextView discussCommentTv;//评论数
        @Bind(R.id.topic_discuss_reason_tv)
        TextView discussReasonTv;//未通过原因
        @Bind(R.id.topic_discuss_more_tv)
        TextView discussMoreTv;//展开/收起

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
