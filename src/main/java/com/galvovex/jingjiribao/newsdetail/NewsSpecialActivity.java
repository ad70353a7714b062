/*
 * Shows a special-topic page. It fetches the column tree for linkId, keeps the visible sub-columns
 * and picks one of two modes. With one visible sub-column it pages articles into articleList
 * through NewsAdapter, using theLastFileID and theRowNumber as a load-more cursor. With several,
 * SpecialPresenter loads grouped sections that arrive in getSpecialData and fill
 * SpecialItemAdapter and a row of jump chips. Both modes share headerView, and singleColumn routes
 * later refresh and load-more calls.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.NewsListBaseActivity;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.newsdetail.adapter.SpecialItemAdapter;
import com.galvovex.jingjiribao.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.newsdetail.presenter.SpecialPresenter;
import com.galvovex.jingjiribao.newsdetail.view2.SpecialView;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.galvovex.jingjiribao.widget.WordWrapView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@MLinkRouter(keys = {"newaircloud3"})
public class NewsSpecialActivity extends NewsListBaseActivity
        implements NewsListBaseActivity.RefreshLoadListener, SpecialView {

    // Used only in multi-column mode; it is created in the column callback when two or more
    // visible sub-columns exist, so it stays null in single-column mode.
    private SpecialItemAdapter specialAdapter;

    // Comes from the launching bundle and is passed with fileId to the entry and exit analytics
    // and to the share parameters.
    public String columnFullName;
    // imgUrl is set from the parent column in bindColumnHeader and serves only as the share image
    // when titleImageUrl is empty.
    private String linkId, fileId, specialTitle, abstractText, titleImageUrl, imgUrl;
    private SpecialPresenter presenter;

    private View headerView;
    // Used only in single-column mode and backed by articleList; loadArticles dereferences it, so
    // articles must not load before the column callback has created it.
    private NewsAdapter newsAdapter;
    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.img_special_share)
    ImageView imgSpecialShare;
    //abstract
    private TextView abstractView;
    private ImageView topImageView;
    private NoScrollGridView subColumnGridView;
    private WordWrapView subColumnWrapView;
    private TextView subColumnNameView;
    // Id of the one visible sub-column as a string, kept so that refresh and load-more query the
    // same column again.
    private String columnId;
    private LinearLayout columnNameLayout;

    @Bind(R.id.lv_special)
    ListViewOfNews lvSpecial;

    // Sections for multi-column mode, replaced wholesale in getSpecialData; it still holds empty
    // sections, which filterNonEmpty and refreshSubColumns skip.
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();
    private boolean fromGeTui = false;
    // Accumulated rows for single-column mode; each page is appended and a refresh clears the list
    // first.
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();

    // Set once the column list arrives and decides which path onMyRefresh and onMyGetBootom take.
    private boolean singleColumn = false;
    // Load-more cursor: the fileID of the last loaded row and the total rows loaded so far, both 0
    // before the first page.
    public int theLastFileID = 0, theRowNumber = 0;
    @Bind(R.id.avi)
    AVLoadingIndicatorView contentInitProgressbar;
    // Becomes true when the column keyword JSON has hideReadCount equal to 1, and is handed to
    // whichever adapter gets created.
    private boolean hideReadCount = false;

    // Both images reach this through the binder; back closes the page and share opens the share
    // panel.
    @OnClick({R.id.img_special_back, R.id.img_special_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_special_back:
                finish();
                break;
            case R.id.img_special_share:
                shareShow();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // The Timer thread runs the task after 700 ms, and runOnUiThread moves the visibility
        // change back to the main thread, since views may only be changed there.
        final TimerTask task = new TimerTask() { //延迟隐藏加载动画
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 700);
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorEvent) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.special_title);
    }

    @Override
    public void leftMoveEvent() {
    }

    // A right swipe closes the page like the back image, while a left swipe does nothing.
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected boolean isBackArrowShown() {
        return false;
    }

    @Override
    protected void initBundleExtras(Bundle args) {
        // Missing keys leave these fields null; fileId must be a decimal string, because initData
        // and recordFileView pass it to Integer.valueOf.
        linkId = args.getString("linkID");
        fileId = args.getString("fileID");
        specialTitle = args.getString("specialTitle");
        abstractText = args.getString("abstract");
        fromGeTui = args.getBoolean("isFromGeTui");
        titleImageUrl = args.getString("titleImageUrl");
        columnFullName = args.getString("columnFullName");

        // A magic_window_id extra replaces both linkId and fileId unless it is null, empty or the
        // text null in any case; NULL is ignored, while 42 sets both ids to 42.
        String extraTrack = getIntent().getStringExtra("magic_window_id");
        if (extraTrack != null && !extraTrack.equalsIgnoreCase("null") && extraTrack.length() > 0) {
            linkId = extraTrack;
            fileId = extraTrack;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_special_activity;
    }

    @Override
    protected void initView() {
        // The spinner shows and the list stays hidden until a load callback reveals it.
        contentInitProgressbar.setVisibility(View.VISIBLE);
        presenter = new SpecialPresenter(this);
        // headerView is inflated without a parent and attached to lvSpecial only once the mode is
        // known, since both adapter paths add it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.news_special_top, null);
        abstractView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_abstract);
        topImageView = (ImageView) ButterKnife.findById(headerView, R.id.img_special_top);
        subColumnGridView = (NoScrollGridView) ButterKnife.findById(headerView, R.id.mygv_special_sub_column);
        subColumnWrapView = (WordWrapView) ButterKnife.findById(headerView, R.id.vg_special_sub_column);
        columnNameLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_newlist_top_column_name);
        subColumnNameView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_sub_column_name);
        setListView(lvSpecial, this);

        subColumnGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Adds 2 to step past the rows ahead of the first section, headerView among them;
                // item 0 selects list position 2, the same offset the chips use.
                lvSpecial.setSelection(position + 2);

            }
        });

        lvSpecial.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        loadColumnData();

        // Integer.valueOf throws NumberFormatException if fileId is null or not numeric, so these
        // reports depend on initBundleExtras having filled it.
        commitJifenUserBehavior(Integer.valueOf(fileId));
        recordFileView();

        UserBehaviorReporter.getInstance().reportEvent(fileId + "", "0", "0", "0");

        commitDataShowAnalysis(columnFullName,fileId);  //数据分析
    }

    private void loadColumnData() {
        // Both onSuccess and onFail cast their argument to String, so any other type from the
        // request helper would throw ClassCastException.
        RequestHelper.getInstance().getRequest(presenter.buildColumnsUrl(linkId), new ResponseCallback() {
            @Override
            public void onSuccess(Object answer) {
                handleSuccess((String) answer);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object requestTag) {
                handleFailure((String) requestTag);
            }

            public void handleSuccess(String json) {
                // A null or empty body, an unparsed response or an empty visible list all fall
                // through with no mode chosen, leaving the spinner shown and the list hidden.
                if (json != null && json.length() > 0) {
                    ColumnsResponse columns = ColumnsResponse.objectFromData(json);
                    if (columns != null) {
                        NewColumn column = columns.column;
                        ArrayList<NewColumn> allList = columns.columns;
                        ArrayList<NewColumn> list = new ArrayList<>();
                        // Only columns with isHide equal to 0 count toward the mode; five columns
                        // with two hidden leave three, which selects multi-column mode.
                        for (int i = 0; i < allList.size(); i++) {
                            NewColumn newColumn = allList.get(i);
                            if (newColumn.isHide == 0) {
                                list.add(newColumn);
                            }
                        }

                        //去掉栏目头部阅读数  start
                        String keywords = column.keyword;
                        if(!StringUtils.isEmpty(keywords)){
                            // Malformed keyword JSON or a missing hideReadCount key lands in the
                            // empty catch and leaves hideReadCount false.
                            try {
                                JSONObject keywordsObj= new JSONObject(keywords);
                                if (1 == keywordsObj.getInt("hideReadCount")) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {

                            }
                        }
                        //去掉栏目头部阅读数 end

                        if (list.size() > 0) {
                            // One visible sub-column means its articles are listed directly under
                            // the header, with the parent column's description, image and the
                            // sub-column name on top.
                            if (list.size() == 1) {
                                singleColumn = true;
                                newsAdapter = new NewsAdapter(mContext,articleList, 0, ColumnConverter.toColumn(column));
                                lvSpecial.setAdapter(newsAdapter);
                                newsAdapter.setHideReadCount(hideReadCount);

                                lvSpecial.addHeaderView(headerView);
                                // The column id is taken from the filtered list of visible
                                // columns.
                                columnId = list.get(0).columnID + "";
                                bindColumnHeader(column);
                                columnNameLayout.setVisibility(View.VISIBLE);
                                setColumnName(list.get(0));

                                // Cursor 0, 0 requests the first page.
                                loadArticles(columnId, 0, 0);
                                Logger.verbose(TAG, TAG + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else {
                                // With several visible sub-columns the adapter starts on the
                                // still-empty specialDataList and is filled when the sections
                                // arrive in getSpecialData.
                                specialAdapter = new SpecialItemAdapter(NewsSpecialActivity.this, mContext, specialDataList);
                                specialAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(specialAdapter);

                                lvSpecial.addHeaderView(headerView);
                                singleColumn = false;
                                columnNameLayout.setVisibility(View.GONE);

                                // The first section load passes true and 3, while later refreshes
                                // pass isFirst and 1.
                                presenter.loadSpecial(true, presenter.buildSubColumnsUrl(linkId, 3));
                                Logger.verbose(TAG, TAG + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        }
                    }
                }
            }

            public void handleFailure(String errorMsg) {
                // Only the spinner is hidden on failure; lvSpecial stays GONE because no adapter
                // has been set.
                contentInitProgressbar.setVisibility(View.GONE);
                showNetError();
            }
        });
    }

    private void loadArticles(String columnId, int lastFileId, int rowNumber) {
        RequestHelper.getInstance().getRequest(presenter.buildArticlesUrl(columnId, lastFileId, rowNumber), new ResponseCallback() {
            @Override
            public void onFail(Object requestTag) {
                handleFailure((String) requestTag);
            }

            @Override
            public void onSuccess(Object answer) {
                handleSuccess((String) answer);
            }

            @Override
            public void onStart() {

            }

            // Wraps the raw list string in the map shape that ReaderHelper.mergeArticlesAndAds
            // reads, with version 0 and hasMore true; a body without list leaves the map empty.
            public void handleSuccess(String json) {
                try {
                    ArrayList<HashMap<String, String>> tempColumnArticles = new ArrayList<>();
                    HashMap map = new HashMap();
                    if (!StringUtils.isEmpty(json) && json.contains("list")) {
                        JSONObject object = new JSONObject(json);
                        String list = object.getString("list");
                        if (!StringUtils.isEmpty(list)) {
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles", list);
                        }
                    }

                    // isRefresh comes from the base class; a pull-to-refresh drops the old rows
                    // before the new page is appended, while load-more keeps them.
                    if (isRefresh) {
                        articleList.clear();
                    }
                    ArrayList<HashMap<String, String>> list = ReaderHelper.mergeArticlesAndAds(map, 0);
                    if (null != list && list.size() > 0) {
                        articleList.addAll(list);

                        // The cursor comes from the last row of this page and the row count from
                        // all rows so far; a second page of 10 after a first of 10, ending at
                        // fileID 500, gives theLastFileID 500 and theRowNumber 20. A last row
                        // without fileID leaves the cursor unchanged.
                        HashMap<String, String> lastItem = list.get(list.size() - 1);
                        if (lastItem != null && lastItem.containsKey("fileID")) {
                            theLastFileID = Integer.parseInt(lastItem.get("fileID"));
                            theRowNumber = articleList.size();
                        }

                        // A page of 10 or more rows turns the load-more footer on, and a shorter
                        // or empty page turns it off.
                        if (list.size() >= 10)
                            addFootViewForListView(true);
                        else
                            addFootViewForListView(false);

                        newsAdapter.updateItems(articleList);
                        newsAdapter.notifyDataSetChanged();
                        Logger.verbose(TAG, TAG + list.size() + " , theLastFileID:" + theLastFileID + ",theRowNumber:" + theRowNumber);
                    } else
                        addFootViewForListView(false);
                } catch (Exception e) {

                }

                // Runs after success and after a swallowed exception alike, so the list is
                // revealed and any pending refresh ends either way.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lvSpecial.onRefreshComplete();
                }
            }

            // Failure keeps the rows already loaded and only hides the spinner and ends any
            // pending refresh.
            public void handleFailure(String errorMsg) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lvSpecial.onRefreshComplete();
                }
            }
        });
    }

    private void recordFileView() {

        // Marks fileId as read only when read marking is enabled, with the same Integer.valueOf
        // requirement as initData.
        if (ReadStatusHelper.isMarkReadEnabled(mContext)) {
            ReadStatusHelper.markNewsRead(mContext, Integer.valueOf(fileId));
        }
    }

    /**
     * 获取专栏下详细新闻列表回调
     */
    @Override
    public void getSpecialData(HashMap<String, String> specialHashMap) {
        Logger.verbose(TAG, TAG + "-getSpecialData-" + specialHashMap);
        // A null or empty map skips all rebinding, but the footer is still turned off and a
        // pending refresh still ends below.
        if (specialHashMap != null && specialHashMap.size() > 0) {
            String column = specialHashMap.get("parentColumn");
            String columnDataList = specialHashMap.get("columnDataList");
            NewColumn parentColumn = NewColumn.objectFromData(column);
            specialDataList.clear();
            // The chips are built from this full list and the adapter gets its filtered copy; both
            // skip empty sections in the same order, so chip i matches section i.
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(columnDataList);
            bindColumnHeader(parentColumn);
            refreshSubColumns();
            specialAdapter.setItems(filterNonEmpty(specialDataList));
            specialAdapter.notifyDataSetChanged();

            if (specialHashMap.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }
        }

        // onMyGetBootom does nothing in multi-column mode, so the footer is always turned off
        // here.
        addFootViewForListView(false);
        if (isRefresh) {
            lvSpecial.onRefreshComplete();
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onMyRefresh() {
        // A refresh restarts single-column paging from cursor 0, 0, or reloads every section in
        // multi-column mode.
        if (singleColumn) {
            loadArticles(columnId, 0, 0);
        } else
            presenter.loadSpecial(isFirst, presenter.buildSubColumnsUrl(linkId, 1));
    }

    @Override
    public void onMyGetBootom() {
        // Continues from the cursor saved by the last page; in multi-column mode load-more is
        // ignored.
        if (singleColumn)
            loadArticles(columnId, theLastFileID, theRowNumber);
    }

    /**
     * 过滤空专栏
     */
    private ArrayList<NewsSpecialDataResponse> filterNonEmpty(ArrayList<NewsSpecialDataResponse> dataList) {
        // Keeps only sections whose list is non-null and non-empty, in their original order; an
        // empty input gives an empty list and a null one throws.
        int size = dataList.size();
        ArrayList<NewsSpecialDataResponse> list = new ArrayList<NewsSpecialDataResponse>();
        for (int i = 0; i < size; i++) {
            NewsSpecialDataResponse data = dataList.get(i);
            if (data.getList() != null && data.getList().size() > 0)
                list.add(data);
        }

        return list;
    }

    private void bindColumnHeader(NewColumn parentColumn) {
        // A description made only of whitespace counts as absent and hides the abstract.
        if (parentColumn.description != null && !parentColumn.description.trim().equals("")) {
            abstractView.setVisibility(View.VISIBLE);
            abstractView.setText(StringUtils.formatTitle(parentColumn.description));
        } else {
            abstractView.setVisibility(View.GONE);
        }

        this.imgUrl = parentColumn.imgUrl;
        // Loads with the application context, centre-cropped and faded in, caching the source
        // image on disk and showing the placeholder drawable until the image arrives.
        com.bumptech.glide.Glide.with(ReaderApplication.getInstace()).load(parentColumn.imgUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_ad).into(topImageView);
    }

    private void setColumnName(NewColumn parentColumn) {
        subColumnNameView.setText(parentColumn.columnName);
    }

    private void refreshSubColumns() {
        subColumnWrapView.setVisibility(View.VISIBLE);

        if (subColumnWrapView != null) {
            subColumnWrapView.removeAllViews();
            int size = specialDataList.size();
            subColumnWrapView.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                // Empty sub-columns get no chip. The chip stores its index among the non-empty
                // sections shown in the list.
                if (specialDataList.get(i).getList() != null && specialDataList.get(i).getList().size() > 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.special_sub_column_gridview_item, null);
                    TextView tView = (TextView) ButterKnife.findById(view, R.id.sp_sub_column_gv_item);
                    tView.setText(specialDataList.get(i).getColumn().getColumnName());
                    // getChildCount before addView is the index of the chip being added, so the
                    // first non-empty section gets 0.
                    view.setOnClickListener(new SubColumnClickListener(subColumnWrapView.getChildCount()));
                    subColumnWrapView.addView(view);
                }
            }
            // The divider and the chip row show only with two or more chips; a single section gets
            // no navigation.
            ButterKnife.findById(headerView, R.id.vg_special_sub_column_line).setVisibility(subColumnWrapView.getChildCount() > 1 ? View.VISIBLE : View.GONE);
            subColumnWrapView.setVisibility(subColumnWrapView.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit analytics use the same columnFullName and fileId as the entry call in initData,
        // and the presenter is detached afterwards.
        commitDataBackAnalysis(columnFullName, fileId);  //数据分析
        presenter.detach();
    }

    public void shareShow() {
        String imagUrl;
        // The share image is titleImageUrl from the bundle, else the column image saved by
        // bindColumnHeader, else an empty string.
        if (!StringUtils.isEmpty(titleImageUrl)) {
            imagUrl = titleImageUrl;
        } else if (!StringUtils.isEmpty(imgUrl)) {
            imagUrl = imgUrl;
        } else {
            imagUrl = "";
        }

        // The link is the base URL, /special_detail?newsid=, fileId, an underscore and the
        // post_sid string, so fileId 123 gives newsid=123_ followed by that string.
        String shareUrlAddr = com.galvovex.jingjiribao.share.BaseUrlManager.getInstance().getBaseUrl() + "/special_detail?newsid=" + fileId
                + "_" + getResources().getString(R.string.post_sid);
        ShareManager.getInstance(this).setShareParams(columnFullName,fileId+"","0","3");
        ShareManager shareManager = ShareManager.getInstance(this);

        shareManager.showShare(abstractText
                , specialTitle, "", imagUrl, shareUrlAddr, null);
    }

    // Grid adapter with one cell per entry of the activity's specialDataList, each showing the
    // section's column name; the holder is kept in the row's tag so recycled rows skip the view
    // lookup.
    public class SpecialSubColumnAdapter extends BaseAdapter {
        NewsSpecialActivity activity;
        private Context context;

        @Override
        public int getCount() {
            return activity.specialDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.specialDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.special_sub_column_gridview_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads the unfiltered list, so an empty section still gets a cell here, unlike in the
            // chips.
            holder.spSubColumnGvItem.setText(activity.specialDataList.get(position)
                    .getColumn().getColumnName());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.sp_sub_column_gv_item)
            TypefaceTextView spSubColumnGvItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    // Each chip keeps the index it got when it was added and scrolls to that section with the same
    // +2 offset as the grid items.
    private class SubColumnClickListener implements
            View.OnClickListener {
        int position = 0;

        public SubColumnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            lvSpecial.setSelection(position + 2);
        }

    }
}
