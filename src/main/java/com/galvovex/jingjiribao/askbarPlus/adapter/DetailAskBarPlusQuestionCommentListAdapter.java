/*
 * Turns a list of NewsComment.ListEntity into rows for a question's comment list. Each row can
 * show a section heading, an author name and avatar border colored by role, an optional quoted
 * parent comment, and a praise button that only works one way. Whether a comment counts as praised
 * comes from the NewsCommentDao2 store. When the store holds a comment, its row shows the praised
 * icon and the store's count. A tap on the praise area sends a request through RequestHelper. On
 * success the adapter reads countPraise, updates the entity, animates the row if it still shows
 * that comment, and saves the comment to the store. Callers change the data through
 * replaceComments or appendComments, and both redraw the list.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import com.bumptech.glide.Glide;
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
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.provider.NewsCommentDao2;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAskBarPlusQuestionCommentListAdapter extends BaseAdapter {
    /**
     * Called from every row's click handler with that row's NewsComment.ListEntity.
     */
    public interface ItemClickListener {
        /**
         * 点击评论条目时回调
         *
         * @param data
         */
        void onItemClick(Object data);
    }


    private Context context;
    /**
     * The constructor swaps this initial empty list for the caller's own reference, so
     * replaceComments and appendComments change the caller's list as well.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<NewsComment.ListEntity>();
    /**
     * Local record of comments this device has praised, checked for every row in getView and
     * written to after each successful praise.
     */
    private NewsCommentDao2 praiseStore;
    //新评论的索引
    private int newCommentIndex;
    private int listType;
    /**
     * A comment whose user id equals this value gets the question-author badge and color, unless
     * its id is 0, which is checked first.
     */
    private int authorUserId;

    private DetailAskBarPlusQuestionCommentListAdapter.ItemClickListener itemClickListener = null;

    public DetailAskBarPlusQuestionCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int newCommentIndex, int listType, int authorUserId, DetailAskBarPlusQuestionCommentListAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.comments = comments;
        this.newCommentIndex = newCommentIndex;
        this.listType = listType;
        this.authorUserId = authorUserId;
        this.itemClickListener = itemClickListener;
        praiseStore = new NewsCommentDao2(context);
    }

    /**
     * Clears the list before adding the new items and stores the new heading index, then redraws
     * so the new index takes effect on the next getView pass.
     */
    public void replaceComments(ArrayList<NewsComment.ListEntity> comments, int newCommentIndex) {
        this.comments.clear();
        this.newCommentIndex = newCommentIndex;
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * newCommentIndex is left unchanged, so the "new" heading stays at the same position after
     * appending.
     */
    public void appendComments(List<NewsComment.ListEntity> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DetailAskBarPlusQuestionCommentListAdapter.ViewHolder holder = null;
        // A recycled view without a holder tag is treated like a new one and inflated again, which
        // keeps the cast in the else branch safe.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.detail_askbar_quest_comment_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NewsComment.ListEntity comment = comments.get(i);
        //最热评论和最新评论的头部追加
        if (i == 0 && comment.getIsHotComment()) {  //固定在最热评论
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (i == newCommentIndex) {    //最新评论的分隔栏
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.GONE);
        }
        //分割线处理
        if (i == getCount() - 1) {
            holder.commentBottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.commentBottomDivider.setVisibility(View.GONE);
        }
        // User id 0 is tested before authorUserId, so with an authorUserId of 0 the author branch
        // is never reached. Each branch sets the badge visibility, name color and border color, so
        // a recycled row never keeps the previous comment's styling.
        if(comment.getUserID()==0){
            holder.imgAuthorFlag.setImageResource(R.drawable.ic_askbar_question_reply_icon);
            holder.imgAuthorFlag.setVisibility(View.VISIBLE);
            holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.askbar_comment_guanfang));
            holder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.askbar_comment_guanfang));
        }else if(comment.getUserID()==this.authorUserId){
            holder.imgAuthorFlag.setImageResource(R.drawable.ic_askbar_question_icon);
            holder.imgAuthorFlag.setVisibility(View.VISIBLE);
            holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.askbar_comment_author));
            holder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.askbar_comment_author));
        }else{
            holder.imgAuthorFlag.setVisibility(View.GONE);
            holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.theme_color));
            holder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.theme_color));
        }
        // The user name goes through CommonUtils.maskPhoneNumber before display. The parent author
        // name below is shown without it.
        holder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(comment.getUserName()));
        holder.textNewcommentContent.setText(comment.getContent());  //自己的内容
        holder.textNewcommentTime.setText(DateUtils.formatPublishTime(comment.getCreateTime()));
        //父评论存在的情况下，父评论的内容以及作者
        if (comment.getParentID() > 0 && !StringUtils.isEmpty(comment.getParentContent())) {
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.textNewcommentParentUserName.setText(comment.getParentUserName());   //父评论的作者
            holder.textNewcommentParentContent.setText(comment.getParentContent());   //父评论的内容
            if(comment.getParentUserID()==0){
                holder.imgAuthorParentFlag.setImageResource(R.drawable.ic_askbar_question_reply_icon);
                holder.imgAuthorParentFlag.setVisibility(View.VISIBLE);
                holder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.askbar_comment_guanfang));
            }else if(comment.getParentUserID()==this.authorUserId){
                holder.imgAuthorParentFlag.setImageResource(R.drawable.ic_askbar_question_icon);
                holder.imgAuthorParentFlag.setVisibility(View.VISIBLE);
                holder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.askbar_comment_author));
            }else{
                holder.imgAuthorParentFlag.setVisibility(View.GONE);
                holder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
        } else {
            holder.llParentComment.setVisibility(View.GONE);
        }
        //加载用户头像

        if (!StringUtils.isEmpty(comment.getFaceUrl())) {//从网络加载
            // A fixed suffix is appended to the face URL before loading. The default head icon is
            // shown as the placeholder until the bitmap arrives.
            Glide.with(context).load(comment.getFaceUrl() + "@!sm").asBitmap().placeholder(R.drawable.comment_user_head_icon).into(holder.commentHeadLeftIcon);
        } else {
            // The default icon is set explicitly so a recycled row does not keep the previous
            // comment's avatar.
            holder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
        }

        //评论的赞数
        int praiseCount = 0;
        // The lookup is keyed by comment id. When a stored entry exists, its count takes priority
        // over the count in the list entity.
        NewsComment.ListEntity mListEntity = this.praiseStore.getComment(comment.getCommentID());
        if (mListEntity != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            praiseCount = mListEntity.getCountPraise();
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            praiseCount = comment.getCountPraise();
        }
        holder.newcommentGreatCount.setText(String.valueOf(praiseCount));
        // The floating praise label is hidden on every bind and only becomes visible while the
        // praise animation runs.
        holder.dianzanTv.setVisibility(View.GONE);
        // Tagging the praise area with the comment lets the response handler check whether this
        // row still shows the same comment after recycling.
        holder.commentPriseLl.setTag(comment);
        // A final copy of holder is needed because the anonymous listeners below capture it and
        // holder itself is reassigned.
        final DetailAskBarPlusQuestionCommentListAdapter.ViewHolder clickHolder = holder;
        //评论的赞操作，不支持取消
        holder.commentPriseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether the comment is already praised is judged from the icon's visibility,
                // which getView set from the store. A second tap only shows a toast and sends
                // nothing.
                if (clickHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    //如果已赞，跳出提示，并且不可反复执行赞操作
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                } else {
                    // The comment id is sent as a string through buildPraiseParams to the endpoint
                    // from getEventUrl.
                    RequestHelper.getInstance().putWithParams(getEventUrl(), buildPraiseParams(""+comment.getCommentID()), new ResponseCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleSuccess((String)o);
                        }

                        @Override
                        public void onFail(Object o) {
                            handleFailure((String)o);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        public void handleSuccess(String response) {
                            Logger.verbose("AAA", "prise-onSuccess:" + response);
                            // A null or empty response is ignored silently, with no toast and no
                            // store update.
                            if (null != response && !response.equals("")) {//请求成功
                                try {
                                    JSONObject dataJson = new JSONObject(response);
                                    // getInt throws JSONException when countPraise is missing or
                                    // not numeric, and that ends in the failure toast below.
                                    int countPraise = dataJson.getInt("countPraise");
                                    comment.setCountPraise(countPraise);

                                    // The row may have been recycled for another comment while the
                                    // request was running. The identity check on the tag makes
                                    // sure icons and count are changed only if this row still
                                    // shows the praised comment.
                                    if (clickHolder.newcommentGreatCount != null && clickHolder.commentPriseLl.getTag() == comment) {
                                        clickHolder.newcommentGreatImage.setVisibility(View.GONE);
                                        clickHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                        //给动画设置监听器
                                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                                        // Starting the animation on the label triggers
                                        // onAnimationStart, which makes the label visible.
                                        // onAnimationEnd hides it again.
                                        clickHolder.dianzanTv.startAnimation(animation);
                                        clickHolder.newcommentGreatCount.setText("" + countPraise);
                                    }
                                    // The comment is saved even when its row is no longer visible,
                                    // so the next getView for it shows the praised icon and the
                                    // returned count.
                                    praiseStore.addComment(comment);
                                } catch (JSONException e) {
                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // Failures only log and show a toast. The row keeps its unpraised state,
                        // so the user can tap again.
                        public void handleFailure(String error) {
                            Logger.verbose("AAA", "prise-onFail-0:" + error);
                            Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        //点击条目回调
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole comment entity, bound when this row was last drawn, to the
                // listener.
                itemClickListener.onItemClick(comment);
            }
        });
        return view;
    }


    /**
     * The praise request always goes to this fixed endpoint.
     */
    private String getEventUrl() {
        return "https://h5.newsapp.example/api/event";
    }

    /**
     * postId is the comment id as a string. sid is read from string resources, while type and
     * eventType are fixed values sent with every praise.
     */
    private HashMap buildPraiseParams(String postId) {
        HashMap params = new HashMap();
        params.put("sid", context.getResources().getString(R.string.post_sid));
        params.put("id", "" + postId);
        params.put("type", "1");
        params.put("eventType", "2");
        return params;
    }

    /**
     * 评论条目的视图缓存
     */
    public class ViewHolder {
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @Bind(R.id.comment_head_divider)
        View commentHeadDivider;
        @Bind(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @Bind(R.id.text_newcomment_author)
        TypefaceTextViewInCircle textNewcommentAuthor;
        @Bind(R.id.img_author_flag)
        ImageView imgAuthorFlag;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextViewInCircle textNewcommentTime;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextViewInCircle newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TypefaceTextViewInCircle dianzanTv;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_ll)
        LinearLayout commentPriseLl;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextViewInCircle textNewcommentContent;
        @Bind(R.id.img_author_parent_flag)
        ImageView imgAuthorParentFlag;
        @Bind(R.id.text_newcomment_parentUserName)
        TypefaceTextViewInCircle textNewcommentParentUserName;
        @Bind(R.id.text_newcomment_parentContent)
        TypefaceTextViewInCircle textNewcommentParentContent;
        @Bind(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @Bind(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @Bind(R.id.comment_bottom_divider)
        View commentBottomDivider;

        /**
         * Hands this holder to ButterKnife.bind, which fills the fields below through
         * DetailAskBarPlusQuestionCommentListAdapter$ViewHolder$$ViewBinder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
