/*
 * Backs a list of discussion posts under a topic. getView reuses row views through a ViewHolder
 * stored in the view tag and fills in the name, avatar, time, expandable text and a one-, two- or
 * three-picture grid. It also sets the praise and comment counters and attaches the click
 * handlers. Praise state comes from the local CommentPraiseDao: tapping the praise area updates
 * the row at once, stores the new count locally, then sends a signed GET request and passes a
 * non-empty reply to the PraiseCallback. Tapping a picture opens the image viewer with all of the
 * post's URLs. Tapping the row opens the discussion detail using topicInfo and columnName.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Display;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.PraiseCallback;
import uk.co.senab.photoview.PhotoView;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.provider.CommentPraiseDao;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.ExpandableTextView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 话题详情讨论列表adapter
public class TopicColumnDetailAdapter extends BaseAdapter {

    //显示热点讨论
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;

    /**
     * Read when a row is clicked rather than when it is bound, so replacing it through
     * setTopicInfo affects rows that are already on screen.
     */
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * Must be an Activity, because the constructor casts it to reach the window manager; it also
     * starts both target activities.
     */
    private Context context;
    private Activity activity;

    /**
     * Local record of which discussions were praised on this device, keyed by discussion id.
     */
    private CommentPraiseDao praiseStore;

    /**
     * Receives the raw server reply after a praise request succeeds with a non-empty body.
     */
    private PraiseCallback resultListener; //返回点赞结果

    /**
     * Usable row width in pixels, the screen width minus 42 dp, which sizes the three-picture
     * grid.
     */
    private int contentWidth;

    /**
     * Forwarded unchanged to the detail screen as "columnFullName".
     */
    private String  columnName;

    /**
     * Passing a context that is not an Activity throws a ClassCastException in the cast below. The
     * list is kept by reference, so later changes to it appear on the next getView.
     */
    public TopicColumnDetailAdapter(Activity activity, Context context, PraiseCallback resultListener, TopicDetailMainInfoResponse topicInfo, ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList, String columnName){
        this.activity = activity;
        this.context = context;
        this.resultListener = resultListener;
        this.topicInfo = topicInfo;
        this.columnName = columnName;
        this.discussList = discussList;
        praiseStore = new CommentPraiseDao(context);

        //获取屏幕宽度
        Display mDisplay = ((Activity) (context)).getWindowManager().getDefaultDisplay();
        Point mPoint = new Point();
        mDisplay.getSize(mPoint);
        // For example, on a 1080 px wide display where dpToPx turns 42 dp into 126 px,
        // contentWidth ends up at 954.
        contentWidth = mPoint.x;
        //减去两侧边距
        contentWidth = contentWidth - CommonUtils.dpToPx(context, 42.0F);


        Logger.verbose("displayWithPx","displayWithPx:"+contentWidth);
    }

    /**
     * No refresh is triggered; the new value is picked up the next time a row is clicked.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse data){
        this.topicInfo = data;
    }

    @Override
    public int getCount() {
        // Counts the shared discussList directly, so the list must not be null.
        return discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled view without a holder tag is treated like a new one and inflated from
        // scratch.
        if (view == null || view.getTag() == null) {
            // attachToRoot is false because the AdapterView adds the returned row to its parent
            // itself.
            view = LayoutInflater.from(context).inflate(R.layout.activity_topic_detail_discuss_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // When the entry is null, the row is returned with no fields or listeners updated.
        final TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);

        if (item != null) {

            Logger.verbose("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:onBindViewHolder:" + GsonUtils.toJson(item));

            // A fresh array is created on every bind, so it holds no state from earlier binds when
            // it is passed to setText.
            SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

            holder.tvTopicDiscussContent.setVisibility(View.VISIBLE);
            holder.tvTopicDicussName.setText(item.getNickName());

            // Stays 0 when the attachment data or its picture list is missing or empty.
            int picSize =0;
            if(item.getAttUrls()!=null && item.getAttUrls().getPics()!=null &&  item.getAttUrls().getPics().size()>0){
                picSize = item.getAttUrls().getPics().size();
            }

            // More than three pictures selects flag 1 and two collapsed lines; otherwise flag 0
            // and four lines. For example, 5 pictures gives 1 and 2 lines and shows the "more"
            // label, while 3 pictures gives 0 and 4 lines and hides it.
            holder.tvTopicDiscussContent.setText(item.getContent(),mCollapsedStatus,position,picSize>3?1:0);
            if(picSize>3){
                holder.tvTopicDiscussContent.setMaxCollapsedLines(2);
            }else{
                holder.tvTopicDiscussContent.setMaxCollapsedLines(4);
            }

            Logger.verbose("DetailTopicRVListAdapter", "DetailTopicRVListAdapter:picCount:" + picSize);

            if(picSize>3){
                holder.tvTopicContentMore.setVisibility(View.VISIBLE);
            }else{
                holder.tvTopicContentMore.setVisibility(View.GONE);
            }

            //获取头像
            if (!StringUtils.isEmpty(item.getFaceUrl())) {
                // A fixed style suffix is appended to the avatar URL. The SOURCE strategy caches
                // the original download, and the default head icon is shown while loading.
                Glide.with(context).load(item.getFaceUrl() + "@!sm11").asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.me_icon_head).into(holder.imgTopicDiscussFace);
            } else {
                holder.imgTopicDiscussFace.setImageResource(R.drawable.me_icon_head);
            }
            //发布时间
            if (!StringUtils.isEmpty(item.getCreateTime())) {
                holder.tvTopicDiscussDate.setText(DateUtils.formatPublishTime(item.getCreateTime()));
            }

            //显示热点图片
            if(item.getAttUrls()!=null && item.getAttUrls().getPics()!=null && item.getAttUrls().getPics().size()>0){

                int picCount = item.getAttUrls().getPics().size();
                if(picCount==1){

                    //只显示一张图片

                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);

                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);

                    //用glide加载回来
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl()+"@!md").asBitmap().centerCrop().placeholder(R.drawable.ic_topic_discuss_image21).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(holder.imgTopicDiscussOnePic) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(bitmap, glideAnimation);
                            Logger.verbose("imgTopicDiscussOnePic","imgTopicDiscussOnePic-Heigh:"+bitmap.getHeight()+",Width:"+bitmap.getWidth());
                        }
                    });

                    // Listeners are set again on every bind, replacing those left on a recycled
                    // row, so a click always refers to the item bound last.
                    holder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开查看图片
                            openImageViewer(item.getAttUrls(),0);
                        }
                    });

                }else if(picCount==2){

                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);

                    holder.llTopicDiscussTwo.setVisibility(View.VISIBLE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);

                    // Both pictures use the same square suffix and placeholder. Clicking one opens
                    // the viewer at index 0 or 1.
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl()+"@!md11").asBitmap().centerCrop().placeholder(R.drawable.ic_topic_discuss_image11).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussTow1Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(1).getUrl()+"@!md11").asBitmap().centerCrop().placeholder(R.drawable.ic_topic_discuss_image11).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussTow2Pic);

                    holder.imgTopicDiscussTow1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开查看图片
                            openImageViewer(item.getAttUrls(),0);
                        }
                    });

                    holder.imgTopicDiscussTow2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开查看图片
                            openImageViewer(item.getAttUrls(),1);
                        }
                    });
                }else if(picCount>=3){
                    //三张图

                    holder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);

                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.VISIBLE);

                    // The grid box is contentWidth wide and half as tall; with contentWidth 954
                    // that is 954 x 477.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(contentWidth,(contentWidth/2));
                    holder.llTopicDiscussThree.setLayoutParams(layoutParams1);

                    //第一张图
                    LinearLayout.LayoutParams layoutParams3_1 = new LinearLayout.LayoutParams(((contentWidth-16)/8)*5,(((contentWidth-16)/8)*4 +16));
                    holder.imgTopicDiscussThree1Pic.setLayoutParams(layoutParams3_1);

                    LinearLayout.LayoutParams layoutParams3_2 = new LinearLayout.LayoutParams(((contentWidth-16)/8)*3,((contentWidth-16)/8)*2);
                    holder.imgTopicDiscussThree2Pic.setLayoutParams(layoutParams3_2);

                    LinearLayout.LayoutParams layoutParams3_3 = new LinearLayout.LayoutParams(((contentWidth-16)/8)*3,((contentWidth-16)/8)*2);
                    holder.imgTopicDiscussThree3Pic.setLayoutParams(layoutParams3_3);

                    // Unlike the other branches these loads are not forced to bitmaps, so
                    // crossFade can be applied. Any pictures after the third are shown only in the
                    // viewer.
                    Glide.with(context).load(item.getAttUrls().getPics().get(0).getUrl()+"@!md54").centerCrop().crossFade().placeholder(R.drawable.ic_topic_discuss_image54).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree1Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(1).getUrl()+"@!md32").centerCrop().crossFade().placeholder(R.drawable.ic_topic_discuss_image32).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree2Pic);
                    Glide.with(context).load(item.getAttUrls().getPics().get(2).getUrl()+"@!md32").centerCrop().crossFade().placeholder(R.drawable.ic_topic_discuss_image32).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imgTopicDiscussThree3Pic);

                    holder.imgTopicDiscussThree1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开查看图片
                            openImageViewer(item.getAttUrls(),0);
                        }
                    });

                    holder.imgTopicDiscussThree2Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开查看图片
                            openImageViewer(item.getAttUrls(),1);
                        }
                    });

                    holder.imgTopicDiscussThree3Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开查看图片
                            openImageViewer(item.getAttUrls(),2);
                        }
                    });
                }else{
                    //不显示任何图
                    holder.llTopicDiscussImages.setVisibility(View.GONE);
                    holder.imgTopicDiscussOnePic.setVisibility(View.GONE);

                    holder.llTopicDiscussTwo.setVisibility(View.GONE);
                    holder.llTopicDiscussThree.setVisibility(View.GONE);
                }

            }else{
                //不显示任何图
                holder.llTopicDiscussImages.setVisibility(View.GONE);
                holder.imgTopicDiscussOnePic.setVisibility(View.GONE);

                holder.llTopicDiscussTwo.setVisibility(View.GONE);
                holder.llTopicDiscussThree.setVisibility(View.GONE);
            }

            //查询点赞数
            int PraiseCount = praiseStore.getCommentPraiseCount(item.getDiscussID());
            if (PraiseCount > 0) {
                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
            } else {
                holder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
                holder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
                holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            holder.tvTopicDiscussGreatCount.setText(String.valueOf(item.getPraiseCount()));

            //显示评论数
            if (item.getCommentCount() > 0) {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_press));
            } else {
                holder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
                holder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            }

            holder.tvTopicDiscussCommentCount.setText(String.valueOf(item.getCommentCount()));

            // The floating praise label starts hidden so that an animation state left on a
            // recycled row does not carry over.
            holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);

            //设置点赞事件
            holder.llTopicDiscussGreat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks that arrive while the view is not in the pressed state, such as a
                    // bare performClick call, do nothing.
                    if (v.isPressed()) {

                        //第一步：判断是否点赞过
                        if (holder.imgTopicDiscussCancelImage.getVisibility() == View.VISIBLE) {
                            //已点赞过，只做提示
                            Toast.makeText(context, context.getString(R.string.comment_dianzan_des), Toast.LENGTH_SHORT).show();
                        } else {

                            //第二步，提交到数据库中
                            //先改变界面
                            if (holder.tvTopicDiscussGreatCount != null) {

                                holder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                                holder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);

                                // onAnimationStart runs when the animation first draws, after this
                                // handler has already increased the item's count, so the text
                                // shows the new value. For example, 7 becomes 8.
                                Animation gotoUp = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                                gotoUp.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        holder.tvTopicDiscussGreatCount.setText(item.getPraiseCount() + "");
                                        holder.tvTopicDiscussDianzan1.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        holder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
                                        holder.tvTopicDiscussDianzan1.clearAnimation();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                holder.tvTopicDiscussDianzan1.startAnimation(gotoUp);
                            }

                            holder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                            // The count is raised by one locally before any server reply arrives,
                            // so the row and DAO show the praise even if the request later fails.
                            int currentAttCount = item.getPraiseCount() + 1;

                            //更新数据库
                            item.setPraiseCount(currentAttCount);
                            // Saving a positive count here makes the next bind of this post show
                            // it as praised.
                            praiseStore.addCommentPraise(item.getDiscussID(), currentAttCount);


                            // If building the parameters fails, a null map is passed to the
                            // request. On failure only a toast is shown and the local count stays
                            // raised.
                            RequestHelper.getInstance().getWithParams(getPraiseUrl(), buildPraiseParams(item.getDiscussID() + ""), new ResponseCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    // The callback payload is treated as the response body string.
                                    String response = (String) obj;
                                    Logger.verbose("AAA", "prise-onSuccess:" + response);
                                    if (!StringUtils.isEmpty(response)) {
                                        resultListener.priaseResult(response);
                                    }
                                }

                                @Override
                                public void onFail(Object obj) {
                                    String message = (String) obj;
                                    Logger.verbose("AAA", "prise-onFail-0:" + message);
                                    Toast.makeText(context, context.getString(R.string.base_operator_fail), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFinish() {
                                }
                            });

                        }
                    }
                }
            });

            //设置view点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TopicDetailDiscussListResponse.ListEntity entity = discussList.get(position);

                    Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicTitle",topicInfo.getTitle());
                    bundle.putString("topicID",topicInfo.getTopicID()+"");
                    bundle.putInt("discussID",entity.getDiscussID());

                    // The topic title is sent under both "topicTitle" and "newsTitle".
                    bundle.putString("newsTitle",topicInfo.getTitle());
                    bundle.putString("columnFullName", columnName);
                    bundle.putBoolean("isFromTopicDetail", true);

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    //打开图片查看Actvity
    private void openImageViewer(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity mPics, int position){

        //这里需要做一次数据解析，在对外的接口中，只是需要传递图片列表就可以
        List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> data = mPics.getPics();
        ArrayList<String>  imageList = new ArrayList<String>();
        for(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity item : data){
            imageList.add(item.getUrl());
        }

        //显示图片
        Intent mIntent = new Intent(context,TopicDiscussImageShowActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList("topic_discuss_images_list",imageList);
        mBundle.putInt("current_image_positon",position);
        mIntent.putExtras(mBundle);

        context.startActivity(mIntent);
    }

    private String getPraiseUrl(){
        // replace removes every "api/" from the base address before the praise path is appended.
        String requestUrl = "https://h5.newsportal.example/api/".replace("api/", "");
        requestUrl = requestUrl + "topicApi/discussPraise";

        return requestUrl;
    }

    /**
     * Signs the string sid followed by the discussion id with SignUtils and returns sid, discussID
     * and sign as query parameters. Any exception while signing yields null instead of a partial
     * map.
     */
    private HashMap buildPraiseParams(String mCommentID) {
        HashMap map = null;

        try {

            map = new HashMap();

            String appkey = "YOUR_SIGN_KEY";
            // The sid is read through the application's resources for signing and through context
            // for the map, both from the same R.string.post_sid.
            String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
            String res_sign = sid + mCommentID;
            String sign = SignUtils.sign(appkey, res_sign);

            map.put("sid", context.getResources().getString(R.string.post_sid));
            map.put("discussID", mCommentID);
            map.put("sign", sign);

        }catch (Exception e){
            map = null;
        }

        return map;

    }

    /**
     * Holds the row's child views so getView can skip lookups on recycled rows. The fields are
     * package-private so the ButterKnife binder can assign them.
     */
    public class ViewHolder {

        @Bind(R.id.img_topic_discuss_face)
        CircleImageView imgTopicDiscussFace;

        @Bind(R.id.tv_topic_discuss_name)
        TextView tvTopicDicussName;

        @Bind(R.id.tv_topic_discuss_date)
        TextView tvTopicDiscussDate;

        @Bind(R.id.tv_topic_discuss_content)
        ExpandableTextView tvTopicDiscussContent;

        @Bind(R.id.view_topic_discuss_bottom_line)
        View viewAskbarPlusLine;

        @Bind(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;

        @Bind(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;

        @Bind(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;

        @Bind(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;

        @Bind(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;

        @Bind(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;

        @Bind(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;

        @Bind(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;

        @Bind(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;

        @Bind(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;

        @Bind(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;

        @Bind(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;

        @Bind(R.id.ll_topic_discuss_three)
        LinearLayout llTopicDiscussThree;

        @Bind(R.id.img_topic_discuss_three_1_pic)
        PhotoView imgTopicDiscussThree1Pic;

        @Bind(R.id.img_topic_discuss_three_2_pic)
        PhotoView imgTopicDiscussThree2Pic;

        @Bind(R.id.img_topic_discuss_three_3_pic)
        PhotoView imgTopicDiscussThree3Pic;

        @Bind(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
