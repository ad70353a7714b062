/*
 * Lists the comments loaded for the signed-in account's uid in a pull-to-refresh list, and opens
 * the commented item when a row is tapped. A CommentPresenter, created on first visibility only
 * when an account exists, calls back through the CommentView methods. showComments replaces the
 * list, appendComments adds a page, and showLoading2 records whether more pages exist. refresh
 * asks for the first page, and loadMore asks for the next page starting at the current row count.
 * The comments list is shared with MyCommentAdapter, which is pointed at the current list after
 * each change. onDetach detaches and drops the presenter.
 */
package com.galvovex.jingjiribao.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.jingjiribao.memberCenter.presenter.CommentPresenter;
import com.galvovex.jingjiribao.memberCenter.beans.MyComment;
import com.galvovex.jingjiribao.memberCenter.view.CommentView;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MyCommentListFragment extends NewsListBaseFragment implements AdapterView
        .OnItemClickListener, NewsListBaseFragment.LoadCallback, CommentView {
    @Bind(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Null until onFirstUserVisible finds an account, and again after onDetach. refresh checks it
     * for null before using it.
     */
    private CommentPresenter presenter = null;
    private static String TAG = MyCommentListFragment.class.getSimpleName();

    public MyCommentListFragment() {
        // Required empty public constructor
    }


    /**
     * loadingMore is inherited from the base fragment, so the progress indicator appears only
     * while that flag is set.
     */
    @Override
    public void showLoading() {
        if (loadingMore) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(context, msg);
    }

    @Override
    protected void initArguments(Bundle args) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Hands the list and this fragment, which implements LoadCallback, to the base class.
        // refresh and loadMore below are the callbacks.
        bindListView(lvMemberCenterMycomment, this);
        lvMemberCenterMycomment.setOnItemClickListener(this);
        // The adapter starts with the same list object as the comments field, which is still empty
        // at this point.
        adapter = new MyCommentAdapter(comments);
        lvMemberCenterMycomment.setAdapter(adapter);
    }

    @Override
    protected void onFirstUserVisible() {
        // With no signed-in user the presenter stays null, and refresh then only stops the
        // refresh indicator.
        if (account != null) {
            presenter = new CommentPresenter(context, readApp, this, account.getUid() + "");
            presenter.init();
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment;
    }

    /**
     * The flag is stored in the inherited isLoadingMore field. The refreshing indicator is shown
     * only when a load starts and loadingMore is not already set.
     */
    @Override
    public void showLoadMoreState(boolean isLoadingMore, boolean isFirstdata) {
        this.isLoadingMore = isLoadingMore;
        if (!loadingMore && isLoadingMore) {
            lvMemberCenterMycomment.showRefreshing();
        }

        // For the first batch of data, the footer shows the loading text and progress view.
        if (isFirstdata) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            loadMoreFooter.setProgressVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces rather than appends. An empty or null result hides the list and shows the no-data
     * text instead. Either way, the refresh indicator stops and loadingMore is cleared.
     */
    @Override
    public void showComments(ArrayList<MyComment.ListEntity> comments) {
        if (comments != null && comments.size() > 0) {
            // This clears the previous list object, which the adapter still references until
            // setComments points it at the new list.
            this.comments.clear();
            this.comments = comments;
            adapter.setComments(this.comments);
            tvNoData.setVisibility(View.GONE);
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setText(getResources().getString(R.string.no_mycomment_data));
            tvNoData.setVisibility(View.VISIBLE);
            lvMemberCenterMycomment.setVisibility(View.GONE);
        }
        fromBottom = false;
        lvMemberCenterMycomment.onRefreshComplete();
        loadingMore = false;
    }

    /**
     * Appends a page in place to the shared list and notifies the adapter. A null or empty page
     * leaves the list unchanged, but the size is still logged.
     */
    @Override
    public void appendComments(ArrayList<MyComment.ListEntity> comments) {
        if (comments != null && comments.size() > 0 && !this.comments.contains(comments)) {
            this.comments.addAll(comments);
            adapter.setComments(this.comments);
        }
        Logger.verbose(logTag, logTag + "-loadNextData-1：" + this.comments.size());
    }

    /**
     * Stores whether the server has more pages. loadMore reads this value, and it also toggles the
     * footer.
     */
    @Override
    public void showLoading2(boolean hasmore) {
        this.hasMore = hasmore;
        setFooterVisible(lvMemberCenterMycomment, hasmore);
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Always requests page 0. Without a presenter it only stops the refresh indicator.
     */
    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.loadPage(0);
        } else {
            lvMemberCenterMycomment.onRefreshComplete();
        }
    }

    @Override
    public void loadMore() {
        Logger.verbose(TAG, "isHashMore===" + hasMore);
        // With no network, or once hasMore is false, the callback only stops the indicator.
        // Otherwise the next page is requested from an offset equal to the number of rows loaded,
        // so after 20 rows it calls loadNextPage(20).
        if (!NetworkUtils.isNetworkAvailable(context) || !hasMore)
            lvMemberCenterMycomment.onRefreshComplete();
        else
            presenter.loadNextPage(comments.size());
    }

    /**
     * Starts empty and is replaced by the list passed to showComments. appendComments grows it in
     * place.
     */
    private ArrayList<MyComment.ListEntity> comments = new ArrayList<>();
    private MyCommentAdapter adapter;

    /**
     * Adapter positions are offset by one from the list: position 1 maps to comments[0]. Position
     * 0 and any position past the last comment are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if ((position - 1) < comments.size() && (position - 1) >= 0) {
            MyComment.ListEntity listEntity = comments.get(position - 1);
            Logger.verbose(logTag, logTag + ",MyComment.ListEntity:" + GsonUtils.toJson(listEntity));
            // source is checked first, so an item with source 3 opens the epaper detail whatever
            // its articleType. Article types not matched by any branch do nothing.
            int type = listEntity.getSource();
            int articleType = listEntity.getArticleType();
            if (type == 3) {//报纸稿件
                openEpaperDetail(comments.get(position - 1));

            } else if (articleType == 1) {//图片
                openImageDetail(comments.get(position - 1));

            } else if (articleType == 6) {//直播
                openLivingDetail(comments.get(position - 1));

            } else if (articleType == 0 || articleType == 2 || articleType == 7) {//普通文章
                openNewsDetail(comments.get(position - 1));
            } else if (articleType == 4 || articleType == 8) {//链接、广告
                openLinkDetail(comments.get(position - 1), articleType + "");
            } else if (articleType == 101) {//问吧
                openAskbarDetail(comments.get(position - 1));
            } else if (articleType == 102) {//话题
                openTopicDetail(comments.get(position - 1));
            }
        }
    }


    /**
     * Keeps its own reference to a comments list, so the fragment must call setComments after
     * replacing its list for the rows to change.
     */
    class MyCommentAdapter extends BaseAdapter {
        private ArrayList<MyComment.ListEntity> comments;

        public MyCommentAdapter(ArrayList<MyComment.ListEntity> comments) {
            this.comments = comments;
        }

        /**
         * Swaps the list reference and calls notifyDataSetChanged so the ListView redraws.
         */
        public void setComments(ArrayList<MyComment.ListEntity> comments) {
            this.comments = comments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);

        }

        /**
         * Uses the row position as the id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view. The holder is stored as
            // the view's tag and read back when the row is reused.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.mycomment_listview_item,
                                viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            MyComment.ListEntity myNewComment = comments.get(i);
            if (myNewComment != null) {
                String time = DateUtils.formatPublishTime(myNewComment.getCreateTime());
                viewHolder.textNewcommentAuthor.setText(myNewComment.getUserName());
                viewHolder.mycommentContent.setText(myNewComment.getContent());
                viewHolder.mycommentRelateArticle.setText(getResources().getString(R.string
                        .setting_yuanwen) + myNewComment.getTopic());
                viewHolder.mycommentTime.setText(time);
                // A userID of -1 shows the default head icon directly. Any other value loads the
                // signed-in account's face URL with an appended suffix, showing the same icon
                // while it loads.
                if (myNewComment.getUserID() != -1) {
                    com.bumptech.glide.Glide.with(context)
                            .load(account.getFaceUrl() + "@!sm")
                            .asBitmap()
                            .placeholder(R.drawable.comment_user_head_icon)
                            .into(viewHolder.mycommentUserPhoto);
                } else {
                    viewHolder.mycommentUserPhoto
                            .setImageResource(R.drawable.comment_user_head_icon);
                }

            }
            return view;
        }

        /**
         * Its fields are filled by the generated ViewHolder binder when the constructor calls
         * ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.mycomment_user_photo)
            CircleImageView mycommentUserPhoto;
            @Bind(R.id.text_newcomment_author)
            TypefaceTextViewInCircle textNewcommentAuthor;
            @Bind(R.id.mycomment_time)
            TextView mycommentTime;
            @Bind(R.id.mycomment_content)
            TextView mycommentContent;
            @Bind(R.id.mycomment_relate_article)
            TextView mycommentRelateArticle;
            @Bind(R.id.comment_bottom_divider)
            View commentBottomDivider;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Unlike the other openers, this one sets FLAG_ACTIVITY_NEW_TASK and starts the activity
     * through the host activity, passing a fixed column_id.
     */
    private void openEpaperDetail(MyComment.ListEntity mHeadlineTitle) {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("news_id", mHeadlineTitle.getArticleID());
        mBundle.putInt("column_id", 999999999);
        mBundle.putString("news_title", mHeadlineTitle.getTopic());
        mIntent.putExtras(mBundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setClass(activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * Uses the article id for both fileId and linkID. The target screen depends on the
     * isLivingShowVideo string resource: "0" (case-insensitive) opens the picture list detail, and
     * any other value opens the other detail. isMyComment is set to true.
     */
    private void openLivingDetail(MyComment.ListEntity livingMessage) {
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = livingMessage.getArticleID() + "";
        seeLiving.linkID = livingMessage.getArticleID() + "";
        seeLiving.title = livingMessage.getTopic();
        Intent intent = null;
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources()
                .getString(R.string.isLivingShowVideo))) {
            intent = new Intent(context, LivingPicListItemDetailActivity.class);
        } else {
            intent = new Intent(context, LivingListItemDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putBoolean("isMyComment", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the article id, column_id 0 and the topic as the title.
     */
    private void openNewsDetail(MyComment.ListEntity newsMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsMessage.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("news_title", newsMessage.getTopic());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        mIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        startActivity(mIntent);
    }

    /**
     * Passes the article type through as a string, such as "4" or "8", so the link screen can tell
     * the two cases apart.
     */
    private void openLinkDetail(MyComment.ListEntity newsMessage, String articleType) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsMessage.getArticleID());
        bundle.putString("article_type", articleType);
        bundle.putString("news_title", newsMessage.getTopic());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        mIntent.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        startActivity(mIntent);
    }

    private void openImageDetail(MyComment.ListEntity newsMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsMessage.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("news_title", newsMessage.getTopic());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        mIntent.setClass(activity, ImageViewActivity.class);
        startActivity(mIntent);
    }

    /**
     * The question id is sent as a string, while the topic opener below sends its id as an int.
     */
    private void openAskbarDetail(MyComment.ListEntity newsMessage) {
        Intent understandintent = new Intent(context, AskBarPlusQuestionDetailActivity.class);
        Bundle understaendintentBundle = new Bundle();
        understaendintentBundle.putString("askbar_title", newsMessage.getTopic());
        understaendintentBundle.putString("askbar_question_qid", newsMessage.getArticleID() + "");
        understandintent.putExtras(understaendintentBundle);
        startActivity(understandintent);
    }

    private void openTopicDetail(MyComment.ListEntity topicMessage) {
        Intent topicIntent = new Intent(context, TopicDiscussDetailActivity.class);
        Bundle topicBundle = new Bundle();
        topicBundle.putString("topicTitle", topicMessage.getTopic());
        topicBundle.putInt("discussID", topicMessage.getArticleID());
        topicIntent.putExtras(topicBundle);
        startActivity(topicIntent);
    }

    /**
     * Detaches the presenter and clears the field, so a later refresh only stops the indicator and
     * does not call a detached presenter.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
