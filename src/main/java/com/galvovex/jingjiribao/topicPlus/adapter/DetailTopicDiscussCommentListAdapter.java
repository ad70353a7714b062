/*
 * Binds topic discussion comments to list rows, adding section headers, an official-account look
 * for comments whose user ID is 0 or -1, a quoted parent comment and a like button. Each bind
 * reads the like state from the local NewsCommentDao2 store. A tap on an unliked row sends a PUT
 * request. On success the returned count is written back to the item, shown with an animation if
 * the row still shows that item, and the item is saved to the store so later binds show it as
 * liked. Callers replace data with resetComments or append with addComments, and setConfig
 * supplies the official name and avatar.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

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

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.comment.bean.NewsComment;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.provider.NewsCommentDao2;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDiscussContentResponse;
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

public class DetailTopicDiscussCommentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps the caller's list as is without copying it, so resetComments and
     * addComments change that same list in place.
     */
    private ArrayList<NewsComment.ListEntity> items = new ArrayList<>();
    /**
     * Index of the row that gets the "new comments" header. A value outside 0..getCount()-1 means
     * no row gets that header.
     */
    private int newCommentPosition;
    /**
     * Local record of comments liked on this device. It decides which icon shows and which count
     * is displayed.
     */
    private NewsCommentDao2 praiseStore;
    private OnItemClickListener listener = null;
    /**
     * Stays null until setConfig is called. While it is null, official comments fall back to the
     * string resource name and the default head icon.
     */
    private TopicDiscussContentResponse.ConfigEntity config;

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public DetailTopicDiscussCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> items, int newCommentPosition, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.newCommentPosition = newCommentPosition;
        this.config = config;
        this.listener = listener;
        praiseStore = new NewsCommentDao2(context);
    }

    /**
     * Clears before adding so the list holds only the new comments, then sets the new header index
     * to match them.
     */
    public void resetComments(ArrayList<NewsComment.ListEntity> items, int newCommentPosition) {
        this.items.clear();
        this.newCommentPosition = newCommentPosition;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.config = config;
    }

    public void addComments(List<NewsComment.ListEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view with no ViewHolder tag is treated like a missing view and inflated
        // again, so the cast below always gets a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_topic_discuss_comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final because the click listeners below capture it. Each listener acts on the
        // item bound at this moment.
        final NewsComment.ListEntity item = items.get(position);

        // The hot header applies only to row 0, and only when that item is flagged hot. For
        // example, with newCommentPosition 3, row 0 (hot) shows the hot header, row 3 shows the
        // new header, and the rest show only the top divider.
        if (position == 0 && item.getIsHotComment()) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (position == newCommentPosition) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.GONE);
        }

        // Only the last row shows the bottom divider. With 5 items that is position 4.
        holder.commentBottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // User ID 0 or -1 marks an official comment. It gets the config's image and name when
        // present, otherwise the default icon and the topic_gov_name string, plus the official
        // badge.
        if (item.getUserID() == -1 || item.getUserID() == 0) {
            if (config != null) {
                holder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(item.getUserName()));
                if (!StringUtils.isEmpty(config.getGovImage())) {
                    Logger.verbose("configBean", "configBean:" + config.getGovImage());
                    Glide.with(context).load(config.getGovImage()).asBitmap().into(holder.commentHeadLeftIcon);
                } else {
                    holder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
                }
                if (!StringUtils.isEmpty(config.getGovName())) {
                    holder.textNewcommentAuthor.setText(config.getGovName());
                } else {
                    holder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name));
                }
            } else {
                holder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name));
                holder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }
            holder.imgDiscussCommentGuanFang.setVisibility(View.VISIBLE);
        } else {
            holder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(item.getUserName()));
            if (!StringUtils.isEmpty(item.getFaceUrl())) {
                // The "@!sm" suffix is appended to the face URL before loading. The default head
                // icon shows until the image arrives.
                Glide.with(context).load(item.getFaceUrl() + "@!sm").asBitmap().placeholder(R.drawable.comment_user_head_icon).into(holder.commentHeadLeftIcon);
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.comment_user_head_icon);
            }
            holder.imgDiscussCommentGuanFang.setVisibility(View.GONE);
        }

        holder.textNewcommentContent.setText(item.getContent());

        holder.textNewcommentTime.setText(DateUtils.formatPublishTime(item.getCreateTime()));

        // The quote block needs both a parent ID of at least 0 and non-empty parent text.
        // Otherwise it is hidden so a recycled row does not keep an old quote.
        if (item.getParentID() >= 0 && !StringUtils.isEmpty(item.getParentContent())) {
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.textNewcommentParentContent.setText(item.getParentContent());
            // A parent author with ID 0 or -1 is shown under the official name, resolved the same
            // way as the comment author.
            if (item.getParentUserID() != -1 && item.getParentUserID() != 0) {
                holder.textNewcommentParentUserName.setText(item.getParentUserName());
            } else {
                if (config != null && !StringUtils.isEmpty(config.getGovName())) {
                    holder.textNewcommentParentUserName.setText(config.getGovName());
                } else {
                    holder.textNewcommentParentUserName.setText(context.getResources().getString(R.string.topic_gov_name));
                }
            }
        } else {
            holder.llParentComment.setVisibility(View.GONE);
        }

        // 点赞数
        int praisenumber = 0;
        // If the store has this comment ID, the row shows the liked icon and the stored count.
        // Otherwise it shows the unliked icon and the count from the server data.
        NewsComment.ListEntity comment = praiseStore.getComment(item.getCommentID());
        if (null != comment) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            praisenumber = comment.getCountPraise();
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            praisenumber = item.getCountPraise();
        }

        holder.newcommentGreatCount.setText(String.valueOf(praisenumber));

        // Hidden on every bind so a recycled row never keeps the floating like label from an
        // earlier animation.
        holder.dianzanTv.setVisibility(View.GONE);
        // The tag records which item this row currently shows. The success handler compares
        // against it before touching the row.
        holder.commentPriseLl.setTag(item);

        final ViewHolder holder2 = holder;
        holder.commentPriseLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The visible liked icon acts as the liked flag. A liked row only shows a toast
                // and sends no request.
                if (holder2.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                } else {
                    // 【点赞】
                    String url = getPraiseUrl();

                    // 3、获取参数
                    HashMap<String, String> hashMap = createPraiseParams(item.getCommentID() + "");

                    // 4、点赞
                    RequestHelper.getInstance().putWithParams(url, hashMap, new ResponseCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((String) result);
                        }

                        @Override
                        public void onFail(Object result) {
                            handleFail((String) result);
                        }

                        @Override
                        public void onStart() {

                        }

                        public void handleSuccess(String response) {
                            Logger.verbose("AAA", "prise-onSuccess:" + response);
                            // A null or empty response ends silently, with no toast and no change
                            // to the row or store.
                            if (response != null && !response.equals("")) {
                                try {
                                    // 处理返回结果
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing or non-integer countPraise throws JSONException.
                                    // Control then jumps to the failure toast, and the item, row
                                    // and store stay unchanged.
                                    int countPraise = jsonObject.getInt("countPraise");
                                    // 刷新点赞信息
                                    item.setCountPraise(countPraise);
                                    // The holder may have been rebound to another item by now,
                                    // since rows are recycled, so the row is changed only while
                                    // it still shows this item.
                                    if (holder2.newcommentGreatCount != null && holder2.commentPriseLl.getTag() == item) {
                                        // The row switches to the liked icon before the animation
                                        // starts, so a second tap sees it as liked.
                                        holder2.newcommentGreatImage.setVisibility(View.GONE);
                                        holder2.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                                        // 点赞动画
                                        Animation dianzanAnim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                        dianzanAnim.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                holder2.dianzanTv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // The label shows only for the duration of the
                                                // dianzan animation, then is hidden and its
                                                // animation cleared.
                                                holder2.dianzanTv.setVisibility(View.GONE);
                                                holder2.dianzanTv.clearAnimation();
                                            }
                                        });

                                        holder2.dianzanTv.startAnimation(dianzanAnim);
                                        holder2.newcommentGreatCount.setText(countPraise + "");
                                    }

                                    // 保存点赞状态（防止重复点赞）
                                    praiseStore.addComment(item);
                                } catch (JSONException e) {
                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        public void handleFail(String error) {
                            Logger.verbose("AAA", "prise-onFail-0:" + error);
                            Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });

        // A tap anywhere else on the row passes the bound comment to the listener given to the
        // constructor.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        return convertView;
    }

    // 【点赞】地址
    private String getPraiseUrl() {
        // Every like goes to this one fixed endpoint. The comment and action are identified only
        // by the parameters.
        String url = "https://h5.appserver.example/api/event";
        return url;
    }

    // 【点赞】参数
    private HashMap createPraiseParams(String commentId) {
        // Sends the post_sid resource as sid, the comment ID, and fixed type and eventType values
        // of "1" and "2".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sid", context.getResources().getString(R.string.post_sid));
        hashMap.put("id", commentId + "");
        hashMap.put("type", "1");
        hashMap.put("eventType", "2");
        return hashMap;
    }

    public class ViewHolder {

        @Bind(R.id.comment_head_divider)
        View commentHeadDivider;

        @Bind(R.id.comment_list_header)
        TextView commentListHeader;

        @Bind(R.id.fl_comment_head)
        LinearLayout flCommentHead;

        @Bind(R.id.text_newcomment_author)
        TypefaceTextViewInCircle textNewcommentAuthor;

        @Bind(R.id.text_newcomment_time)
        TypefaceTextViewInCircle textNewcommentTime;

        @Bind(R.id.text_newcomment_content)
        TypefaceTextViewInCircle textNewcommentContent;

        @Bind(R.id.text_newcomment_parentUserName)
        TypefaceTextViewInCircle textNewcommentParentUserName;

        @Bind(R.id.text_newcomment_parentContent)
        TypefaceTextViewInCircle textNewcommentParentContent;

        @Bind(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;

        @Bind(R.id.ll_parent_comment)
        LinearLayout llParentComment;

        @Bind(R.id.ll_comment_content)
        LinearLayout llCommentContent;

        @Bind(R.id.comment_bottom_divider)
        View commentBottomDivider;

        @Bind(R.id.comment_prise_ll)
        LinearLayout commentPriseLl;

        @Bind(R.id.dianzan_tv)
        TypefaceTextViewInCircle dianzanTv;

        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;

        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;

        @Bind(R.id.newcomment_great_count)
        TypefaceTextViewInCircle newcommentGreatCount;

        @Bind(R.id.img_discuss_comment_guanfang)
        ImageView imgDiscussCommentGuanFang;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
