/*
 * Shows the user's interaction shortcuts as a two-column grid and sends each tap to its screen,
 * asking for login where needed. Entries are parsed from paired name and icon arrays, sorted, and
 * copied into visibleItems, which backs both the adapter and the click handler. Reply counts from
 * the launching bundle set the reply-shown flags in initView. refreshNewDataFlags copies these
 * flags onto the items as new-data markers. A tap clears its local flag and asks the server to
 * reset that status, and onResume reapplies the flags so the marker is gone on return.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.ui.MyAskBarPlusActivity;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.ColumnDataHolder;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jingjiribao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jingjiribao.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.jingjiribao.topicPlus.ui.MyTopicPlusActivity;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;
import com.galvovex.jingjiribao.widget.GridDividerDecoration;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的互动
 */

public class MyInteractionActivity extends BaseActivity {
    @Bind(R.id.rc_view_my_interaction)
    RecyclerView rcViewMyInteraction;

    /**
     * Created in initData; onResume calls notifyDataSetChanged on it, so initData must have run
     * before the first resume.
     */
    private MyRecylerViewAdapter adapter;


    /**
     * allItems holds every parsed entry in sorted order; visibleItems holds those whose isVisible
     * is true and is the only list the adapter and click handler index, so a grid position always
     * refers to visibleItems.
     */
    private ArrayList<HomeItem> allItems = new ArrayList<>();
    private ArrayList<HomeItem> visibleItems = new ArrayList<>();

    private AccountBaseInfo.InteractionEntity interactionEntity;
    private String signKey = "YOUR_SIGN_KEY";//签名用的key

    //（评论回复、我的活动回复、积分兑换回复、我的收藏回复、我的问答回复、我的问吧回复）
    private boolean askVisited = false;
    /**
     * With askVisited above, these visited flags record which entries were tapped; initView checks
     * them so that an opened entry does not show its marker again, and askVisited is also posted
     * when the screen is destroyed.
     */
    private boolean askBarVisited = false;
    private boolean activityVisited = false;
    private boolean commentVisited = false;
    private boolean collectVisited = false;
    private boolean couponVisited = false;

    /**
     * Reply-shown flags decide whether each entry shows its new-data marker. collectReplyShown and
     * topicPlusReplyShown are only ever set to false in this class, so those markers stay hidden.
     */
    private boolean askReplyShown = false;
    private boolean askPlusReplyShown = false;
    private boolean activityReplyShown = false;
    private boolean commentReplyShown = false;
    private boolean collectReplyShown = false;
    private boolean couponReplyShown = false;
    private boolean topicPlusReplyShown = false;

    /**
     * Set by loadTopicConfig when a visible topic-detail column exists; with myTopicTitle it
     * controls the topic entry's label and is passed on to MyTopicPlusActivity.
     */
    private boolean hasTopicDetail = false;
    private String myTopicTitle = "我的话题";


    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.my_interaction);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_interaction;
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initBundleExtras(Bundle bundle) {
        // Reads the serialized counts the caller stored under "interaction"; if they are absent,
        // interactionEntity stays null and initView turns every marker off.
        interactionEntity = (AccountBaseInfo.InteractionEntity) bundle.getSerializable("interaction");
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);

        if (interactionEntity != null) {
            // Both ask flags come from getAskPlusReply, so the ask and ask-bar entries always show
            // or hide their markers together. For example, a count of 2 with askVisited false
            // turns both on, and a count of 0 turns both off.
            askPlusReplyShown = askReplyShown = interactionEntity.getAskPlusReply() > 0 && !askVisited;
            activityReplyShown = (interactionEntity.getActivityReply() > 0 && !activityVisited);
            couponReplyShown = (interactionEntity.getCouponReply() > 0 && !couponVisited);
            commentReplyShown = (interactionEntity.getCommentReply() > 0 && !commentVisited);
        } else {
            askPlusReplyShown = askReplyShown = false;
            activityReplyShown = false;
            couponReplyShown = false;
            commentReplyShown = false;
        }

    }

    @Override
    protected void initData() {
        // Items and flags must exist before the adapter is attached, because getItemCount and
        // binding read visibleItems directly.
        loadInteractionItems();

        adapter = new MyRecylerViewAdapter();
        // Two columns, so with four visible items positions 0 and 1 form the first row and 2 and 3
        // the second.
        rcViewMyInteraction.setLayoutManager(new GridLayoutManager(this.mContext, 2)); // 创建一个布局管理器
        rcViewMyInteraction.addItemDecoration(new GridDividerDecoration(mContext, getResources().getDrawable(R.drawable.border_my_interaction_item_bg_cornner)));
        rcViewMyInteraction.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Entries are told apart by comparing titles with localized strings, so a parsed
                // name must match its string resource exactly to reach a branch; a title that
                // matches none does nothing.
                HomeItem item = visibleItems.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (item.getTitle().equals(getResources().getString(R.string.interaction_my_activity))) {//我的活动
                    // Only this branch guards against rapid repeat taps; a tap that FastClickUtil
                    // reports as fast is dropped entirely, including the login prompt.
                    if (!FastClickUtil.isFastClick()) {
                        // Here the marker and the server status are cleared only when logged in; a
                        // logged-out tap shows a toast and opens login with isdetail set.
                        if (readApp.isLogins && getAccountInfo() != null) {
                            activityVisited = true;
                            activityReplyShown = false;

                            // The local flags change first, so the marker is already off when
                            // onResume runs refreshNewDataFlags after the user returns; the server
                            // request runs on its own and is not awaited.
                            clearInteractionStatus("activityReply");
                            Intent intent1 = new Intent();
                            int uid = getAccountInfo().getUid();
                            String sc = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                            try {
                                // Signs the sid string followed by the uid as one string, so for
                                // sid "ab" and uid 42 the signed input is "ab42"; the same sid,
                                // uid and sign then go into the query string.
                                String sign = SignUtils.sign(signKey, sc + uid);
                                String myActivityApi = "myactivity?";
                                // If signing throws, the catch only prints the trace and "url" is
                                // never put, but the web view below is still started with just
                                // columnName.
                                String myActivityUrl = "https://h5.portal.example/api/".replace("api/", "") + myActivityApi + "sid=" + sc + "&uid=" + uid + "&sign=" + sign;
                                bundle.putString("url", myActivityUrl);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("columnName", getString(R.string.my_activity));
                            intent1.putExtras(bundle);
                            intent1.setClass(mContext, HomeServiceWebViewActivity.class);
                            startActivity(intent1);
                            AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_activity));
                        } else {
                            ToastUtils.showShort(MyInteractionActivity.this.mContext, getResources().getString(R.string.please_login));
                            intent.setClass(MyInteractionActivity.this.mContext, NewLoginActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("isdetail", true);
                            intent.putExtras(bundle2);
                            startActivity(intent);
                        }
                    }

                } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_collect))) {
                    // Collect needs no login check and sends no server clear; the member center
                    // opens with mctype 4.
                    collectVisited = true;
                    collectReplyShown = false;

                    intent.setClass(mContext, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_collect));
                } else if (item.getTitle().equals(getResources().getString(R.string.interactionmy_my_comment))) {
                    // The comment entry opens the member center with mctype 1, but only after
                    // login; its login redirect sets isRedirectLogin rather than isdetail.
                    if (readApp.isLogins && getAccountInfo() != null) {
                        commentVisited = true;
                        commentReplyShown = false;

                        clearInteractionStatus("commentReply");

                        intent.setClass(mContext, MyMemberCenterActivity.class);
                        bundle.putInt("mctype", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interactionmy_my_comment));
                    } else {
                        ToastUtils.showShort(mContext, getResources().getString(R.string.please_login));
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isRedirectLogin", true);
                        intent.putExtras(bundle1);
                        intent.setClass(mContext, NewLoginActivity.class);
                        startActivity(intent);
                    }

                } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_ask))) {
                    // Flags and the server clear run before the login check, so even a logged-out
                    // tap hides the marker. The askPlusReply key is used because both ask entries
                    // share that count.
                    askVisited = true;
                    askReplyShown = false;
                    askPlusReplyShown = false;

                    clearInteractionStatus("askPlusReply");//批量清除，忽略返回状态

                    //我的问答
                    if (readApp.isLogins && getAccountInfo() != null) {
                        int uid = getAccountInfo().getUid();
                        String sc = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        try {
                            String sign = SignUtils.sign(signKey, sc + uid);
                            String myQuestionApi = "my_ask?";
                            // Unlike the other pages, this URL carries the sid twice, as sid and
                            // as sc, with the same value.
                            String myQuestionUrl = "https://h5.portal.example/api/".replace("api/", "")
                                    + myQuestionApi + "sid=" + sc + "&sc=" + sc + "&uid=" + uid + "&sign=" + sign;
                            bundle.putString("url", myQuestionUrl);
                            // Logs an equivalent URL built on BaseUrlManager's base; that is not
                            // the URL passed in the bundle.
                            Logger.info("AAAAAAA:", BaseUrlManager.getInstance().getBaseUrl()
                                    + "/" + myQuestionApi + "sid=" + sc + "&sc=" + sc + "&uid=" + uid + "&sign=" + sign);

                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("columnName", getString(R.string.my_ask_2));
                        intent.putExtras(bundle);
                        intent.setClass(mContext, HomeServiceWebViewActivity.class);
                        startActivity(intent);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_ask));
                    } else {
                        ToastUtils.showShort(MyInteractionActivity.this.mContext, getResources().getString(R.string.please_login));
                        intent.setClass(MyInteractionActivity.this.mContext, NewLoginActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isdetail", true);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }

                } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_duihuanquan))) {
                    // As in the ask branch, the local flag and the server status are cleared
                    // before the login check.
                    couponVisited = true;
                    couponReplyShown = false;

                    clearInteractionStatus("couponReply");
                    if (readApp.isLogins && getAccountInfo() != null) {
                        //我的兑换券
                        Intent intent1 = new Intent();
                        int uid = getAccountInfo().getUid();
                        String sc = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        try {
                            String sign = SignUtils.sign(signKey, sc + uid);
                            String myDuihuanUrl = "wenjuan/myCoupon?";
                            String myCouponUrl = "https://h5.portal.example/api/".replace("api/", "") + myDuihuanUrl + "sid=" + sc + "&uid=" + uid + "&sign=" + sign;
                            bundle.putString("url", myCouponUrl);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("columnName", getString(R.string.my_duanhuanquan));
                        intent1.putExtras(bundle);
                        intent1.setClass(mContext, HomeServiceWebViewActivity.class);
                        startActivity(intent1);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_duihuanquan));
                    } else {
                        ToastUtils.showShort(MyInteractionActivity.this.mContext, getResources().getString(R.string.please_login));
                        intent.setClass(MyInteractionActivity.this.mContext, NewLoginActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isdetail", true);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }
                } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_ask_plus))) {//我的问吧
                    // Shares the ask flags and the askPlusReply key with the ask entry, so opening
                    // either entry clears both markers.
                    askVisited = true;
                    askReplyShown = false;
                    askPlusReplyShown = false;
                    clearInteractionStatus("askPlusReply");//批量清除，忽略返回状态

                    if (readApp.isLogins && getAccountInfo() != null) {
                        //我的问吧
                        Intent intent1 = new Intent();
                        int uid = getAccountInfo().getUid();
                        String sc = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        String myAskBarUrl;
                        try {
                            String sign = SignUtils.sign(signKey, sc + uid);
                            String myAskApi = "myAskPlus?";
                            myAskBarUrl = "https://h5.portal.example/api/".replace("api/", "") + myAskApi + "sid=" + sc + "&uid=" + uid + "&sign=" + sign;
                            bundle.putString("url", myAskBarUrl);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("columnName", getString(R.string.my_ask));
                        intent1.putExtras(bundle);
                        // Opens the native ask-bar screen rather than the web view; the signed URL
                        // still goes into the bundle under "url".
                        intent1.setClass(mContext, MyAskBarPlusActivity.class);
                        startActivity(intent1);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_ask_plus));
                    } else {
                        ToastUtils.showShort(mContext, getResources().getString(R.string.please_login));
                        intent.setClass(mContext, NewLoginActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isdetail", true);
                        // This redirect sets both isdetail and isRedirectLogin.
                        bundle2.putBoolean("isRedirectLogin", true);
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }
                } else if (item.getTitle().equals(getResources().getString(R.string.interaction_my_topic_plus))) {//我的话题
                    // A topic tap sets commentVisited and clears commentReplyShown as well as
                    // topicPlusReplyShown, and it sends no server clear.
                    if (readApp.isLogins && getAccountInfo() != null) {
                        commentVisited = true;
                        commentReplyShown = false;
                        topicPlusReplyShown = false;
                        //我的话题
                        Intent intent1 = new Intent();
                        bundle.putString("columnName", getString(R.string.interaction_my_topic_plus));

                        // These values are computed by loadTopicConfig during initData; the
                        // default title is kept when no visible topic-detail column was found.
                        bundle.putBoolean("isHasTopicDetail", hasTopicDetail);
                        bundle.putString("myTopicTitle", myTopicTitle);
                        intent1.putExtras(bundle);
                        intent1.setClass(mContext, MyTopicPlusActivity.class);
                        startActivity(intent1);
                        AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.interaction_my_topic_plus));
                    } else {
                        ToastUtils.showShort(mContext, getResources().getString(R.string.please_login));
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isRedirectLogin", true);
                        intent.putExtras(bundle1);
                        intent.setClass(mContext, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadInteractionItems() {
        // Orders items by getCount, ascending, through subtraction: for counts 3 and 1 the result
        // is 2, so the count-1 item sorts first. Collections.sort is stable, so equal counts keep
        // the order in which they were parsed.
        Comparator<HomeItem> sortIconComparator = new Comparator<HomeItem>() {

            @Override
            public int compare(HomeItem lhs, HomeItem rhs) {
                return compareByOrder(lhs, rhs);
            }

            public int compareByOrder(HomeItem lhs, HomeItem rhs) {
                if (lhs.getCount() != rhs.getCount()) {
                    return lhs.getCount() - rhs.getCount();
                }
                return 0;
            }
        };

        Resources resources = getResources();
        TypedArray ta = getResources().obtainTypedArray(R.array.my_interaction_icons);

        String[] strings = resources.getStringArray(R.array.my_interaction_names);
        //每项格式：名称,图标资源名关键字,是否显示(1为显示),排序
        for (int i = 0; i < strings.length; i++) {
            // For each name entry, scans the icon array for the first icon whose resource name
            // contains the entry's second field; the break keeps it to one item per entry. Entries
            // whose third field is not "1", or that match no icon, are skipped.
            for (int k = 0; k < ta.length(); k++) {
                // An entry with fewer than four comma-separated fields throws
                // ArrayIndexOutOfBoundsException, and a non-numeric fourth field throws
                // NumberFormatException from Integer.valueOf.
                String[] str = strings[i].split(",");
                // getResourceName returns the full package:type/name form, and contains matches
                // the keyword anywhere in it. For an entry "X,collect,1,2", an icon whose name
                // includes collect yields an item titled X with order 2.
                String stColumn = ta.getResources().getResourceName(ta.getResourceId(k, 0));
                if (stColumn.contains(str[1]) && str[2].equals("1")) {
                    // The icon's resource id stored here is read back through getPosition in
                    // bindViewHolder.
                    HomeItem item = new HomeItem(str[0], ta.getResourceId(k, 0), ta.getResources().getResourceName(ta.getResourceId(k, 0)), true, Integer.valueOf(str[3]), false);
                    allItems.add(item);
                    break;
                }
            }
        }

        Collections.sort(allItems, sortIconComparator);
        // The TypedArray is recycled once parsing ends and is not read afterwards.
        ta.recycle();

        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isVisible()) {
                visibleItems.add(allItems.get(i));
            }
        }

        // The initView flags are applied here so the markers are right on first draw;
        // loadTopicConfig then settles the topic title before the adapter binds.
        refreshNewDataFlags();
        loadTopicConfig();
    }

    /**
     * 加载话题配置信息
     */
    private void loadTopicConfig() {
        // Only news, news-icon and life columns that have subcolumns are collected, because the
        // search below reads their cached subcolumn lists.
        ArrayList<Integer> parentColumns = new ArrayList<>();//有子栏目的一级栏目列表
        //顶级栏目中有子栏目的新闻、生活类栏目，之后在其缓存的子栏目里查找话题详情
        for (int kk = 0; kk < ColumnDataHolder.getInstance().columns.size(); kk++) {
            NewColumn column = ColumnDataHolder.getInstance().columns.get(kk);
            if ((column.columnStyle.equals("新闻") || column.columnStyle.equals("新闻icon") || column.columnStyle.equals("生活")) && column.hasSubColumn > 0) {
                parentColumns.add(column.columnID);
            }
            // A visible top-level topic-detail column ends the scan early. Parents after it are
            // not needed, since hasTopicDetail is already true.
            if (column.columnStyle.equals("话题详情") && column.isHide == 0) {//话题详情栏目在顶部
                this.hasTopicDetail = true;
                break;
            }
        }
        if (!this.hasTopicDetail) {
            for (Integer columnId : parentColumns) {
                // Looks up each parent's cached subcolumns by the key prefix plus the column id,
                // and skips a missing cache entry. The inner break leaves only that parent's list;
                // the outer loop carries on, which does not change the result.
                ColumnsResponse response = (ColumnsResponse) WelcomeDataManager.getInstance().cache
                        .getAsObject("cache_selected_columns_" + columnId);
                if (response != null) {
                    for (NewColumn column : response.columns) {
                        if (column.columnStyle.equals("话题详情") && column.isHide == 0) {
                            this.hasTopicDetail = true;
                            break;
                        }
                    }
                }
            }
        }
        if (this.hasTopicDetail) {
            //读配置,topicDetailConfig
            String configJson = mCache.getAsString("topicDetailConfig");
            // A blank config, or a null parse result, keeps the default title. A parsed config
            // replaces it even when getMyTopic is blank, and in that case bindViewHolder falls
            // back to the item's own title.
            if (!StringUtils.isBlank(configJson)) {
                TopicDiscussContentResponse.ConfigEntity configEntity = GsonUtils.fromJson(configJson, TopicDiscussContentResponse.ConfigEntity.class);
                if (configEntity != null) {
                    this.myTopicTitle = configEntity.getMyTopic();
                }
            }
        } else {
            // With no topic-detail column the stored config is removed, so a later run cannot read
            // its title.
            mCache.remove("topicDetailConfig");
        }
    }

    /**
     * Copies each reply-shown flag onto the matching visible item by title. bindViewHolder reads
     * isEnabled only to show or hide the marker, and an item whose title matches no branch keeps
     * its current value.
     */
    private void refreshNewDataFlags() {
        for (HomeItem item : visibleItems) {
            if (item.getTitle().equals(this.getResources().getString(R.string.interaction_my_activity))) {
                Logger.verbose(TAG, TAG + "-has-activity");
                item.setEnabled(activityReplyShown);
            } else if (item.getTitle().equals(this.getResources().getString(R.string.interaction_my_collect))) {
                Logger.verbose(TAG, TAG + "-has-collect");
                item.setEnabled(collectReplyShown);
            } else if (item.getTitle().equals(this.getResources().getString(R.string.interactionmy_my_comment))) {
                Logger.verbose(TAG, TAG + "-has-comment");
                item.setEnabled(commentReplyShown);
            } else if (item.getTitle().equals(this.getResources().getString(R.string.interaction_my_ask))) {
                Logger.verbose(TAG, TAG + "-has-ask");
                item.setEnabled(askReplyShown);
            } else if (item.getTitle().equals(this.getResources().getString(R.string.interaction_my_duihuanquan))) {
                Logger.verbose(TAG, TAG + "-has-exchange");
                item.setEnabled(couponReplyShown);
            } else if (item.getTitle().equals(this.getResources().getString(R.string.interaction_my_ask_plus))) {
                Logger.verbose(TAG, TAG + "-has-askbar plus");
                item.setEnabled(askPlusReplyShown);
            } else if (item.getTitle().equals(this.getResources().getString(R.string.interaction_my_topic_plus))) {
                Logger.verbose(TAG, TAG + "-has-topic plus");
                item.setEnabled(topicPlusReplyShown);
            }
        }
    }

    //列表点击
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Reads visibleItems straight from the activity, so any change to that list needs a notify
     * call; onResume calls notifyDataSetChanged after refreshing the flags.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter {

        private OnItemClickListener onItemClickListener = null;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return visibleItems == null ? 0 : visibleItems.size();
        }

        /**
         * Each cell handles its own click and forwards it, with the current adapter position, to
         * the single listener set in initData; with no listener set, taps do nothing.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
            @Bind(R.id.img_my_interaction_icon)
            ImageView imgMyInteractionIcon;
            @Bind(R.id.view_new_data)
            View viewNewData;
            @Bind(R.id.tv_my_interaction_name)
            TextView tvMyInteractionName;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }

        public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the grid's layout params apply
            // while RecyclerView stays in charge of adding the view.
            View view = LayoutInflater.from(MyInteractionActivity.this.mContext).inflate(R.layout.activity_my_interaction_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        public void bindViewHolder(final MyViewHolder holder, int position) {
            HomeItem item = visibleItems.get(position);
            if (item != null) {
                // A zero icon id sets nothing, so the view keeps whatever image it already has.
                if (item.getPosition() > 0) {
                    holder.imgMyInteractionIcon.setImageResource(item.getPosition());
                }

                Logger.verbose(TAG, TAG + "-onCreateViewHolder-is-show-new-data-" + item.getTitle() + "," + item.isEnabled());
                // INVISIBLE rather than GONE keeps the marker's space, so cells line up whether or
                // not the marker shows.
                holder.viewNewData.setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);
                // The topic entry shows the configured title only when a topic-detail column
                // exists and that title is not blank; otherwise it shows the parsed name.
                if (item.getTitle().equals(MyInteractionActivity.this.getResources().getString(R.string.interaction_my_topic_plus)) && MyInteractionActivity.this.hasTopicDetail && !StringUtils.isBlank(MyInteractionActivity.this.myTopicTitle)) {
                    holder.tvMyInteractionName.setText(MyInteractionActivity.this.myTopicTitle);
                } else {
                    holder.tvMyInteractionName.setText(item.getTitle());
                }
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the user comes back from a target screen, the flags cleared on tap are reapplied
        // and the grid rebinds, hiding the tapped entry's marker.
        refreshNewDataFlags();

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts askVisited as a sticky event, so a subscriber that registers after this screen
        // closes still receives it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new AppSession.EnabledFlag(askVisited));
    }

    private void clearInteractionStatus(String key) {
        // A null URL means signing or the account lookup failed, and then no request is sent. The
        // request is fire-and-forget: a failure is ignored and a success is only logged, so the
        // local flags stay cleared either way.
        String url = buildRemoveStatusUrl(key);
        if (!StringUtils.isBlank(url) && StringUtils.isValidUrl(url)) {
            RequestHelper.getInstance().getRequest(url, new ResponseCallback() {

                @Override
                public void onFail(Object obj) {
                    String str = (String) obj;

                    onNewDataIgnored(str);
                }

                @Override
                public void onSuccess(Object obj) {
                    String str = (String) obj;

                    logClearedNewData(str);
                }

                @Override
                public void onStart() {

                }

                public void onNewDataIgnored(String s) {

                }

                public void logClearedNewData(String s) {
                    Logger.verbose(TAG, TAG + "-clearNewData-" + s);
                }
            });
        }
    }

    private String buildRemoveStatusUrl(String key) {
        try {
            // Signs the uid followed by the key as one string, so for uid 42 and key couponReply
            // the input is "42couponReply". Any exception, including a null account info, falls
            // through to return null.
            String sign = SignUtils.sign(signKey, getAccountInfo().getUid() + key);

            return "https://h5.portal.example/api/removeInteractionStatus?&uid=" + getAccountInfo().getUid() + "&key=" + key + "&sign=" + sign;
        } catch (Exception e) {
            //未登录或签名失败时返回null
        }
        return null;
    }
}
