/*
 * Feeds a list of ask-bar entries to a list view, filling one recycled row per entry with author,
 * title, tag, counts, two images, a timed status badge and a follow button. Rows are inflated once
 * and keep a ViewHolder as their tag, so getView only rebinds data and listeners when a row is
 * reused. Entries whose askbarType is 0 show counts and the follow button and open
 * AskBarPlusDetailActivity with a shared-element transition. Other types hide those views and open
 * through NewsNavigator. Follow clicks reach the FollowListener for logged-in users, while other
 * users are sent to the login screen.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.home.model.AskBarListResponse;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 问吧列表数据适配器
 */
public class AskBarPlusAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, because the constructor replaces this empty
     * initial list; getCount, getItem and getView all read this one list.
     */
    private ArrayList<AskBarListResponse.ListEntity> articleList = new ArrayList<>();
    /**
     * Used for inflating rows, reading string resources, Glide loads and starting activities.
     */
    private Context context;
    /**
     * Needed only to build the scene transition options when a type-0 row is opened.
     */
    private Activity activity;
    /**
     * Passed on unchanged to the detail screen under the key columnFullName.
     */
    private String columnName;
    /**
     * Told about follow button clicks; it is called without a null check, so it must be given when
     * rows can be clicked.
     */
    private FollowListener followListener;

    /**
     * msgType is 1 to ask for a follow and 0 to ask for an unfollow; clickArticleId is the entry's
     * aid and authorId its author id.
     */
    public interface FollowListener { //关注/取消关注回调
        void onFollowChanged(int clickArticleId, int authorId, int msgType);
    }

    public AskBarPlusAdapter(Activity activity, Context context, FollowListener followListener, ArrayList<AskBarListResponse.ListEntity> articleList, String columnName) {
        this.activity = activity;
        this.context = context;
        this.followListener = followListener;
        this.articleList = articleList;
        this.columnName = columnName;
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular entry.
        return position;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with false takes its layout params without attaching the row; the
            // list view adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.askbar_column_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip the view lookups done when
            // the holder is built.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Conditions below set visibility in both branches because a recycled row still shows the
        // previous entry's values.
        final AskBarListResponse.ListEntity item = articleList.get(position);

        //设置问吧数据
        viewHolder.tvAskbarAuthorName.setText(item.getAuthorName());//记者名字

        viewHolder.tvAskbarJob.setText(item.getAuthorTitle());//记者职位

        viewHolder.tvAskbarTitle.setText(item.getTitle());//问吧标题

        // The tag label appears only for a non-empty tag and is removed from layout otherwise.
        if (!StringUtils.isEmpty(item.getTag())) {
            viewHolder.tvAskbarTag.setVisibility(View.VISIBLE);
            viewHolder.tvAskbarTag.setText(item.getTag());
        } else {
            viewHolder.tvAskbarTag.setVisibility(View.GONE);
        }

        // Only askbarType 0 shows the follow and question counts; each count is joined with an
        // empty string so it fills the resource's placeholder as text, e.g. interestCount 12
        // becomes "12".
        if (item.getAskbarType() == 0) {
            viewHolder.tvAskbarFollowCount.setVisibility(View.VISIBLE);
            viewHolder.tvAskbarAskCount.setVisibility(View.VISIBLE);
            viewHolder.tvAskbarFollowCount.setText(String.format(context.getResources().getString(R.string.askbar_follow_count), item.getInterestCount() + ""));
            viewHolder.tvAskbarAskCount.setText(String.format(context.getResources().getString(R.string.askbar_ask_count), item.getAskCount() + ""));
        } else {
            viewHolder.tvAskbarFollowCount.setVisibility(View.GONE);
            viewHolder.tvAskbarAskCount.setVisibility(View.GONE);
        }

        //设置加载图片
        if (!StringUtils.isEmpty(item.getAuthorFace())) {
            Glide.with(context)
                    .load(item.getAuthorFace() + "@!md")
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.me_icon_head)
                    .into(viewHolder.loginHeadLeft);
        } else {
            // Clearing cancels any load still pending for this recycled view, so it cannot later
            // replace the default icon set next.
            Glide.clear(viewHolder.loginHeadLeft);
            viewHolder.loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        }//记者头像
        // With no image URL any pending load is cleared and the placeholder image is shown.
        if (!StringUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context)
                    .load(item.getImgUrl() + "@!md")
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.new_list_nomal_item_image_ad)
                    .into(viewHolder.imgAskbarImage);
        } else {
            Glide.clear(viewHolder.imgAskbarImage);
            viewHolder.imgAskbarImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
        }//顶部图片

        //时间
        Date nowTime = DateUtils.parseDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm:ss");


        Date startTime = DateUtils.parseDate(item.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        Date endTime = DateUtils.parseDate(item.getEndTime(), "yyyy-MM-dd HH:mm:ss");

        // If either begin or end time parses to null the status badge is hidden. Example with
        // begin 10:00 and end 12:00: now 09:00 gives the pre-start badge, 11:00 the running badge
        // and 13:00 the ended badge.
        if (startTime != null && endTime != null) {
            viewHolder.tvAskbarStatus.setVisibility(View.VISIBLE);
            if (endTime.after(startTime)) {
                if (nowTime.before(startTime)) { //问吧未开始
                    // The countdown text is written even though the time view stays hidden,
                    // because the row click forwards this text to the detail screen as
                    // askbar_time.
                    String formatTimeAfterStart = DateUtils.formatTimeAfter(nowTime, startTime);
                    viewHolder.tvAskbarTime.setText(String.format(context.getResources().getString(R.string.askbar_start_time), formatTimeAfterStart));
                    viewHolder.tvAskbarTime.setVisibility(View.GONE);
                    viewHolder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_pre_start);
                    viewHolder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_pre_start));
                } else if (nowTime.after(startTime) && nowTime.before(endTime)) {
                    String formatTimeAfterEnd = DateUtils.formatTimeAfter(nowTime, endTime);
                    viewHolder.tvAskbarTime.setText(String.format(context.getResources().getString(R.string.askbar_end_time), formatTimeAfterEnd));
                    viewHolder.tvAskbarTime.setVisibility(View.GONE);
                    viewHolder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_starting);
                    viewHolder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_starting));
                } else if (nowTime.after(endTime)) {//问吧结束
                    // For ended items the time text is cleared and the status is updated.
                    DateUtils.formatTimeAfter(nowTime, endTime);
                    viewHolder.tvAskbarTime.setText("");
                    viewHolder.tvAskbarTime.setVisibility(View.GONE);
                    viewHolder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_ending);
                    viewHolder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_end));
                }
            }
        } else {
            viewHolder.tvAskbarStatus.setVisibility(View.GONE);
        }

        Logger.verbose("AskBarPlusAdapter", "AskBarPlusAdapter-getIsFollow-" + item.getIsFollow());

        // The button label follows isFollow: 1 shows the followed label and any other value the
        // follow label; a non-zero askbarType hides the button.
        if (item.getAskbarType() == 0) {
            viewHolder.tvAskbarAskFollow.setVisibility(View.VISIBLE);
            viewHolder.tvAskbarAskFollow.setText(item.getIsFollow() == 1 ? context.getResources().getString(R.string.askbar_followed) : context.getResources().getString(R.string.askbar_follow));
        } else {
            viewHolder.tvAskbarAskFollow.setVisibility(View.GONE);
        }

        //关注
        viewHolder.tvAskbarAskFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReaderApplication.getInstace().isLogins) {
                    // isFollow 0 requests a follow (msgType 1) and any other value an unfollow
                    // (msgType 0); neither the item nor the label is changed here, only the
                    // listener is told.
                    if (item.getIsFollow() == 0) {//是否关注
                        ToastUtils.showShort(context, context.getResources().getString(R.string.askbar_follow));
                        followListener.onFollowChanged(item.getAid(), item.getAuthorID(), 1);
                    } else {
                        followListener.onFollowChanged(item.getAid(), item.getAuthorID(), 0);
                        ToastUtils.showShort(context, context.getResources().getString(R.string.askbar_un_follow));
                    }
                } else {
                    // For a user who is not logged in, the login screen opens with isAskBarLogin
                    // set to true and a toast asks them to log in.
                    Intent intent = new Intent(context,NewLoginActivity.class);
                    Bundle mBundle=new Bundle();
                    mBundle.putBoolean("isAskBarLogin",true);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                    ToastUtils.showShort(context, context.getResources().getString(R.string.please_login));
                }
            }
        });
        //跳转到问吧详情
        final ViewHolder clickHolder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getAskbarType() == 0) {//问吧类型

                    // Four row views are paired with transition names; the shared-element
                    // animation links them to views in the detail screen that carry the same
                    // names.
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                    Pair.create((View) clickHolder.imgAskbarImage,
                                            context.getResources().getString(R.string.transitions_name1)),
                                    Pair.create((View) clickHolder.loginHeadLeft,
                                            context.getResources().getString(R.string.transitions_name2)),
                                    Pair.create((View) clickHolder.tvAskbarAskFollow,
                                            context.getResources().getString(R.string.transitions_name3)),
                                    Pair.create((View) clickHolder.tvAskbarTitle,
                                            context.getResources().getString(R.string.transitions_name4)));
                    Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the title, aid, column name, the hidden time text
                    // and both image URLs with the same suffix used for loading here.
                    bundle.putString("news_title", item.getTitle());
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", item.getAid());
                    bundle.putString("article_type", String.valueOf(101));
                    bundle.putString("columnFullName", columnName);
                    bundle.putString("askbar_time", clickHolder.tvAskbarTime.getText().toString());
                    bundle.putString("imageTopPathUrl", item.getImgUrl() + "@!md");
                    bundle.putString("imageAuthorPathUrl", item.getAuthorFace() + "@!md");
                    intent.putExtras(bundle);
                    // startActivity with an options bundle exists only from API 16, so older
                    // systems open the detail screen without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, options.toBundle());
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    Logger.verbose("getAskBarColumnListDataBefore", "-getAskBarColumnListDataBefore-" + GsonUtils.toJson(item));
                    // Other types open through NewsNavigator with all values as strings;
                    // String.valueOf turns a null title or abstract into the text "null".
                    HashMap<String, String> attributes = new HashMap<String, String>();
                    attributes.put("fileID", String.valueOf(item.getAid()));
                    attributes.put("title", String.valueOf(item.getTitle()));
                    attributes.put("abstract", String.valueOf(item.getAbstractStr()));
                    attributes.put("countDiscuss", String.valueOf(item.getCountDiscuss()));
                    attributes.put("discussClosed", String.valueOf(item.getDiscussClosed()));
                    attributes.put("countPraise", String.valueOf(item.getCountPraise()));
                    Logger.verbose("getAskBarColumnListDataBefore", "-getAskBarColumnListDataBefore-" + attributes);
                    NewsNavigator.openAskDetail(context, attributes);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views; the constructor binds each annotated field by its id, so every one
     * of these ids must exist in the row layout.
     */
    static class ViewHolder {
        @Bind(R.id.login_head_left)
        CircleImageView loginHeadLeft;
        @Bind(R.id.tv_askbar_author_name)
        TextView tvAskbarAuthorName;
        @Bind(R.id.tv_askbar_job)
        TextView tvAskbarJob;
        @Bind(R.id.tv_askbar_time)
        TextView tvAskbarTime;
        @Bind(R.id.tv_askbar_status)
        TextView tvAskbarStatus;
        @Bind(R.id.img_askbar_image)
        ImageView imgAskbarImage;
        @Bind(R.id.tv_askbar_title)
        TextView tvAskbarTitle;
        @Bind(R.id.tv_askbar_tag)
        TextView tvAskbarTag;
        @Bind(R.id.tv_askbar_follow_count)
        TextView tvAskbarFollowCount;
        @Bind(R.id.tv_askbar_ask_count)
        TextView tvAskbarAskCount;
        @Bind(R.id.tv_askbar_ask_follow)
        TextView tvAskbarAskFollow;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
