/*
 * Supplies the rows of a comment list. Each row shows a section header or divider, the author name
 * passed through CommonUtils.maskPhoneNumber, the content, an optional quoted parent comment, a
 * relative or absolute time, an avatar, and a praise count with its button. Rows are recycled by
 * keeping a ViewHolder in each inflated view's tag, and getView resets every part of the row it
 * touches so a reused view carries no state from its previous comment. Praise state comes from the
 * local NewsCommentDao2 store; tapping praise on an unpraised comment sends a PUT to the event
 * endpoint and, on success, updates the model, the row and the store. Taps on the row itself go to
 * the OnCommentClickListener while clickable is true.
 */
package com.galvovex.jingjiribao.comment.adapter;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.provider.NewsCommentDao2;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter{
    /**
     * The initial empty list is always replaced by the constructor's argument. That argument is
     * kept by reference, so later changes to the caller's list show up here.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    private Context context;
    private NewsCommentDao2 praiseStore;
    private boolean showHeader = false;
    /**
     * getView draws the new comments header at this position, so it has to match the number of hot
     * comments placed ahead of the others in the list.
     */
    private int hotCommentNum;
    /**
     * Checked on every row tap; while it is false, taps on the row are ignored.
     */
    private boolean clickable=true;
    /**
     * Called on row taps without a null check, so it has to be non-null whenever clickable is
     * true.
     */
    private OnCommentClickListener listener;

    public CommentAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int hotCommentNum, OnCommentClickListener listener) {
        this.comments = comments;
        this.hotCommentNum = hotCommentNum;
        this.context = context;
        // One store per adapter, opened with the given context. getView reads it for every row,
        // and the praise success path writes to it.
        praiseStore = new NewsCommentDao2(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a comment. It changes when
        // comments are inserted or removed above it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger.verbose("CommentAdapter","-CommentAdapter-hotCommentNum-"+hotCommentNum);
        final ViewHolder clickHolder;
        // A recycled view without a ViewHolder tag is treated like no view at all and a fresh row
        // is inflated, so the cast below only runs on views this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, parent, false);
            clickHolder = new ViewHolder(convertView);
            convertView.setTag(clickHolder);
        } else {
            clickHolder = (ViewHolder) convertView.getTag();
        }
        final NewsComment.ListEntity comment = comments.get(position);


        // Example with hotCommentNum 3 and a hot first comment: position 0 gets the hot header,
        // position 3 gets the new header, and every other position gets the divider. With no hot
        // comments and hotCommentNum 0, the first test fails at position 0 and the second gives it
        // the new header. Each branch sets both views, so a recycled header row loses its header
        // when it is reused further down.
        if (position == 0 && comment.getIsHotComment()) {
            clickHolder.flCommentHead.setVisibility(View.VISIBLE);
            clickHolder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            clickHolder.commentHeadDivider.setVisibility(View.GONE);
        }else if (position == hotCommentNum) {
            clickHolder.flCommentHead.setVisibility(View.VISIBLE);
            clickHolder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            clickHolder.commentHeadDivider.setVisibility(View.GONE);

        }else{
            clickHolder.commentHeadDivider.setVisibility(View.VISIBLE);
            clickHolder.flCommentHead.setVisibility(View.GONE);
        }

        // Only the last row shows the bottom divider; with 12 comments, only position 11 does.
        clickHolder.commentBottomDivider.setVisibility((position==getCount()-1) ? View.VISIBLE : View.GONE);



        clickHolder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(comment.getUserName()));
        clickHolder.textNewcommentContent.setText(comment.getContent());
        clickHolder.textNewcommentTime.setText(formatTime(comment.getCreateTime()));
        // A parent ID of zero or below means the comment replies to nothing. The parent block is
        // then hidden rather than left showing a previous row's text.
        if (comment.getParentID() <= 0) {
            clickHolder.llParentComment.setVisibility(View.GONE);
        } else {
            clickHolder.llParentComment.setVisibility(View.VISIBLE);
            clickHolder.textNewcommentParentUserName.setText(comment.getParentUserName());
            clickHolder.textNewcommentParentContent.setText(comment.getParentContent());
        }
        // User ID 0 takes its avatar from the URL cached under "officialicon" instead of the
        // comment's face URL. Every branch either loads an image or resets to the default
        // drawable, so a reused row never keeps the previous author's picture.
        if (comment.getUserID()==0){
            CacheManager cacheManager=CacheManager.getInstance(context);
            if (!StringUtils.isEmpty(cacheManager.getAsString("officialicon"))){
                Glide.with(context)
                        .load(cacheManager.getAsString("officialicon"))
                        .asBitmap()
                        .placeholder(R.drawable.comment_user_head_icon)
                        .into(clickHolder.commentHeadLeftIcon);
            }
            else{
                clickHolder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }
        }else{
            if (!StringUtils.isEmpty(comment.getFaceUrl())){
                Glide.with(context)
                        .load(comment.getFaceUrl()+"@!sm")
                        .asBitmap()
                        .placeholder(R.drawable.comment_user_head_icon)
                        .into(clickHolder.commentHeadLeftIcon);
            }else{
                clickHolder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }
        }

        // A hit in the local store marks the comment as praised on this device. In that case the
        // stored count is shown in place of the count that came with the list.
        NewsComment.ListEntity newsComment = praiseStore.getComment(comment.getCommentID());
        int countPraise;
        if (newsComment != null) {
            clickHolder.newcommentGreatImage.setVisibility(View.GONE);
            clickHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = newsComment.getCountPraise();
        } else {
            clickHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
            clickHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = comment.getCountPraise();
        }
        clickHolder.newcommentGreatCount.setText(String.valueOf(countPraise));
        // Hidden on every bind so that a praise label left visible on a reused row does not appear
        // on this comment.
        clickHolder.dianzanTv.setVisibility(View.GONE);
        // Storing the comment as the tag lets the praise callback check, once the response
        // arrives, that this row still shows the same comment.
        clickHolder.commentPriseFl.setTag(comment);
        clickHolder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praised state is read from the cancel image's visibility, which getView and the
                // success path keep in step with the store. An already praised comment only gets a
                // toast, and no request is sent.
                if (clickHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                } else {

                    // The comment ID is sent as a string inside the params from buildPraiseParams.
                    // The row does not change until the server answers.
                    RequestHelper.getInstance().putWithParams(getPraiseUrl(), buildPraiseParams(comment.getCommentID()+""), new ResponseCallback<String>() {
                        @Override
                        public void onStart(){

                        }

                        @Override
                        public void onSuccess(String t) {
                            Logger.verbose("AAA","prise-onSuccess:"+t);
                            // A null or empty body is ignored without a toast, so the row stays
                            // unpraised and can be tapped again.
                            if (t != null && !t.equals("")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(t);
                                    // A missing or non-integer countPraise throws JSONException
                                    // and ends in the failure toast, before the model or the store
                                    // is changed.
                                    int prise = jsonObject.getInt("countPraise");
                                    comment.setCountPraise(prise);
                                    // The tag is compared by identity. If the row has since been
                                    // reused for another comment, only the model and the store are
                                    // updated, and the visible row is left alone.
                                    if (clickHolder.newcommentGreatCount != null && clickHolder.commentPriseFl.getTag() == comment) {
                                        clickHolder.newcommentGreatImage.setVisibility(View.GONE);
                                        clickHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        // The praise label is visible only while the dianzan
                                        // animation runs. It is hidden and its animation cleared
                                        // when the animation ends.
                                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                        anim.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                clickHolder.dianzanTv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                clickHolder.dianzanTv.setVisibility(View.GONE);
                                                clickHolder.dianzanTv.clearAnimation();
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        clickHolder.dianzanTv.startAnimation(anim);
                                        clickHolder.newcommentGreatCount.setText(prise + "");
                                    }
                                    // Saved regardless of what the row shows, so the next getView
                                    // for this comment finds it in the store and draws it as
                                    // praised with the new count.
                                    praiseStore.addComment(comment);
                                } catch (JSONException e) {
                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFail(String t) {
                            // Nothing is changed on failure, so the comment can be praised again.
                            Logger.verbose("AAA","prise-onFail-0:"+t);
                            Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        // A new listener is set on every bind so the row passes the comment now at this position,
        // not one from an earlier use of the view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable){
                    listener.onCommentClick(comment);
                }
            }
        });
        return convertView;
    }
    @SuppressLint("SimpleDateFormat")
    private String formatTime(String time) {
        String formatTime = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:m:s");
            Date date = simpleDateFormat.parse(time);
            Date currentTime = new Date();
            formatTime = DateUtils.timeAgo(currentTime.getTime(),
                    date.getTime());
            // more than 7 days ago: show the date instead of the relative time
            if (formatTime!=null && formatTime.contains("天前") && Integer.parseInt(String.valueOf(formatTime.substring(0, formatTime.indexOf("天"))).trim()) > 7) {
                formatTime=new SimpleDateFormat("MM-dd HH:mm").format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Receives the row's NewsComment.ListEntity, typed as Object.
     */
    public interface OnCommentClickListener {
        void onCommentClick(Object comment);
    }


    /**
     * Fixed endpoint for praise events, used only by the praise tap in getView.
     */
    private String getPraiseUrl(){
        return "https://h5.newsapp.example"+"/api/event";
    }

    /**
     * Builds the raw HashMap sent with the praise PUT: the post_sid string resource as sid, the
     * comment id, and the fixed type and eventType values.
     */
    private HashMap buildPraiseParams(String id){
        HashMap params = new HashMap();
        params.put("sid", context.getResources().getString(R.string.post_sid));
        params.put("id", id+"");
        params.put("type", "1");
        params.put("eventType", "2");
        return params;
    }

    static class ViewHolder {
        @Bind(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.comment_head_divider)
        View commentHeadDivider;
        @Bind(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @Bind(R.id.text_newcomment_parentUserName)
        TextView textNewcommentParentUserName;
        @Bind(R.id.text_newcomment_parentContent)
        TextView textNewcommentParentContent;
        @Bind(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;
        @Bind(R.id.comment_bottom_divider)
        View commentBottomDivider;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
