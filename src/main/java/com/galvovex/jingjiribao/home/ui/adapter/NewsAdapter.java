/*
 * Binds article records, each a HashMap of string fields, to ListView rows of seventeen view
 * types. The constructors read display switches from string resources. splitItems moves the first
 * headCount records into headerItems, which fill a single NewHeaderView row at position 0, and a
 * sub-column grid row follows when subColumns is non-empty. getCount, getItemViewType and getView
 * each map row positions to record indexes using headCount, subColumns and headerShown, a flag set
 * while the grid row is classified. getView fills per-type holders, loads images with Glide and
 * attaches click listeners that open article screens or toggle live-broadcast reminder alarms.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.AspectRatios;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.common.reminder.AlarmScheduler;
import com.galvovex.jingjiribao.common.reminder.ReminderBean;
import com.galvovex.jingjiribao.common.reminder.ReminderDbHelper;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.RatioFrameLayout;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.galvovex.jingjiribao.widget.NewHeaderView;
import com.galvovex.jingjiribao.widget.ViewPagerGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class NewsAdapter extends BaseAdapter {
    /**
     * Sub-columns shown as a grid row. When null or empty there is no grid row and every position
     * mapping below uses one offset less. It is read on every count, type and view call, so its
     * value when the list lays out decides the row mapping.
     */
    public ArrayList<NewColumn> subColumns;
    /**
     * Passed to NewHeaderView when the header row is first built, and to NewsNavigator when a news
     * or image-set article is opened.
     */
    public int selectedTabIndex;
    /**
     * Returned by getViewTypeCount. The type codes below run from 0 to 16, so 17 slots give each
     * of them its own recycling pool.
     */
    private final int viewTypeCount = 17;
    private final int headerType = 0;
    private final int normalItemType = 1;
    private final int imageItemType = 2;
    private final int tagItemType = 3;
    private final int specialItemType = 4;
    private final int eventItemType = 5;
    private final int liveItemType = 6;
    private final int activeItemType = 7;
    private final int adItemType = 8;
    /**
     * Type of the grid row built from subColumns. It is numbered after the big-picture types 9 to
     * 15.
     */
    private final int subColumnItemType = 16;

    /**
     * Big-picture variants, chosen when an item's bigPic value is 1 or 2. All but bigActiveType
     * share the news_list_big_item layout; bigActiveType uses the activity layout but is filled by
     * the big-picture branch of getView.
     */
    private final int bigNormalType = 9;
    private final int bigVoiceType = 10;
    private final int bigTagType = 11;
    private final int bigSpecialType = 12;
    private final int bigEventType = 13;
    private final int bigLiveType = 14;
    private final int bigActiveType = 15;
    /**
     * Number of leading records shown inside the header row instead of as list rows; 0 means there
     * is no header row. setHeadCount changes it without re-splitting the records.
     */
    public int headCount;
    /**
     * Width-to-height ratio of each of the three small images, parsed from a string resource.
     * Together with screenWidth it fixes threeImageWidth and threeImageHeight once, in the
     * constructor. A non-numeric resource makes the constructor throw NumberFormatException.
     */
    private float threeImageRatio;
    private int threeImageWidth;
    private int threeImageHeight;
    /**
     * Full record list as passed in, stored by reference, so the caller's list and this adapter
     * share it. getItemViewType, getItem and getView index into this list, not into listItems.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    /**
     * First min(headCount, items.size()) records, handed to the header view each time row 0 is
     * bound. Only splitItems fills it, and only when headCount is positive.
     */
    private ArrayList<HashMap<String, String>> headerItems = new ArrayList<HashMap<String, String>>();
    /**
     * Records after the header ones. With headCount 0, splitItems makes this the very same list
     * object as items. Otherwise it is cleared and refilled.
     */
    private ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();
    private Context context;
    private Column column;
    /**
     * Holds the mapped record index of the last clicked row, written by ArticleClickListener
     * through setViewMode.
     */
    private int viewMode;
    /**
     * Record of the row last clicked, stored by ArticleClickListener before it navigates.
     */
    private HashMap<String, String> selectedItem;
    private int screenWidth;
    private String defaultText = "";
    private String columnIdParam = "&columnId=";
    /**
     * Scratch value shared by getSingleTypeForPosition and getView. Each use first re-parses it
     * from the current item's bigPic field, so nothing depends on its value between calls.
     */
    private int bigPicMode = 0;
    /**
     * Record keys holding start and end times for live broadcasts, activities, votes and ask
     * sessions. computeEventStatus picks one start/end pair per event kind and parses both with
     * the pattern yyyy-MM-dd HH:mm.
     */
    private String livingStartKey = "直播开始时间";
    private String livingStartDisplayKey = "直播开始时间";
    private String livingEndKey = "直播结束时间";
    private String livingEndDisplayKey = "直播结束时间";
    private String activeStartKey = "活动开始时间";// 活动开始时间
    private String activeEndKey = "活动结束时间";// 活动结束时间
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Obtained from the application context when the adapter is created, independent of the
     * Activity passed to the constructor.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private String fullColumnName;
    /**
     * Whether non-live rows show a read count. It is false when the isShowReadCount resource is
     * "0"; otherwise it is the inverse of hideReadCount.
     */
    private boolean showReadCount = true;
    /**
     * Same rule for live rows (articleType "6"), driven by the isShowLiveReadCount resource.
     */
    private boolean showLiveReadCount = true;
    /**
     * False only when the isShowPublishTime resource is "0".
     */
    private boolean showPublishTime = true;
    /**
     * Image policy read from isShowArticleDefaultImage. "1" shows an image only when the record
     * has one. "2" always keeps the image slot and falls back to a default drawable. Any other
     * value hides the image in the normal rows.
     */
    private String defaultImageMode = "1";
    /**
     * Becomes true when getSingleTypeForPosition returns the sub-column type. The position shifts
     * in getItemViewType and getView apply only once it is true. Nothing in this class sets it
     * back to false.
     */
    private boolean headerShown = false;
    private Activity activity;

    /**
     * Per-column switch, read from the column keyword JSON or set through setHideReadCount. It is
     * also passed to NewHeaderView and to the special-topic screen.
     */
    private boolean hideReadCount = false;
    /**
     * Chooses the left or the right image frame in the single-image normal row. Only the Column
     * constructor reads it from resources; the other constructor leaves it true.
     */
    private boolean imageOnLeft = true;
    /**
     * Parsed from the isLivingShowVideo resource. In the normal layout, 0 makes the reminder
     * button visible for live items that have not started, and any other value hides it. A missing
     * or non-numeric resource leaves it at 0.
     */
    private int livingReminderMode;
    /**
     * Suffix appended to non-GIF single-image URLs in the normal row. It is chosen together with
     * defaultImageRes, the placeholder drawable, from the leftImageShowNormalRatio resource.
     */
    private String imageSizeSuffix;
    private int defaultImageRes;
    /**
     * Horizontal space in dp subtracted from the screen width before that width is split into
     * three equal image widths.
     */
    private int gutterDp;


    /**
     * Builds an adapter for a Column. The context must be an Activity, since it is cast to one and
     * its window manager supplies the display size; any other Context throws ClassCastException
     * here.
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> items, int headCount, Column column) {
        this.activity = (Activity) context;
        this.context = context;
        gutterDp = 28;
        this.items = items;
        // headCount must be assigned before splitItems runs further down, because splitItems reads
        // the field rather than taking it as a parameter.
        this.headCount = headCount;
        this.column = column;

        //hideReadCount start
        String tpp=column.keyword;
        // The column keyword may hold a JSON object whose integer hideReadCount, when equal to 1,
        // hides read counts. A keyword that is not JSON, or that lacks the key, throws inside the
        // try and leaves hideReadCount false.
        if (!StringUtils.isEmpty(tpp))
        {
            try {
                JSONObject obj=new JSONObject(tpp);
                int hasReadCount = obj.getInt("hideReadCount");
                if (1 == hasReadCount)
                {
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }
        //hideReadCount end

        //直播提醒
        try {
            String st= ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
            // A missing or non-numeric resource value is swallowed, leaving livingReminderMode at
            // its default of 0.
            livingReminderMode = Integer.parseInt(st);
        } catch (Exception e) { }

        defaultImageMode =  context.getResources().getString(R.string.isShowArticleDefaultImage);
        splitItems(items);

        String isShowReadCount = context.getString(R.string.isShowReadCount);
        // Runs after the keyword parse so the column setting can take effect. A resource value of
        // "0" hides counts for every column; any other value defers to hideReadCount.
        if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
            showReadCount = false;
        } else {
            showReadCount= !hideReadCount;
        }



        String isShowLiveReadCount = context.getString(R.string.isShowLiveReadCount);
        if (!StringUtils.isEmpty(isShowLiveReadCount) && isShowLiveReadCount.equals("0")) {
            showLiveReadCount = false;
        } else {
            showLiveReadCount= !hideReadCount;
        }



        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
            showPublishTime = false;
        } else {
            showPublishTime = true;
        }
        //获取正常图片比例显示

        String isRatio=context.getResources().getString(R.string.leftImageShowNormalRatio);
        // An exact string match on the resource value picks the URL suffix and the default
        // drawable. Any value other than the two listed falls to the last branch.
        if (isRatio.equals("1.3334"))
        {
            imageSizeSuffix="@!sm43";
            defaultImageRes=R.drawable.new_list_nomal_item_image_left;
        }
        else if (isRatio.equals("1.7778"))
        {
            imageSizeSuffix="@!sm169";
            defaultImageRes=R.drawable.new_list_nomal_item_image_big;
        }
        else
        {
            imageSizeSuffix="@!md";
            defaultImageRes=R.drawable.new_list_nomal_item_image_left;
        }

        //图片是否左侧
        imageOnLeft = context.getResources().getString(R.string.newListImageIsLeft).equals("0");

        //屏幕宽度 start
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Width in pixels of the default display. It is used only to size the three small images
        // below.
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        Logger.verbose("NewsAdapter", "NewsAdapter-displayWith-" + screenWidth);
        String threeArticalImageShowRatio = context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
        threeImageRatio = Float.valueOf(threeArticalImageShowRatio);
        // Example: on a 1080 px wide screen where dpToPx turns 28 dp into 84 px, each image is
        // (1080 - 84) / 3 = 332 px wide. With a ratio of 1.5 the height is (int)(332 / 1.5) = 221
        // px. Integer division drops the remainders.
        threeImageWidth = (screenWidth - CommonUtils.dpToPx(context, gutterDp)) / 3;
        threeImageHeight = (int) ((float) threeImageWidth / threeImageRatio);
        Logger.verbose("NewsAdapter", "NewsAdapter-0-displayWith-" + threeImageWidth + "，listThreeImageHeightPx：" + threeImageHeight);
    }

    /**
     * Builds an adapter from a full column name instead of a Column. column stays null and the
     * keyword JSON is never read, so read counts follow only the resources until setHideReadCount
     * is called. imageOnLeft keeps its default of true. The context must be an Activity here as
     * well.
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> items, int headCount, String fullColumnName) {
        this.activity = (Activity) context;
        this.context = context;
        gutterDp = 28;
        this.items = items;
        this.fullColumnName = fullColumnName;
        this.headCount = headCount;
        //直播
        try {
            String mode = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
            livingReminderMode = Integer.parseInt(mode);
        } catch (Exception e) { }

        defaultImageMode =  context.getResources().getString(R.string.isShowArticleDefaultImage);


        splitItems(items);

        String isShowReadCount = context.getString(R.string.isShowReadCount);
        if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
            showReadCount = false;
        } else {
            showReadCount= !hideReadCount;
        }
        String isShowLiveReadCount = context.getString(R.string.isShowLiveReadCount);
        if (!StringUtils.isEmpty(isShowLiveReadCount) && isShowLiveReadCount.equals("0")) {
            showLiveReadCount = false;
        } else {
            showLiveReadCount= !hideReadCount;
        }

        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
            showPublishTime = false;
        } else {
            showPublishTime = true;
        }
        //获取正常图片比例显示

        String isRatio=context.getResources().getString(R.string.leftImageShowNormalRatio);
        // Reads the same resource as the Column constructor, but for "1.7778" and for the fallback
        // it appends different suffixes. The two constructors can therefore request different
        // image sizes for the same setting.
        if (isRatio.equals("1.3334"))
        {
            imageSizeSuffix="@!sm43";
            defaultImageRes=R.drawable.new_list_nomal_item_image_left;
        }
        else if (isRatio.equals("1.7778"))
        {
            imageSizeSuffix="@!md169";
            defaultImageRes=R.drawable.new_list_nomal_item_image_big;
        }
        else
        {
            imageSizeSuffix="@!sm";
            defaultImageRes=R.drawable.new_list_nomal_item_image_left;
        }

        Logger.verbose("NewsAdapter", "NewsAdapter-1-00000-");

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        Logger.verbose("NewsAdapter", "NewsAdapter-displayWith-" + screenWidth);
        String threeArticalImageShowRatio = context.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
        threeImageRatio = Float.valueOf(threeArticalImageShowRatio);
        threeImageWidth = (screenWidth - CommonUtils.dpToPx(context, gutterDp)) / 3;
        threeImageHeight = (int) ((float) threeImageWidth / threeImageRatio);
        Logger.verbose("NewsAdapter", "NewsAdapter-1-displayWith-" + threeImageWidth + "，listThreeImageHeightPx：" + threeImageHeight);

    }


    /**
     * Replaces the record list and re-splits it using the current headCount. When both change,
     * call setHeadCount first, because the split reads the field.
     */
    public void updateItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        splitItems(items);
    }

    /**
     * Only stores the value. headerItems and listItems keep the old split until updateItems or
     * updateItemsAndColumn runs.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    /**
     * Also replaces the column name that ArticleClickListener writes into each clicked record and
     * reports to analytics.
     */
    public void updateItemsAndColumn(ArrayList<HashMap<String, String>> items, String fullColumnName) {
        this.items = items;
        this.fullColumnName = fullColumnName;
        splitItems(items);
    }

    /**
     * Recomputes only showReadCount; showLiveReadCount keeps the value set at construction. The
     * header view receives hideReadCount only when row 0 is first inflated.
     */
    public void setHideReadCount(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;

        String isShowReadCount = context.getString(R.string.isShowReadCount);
        if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
            showReadCount = false;
        } else {
            showReadCount= !hideReadCount;
        }
    }

    /**
     * Splits the records into header and list parts. Example: 10 records with headCount 3 give
     * headerItems 0 to 2 and listItems 3 to 9. With 2 records and headCount 3, theCount is 2, both
     * records go to the header and listItems ends up empty.
     */
    private void splitItems(ArrayList<HashMap<String, String>> items) {
        // With no header, listItems becomes the caller's list object itself, and headerItems keeps
        // whatever it held before.
        if (headCount == 0) {
            // 如果没有头条，则所有的料都在列表中
            listItems = items;
        } else {
            int theCount = Math.min(headCount, items.size());

            headerItems.clear();
            listItems.clear();

            for (int i = 0; i < items.size(); i++) {
                HashMap<String, String> item = items.get(i);

                if (i <= theCount - 1)
                {
                    headerItems.add(item);
                } else
                {
                    listItems.add(item);
                }
            }
        }
    }

    /**
     * The count is one header row when headCount > 0, plus one grid row when subColumns is
     * non-empty, plus the records after the header. Example: 10 records with headCount 3 give 9
     * rows with sub-columns and 8 without. With headCount 0 they give 11 and 10.
     */
    @Override
    public int getCount() {
        int theSize = 1;
        //subColumns不为空，并且有下级栏目时
        if (subColumns != null && subColumns.size() > 0) {


            //新闻端配置文件数量配为0时
            if (headCount <= 0) {
                // With no header the grid row is the only extra row. A null list still yields 1,
                // the grid row alone.
                if (items != null) {
                    theSize = items.size() + 1;
                }
            } else if (headCount > 0) {
                if (items != null && items.size() > headCount) {
                    theSize = items.size() - headCount + 2;
                } else {
                    // When every record fits in the header, the rows are just the header and the
                    // grid.
                    theSize = 2;
                }
            }

        } else {
            // With no sub-columns and no records the list is empty. The grid branch above still
            // counts its grid row in that case.
            if (items == null || items.size() == 0) {
                theSize = 0;
            } else {


                // If every record fits in the header, theSize keeps its initial 1, which is the
                // header row alone.
                if (headCount > 0) {
                    if (items != null && items.size() > headCount) {
                        theSize = items.size() - headCount + 1;
                    }
                } else {
                    theSize = items.size();
                }
            }

        }

        return theSize;
    }

    /**
     * Maps a row position to a record index and classifies that record. Row 0 is the header (type
     * 0) when headCount > 0. Otherwise row 0 is the first record or, when sub-columns exist, the
     * grid row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if (position == 0) {
            // 如果没有头条，第一条数据需要特别处理
            if (headCount == 0) {
                viewType = getSingleTypeForPosition(position, true);
            }
        } else {
            //有下级栏目时
            if(headCount > 0 && headerShown && subColumns != null && subColumns.size() > 0){

                // With a single header record, position 2 maps to index 1.
                // getSingleTypeForPosition would classify index 1 as the grid row when isCheckSub
                // is true, so it is classified here with the check turned off.
                if(headCount == 1 && position ==2){
                    return getSingleTypeForPosition(1, false);
                }
                // Skips the header and grid rows: with headCount 3, position 2 becomes index 3,
                // the first record after the header. This shift runs only once headerShown is
                // true, which happens when position 1 is classified as the grid row.
                if (position >= 2) {
                    position = position - 2 + headCount;
                }
            }

            //没有头条有下级栏目
            if(headCount == 0 && headerShown && subColumns != null && subColumns.size() > 0 && position > 0){
                // No header but a grid row at position 0: position p shows record p - 1.
                viewType = getSingleTypeForPosition(position - 1, false);
            } else if ((subColumns == null || subColumns.size() <= 0) && headCount != 0 && headCount > 0) {
                // Header but no grid row: position p shows record p - 1 + headCount. For example,
                // position 1 with headCount 3 shows record 3.
                viewType = getSingleTypeForPosition(position - 1 + headCount, true);
            } else {
                // Remaining cases pass the position, or the index shifted above, through
                // unchanged. With headCount > 0 and sub-columns, position 1 arrives here and
                // becomes the grid row.
                viewType = getSingleTypeForPosition(position, true);
            }
        }
        return viewType;
    }

    /**
     * Classifies the record at index by its fields. When isCheckSub is true it also claims index 0
     * (no header) or index 1 (with a header) as the sub-column grid row and sets headerShown. It
     * returns 99 when no record is found for the index.
     */
    private int getSingleTypeForPosition(int index, boolean isCheckSub) {
        int viewType = 99;
        HashMap<String, String> item = null;


        // Index 0 becomes the grid row only when there is no header, sub-columns exist and
        // isCheckSub is true. Otherwise its record is classified normally.
        if (index == 0) {
            item = items.get(index);
            if (subColumns != null && subColumns.size() > 0 && headCount == 0 && isCheckSub && index == 0) {
                headerShown = true;
                viewType = subColumnItemType;
            }
        } else {
            // With no header, a non-zero index reads its record directly from items.
            if (headCount == 0) {
                item = items.get(index);
                //有下级栏目
                if (subColumns != null && subColumns.size() > 0 && isCheckSub && index == 0) {
                    headerShown = true;
                    viewType = subColumnItemType;
                }
            } else {
                // An index beyond the list size leaves item null, so 99 is returned.
                if (items.size() < index) {
                    viewType = 99;

                } else {
                    // When index equals the size, the last record is used instead of reading one
                    // past the end. For example, with 4 records, index 4 reads record 3.
                    if (items.size() == index && items.size() >= index - 1) {
                        item = items.get(index - 1);
                    } else {
                        item = items.get(index);
                    }

                    //有下级栏目
                    if (subColumns != null && subColumns.size() > 0 && index == 1 && isCheckSub) {
                        // With a header, index 1 is the grid row when isCheckSub is true. This is
                        // where headerShown first becomes true in that layout.
                        headerShown = true;
                        viewType = subColumnItemType;

                    }
                }
            }
        }
        // The grid row has no record, so the field checks below are skipped for it.
        if (viewType == subColumnItemType) {
            item = null;
        }

        if (item != null) {
            // articleType selects the layout family and bigPic 1 or 2 selects its big variant. A
            // null articleType makes the string switch throw NullPointerException.
            String articleType = MapValues.getString(item, "articleType");

            // bigPicMode is a field, not a local. It is reset to 0 for each item, so an item
            // without "bigPic" uses the small layout. A non-numeric value throws
            // NumberFormatException.
            bigPicMode = 0;
            if (!StringUtils.isEmpty(MapValues.getString(item, "bigPic"))) {
                bigPicMode = Integer.parseInt(MapValues.getString(item, "bigPic"));
            }

            //判断专题
            switch (articleType) {


                // Types "0" and "5" share the normal layouts.
                case "0":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigNormalType;
                    } else {
                        viewType = normalItemType;
                    }
                    break;
                case "1":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigVoiceType;
                    } else {
                        viewType = imageItemType;
                    }
                    break;
                case "2":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigTagType;
                    } else {
                        viewType = tagItemType;
                    }
                    break;
                case "3":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigSpecialType;
                    } else {
                        viewType = specialItemType;
                    }
                    break;
                // Event articles switch to the activity layout when a vote or ask start time is
                // present, replacing even a big variant chosen just above.
                case "4":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigEventType;
                    } else {
                        viewType = eventItemType;
                    }
                    String voteStartTime = MapValues.getString(item, voteStartKey);
                    String askStartTime = MapValues.getString(item, askStartKey);

                    // A time counts as present only when it is non-null, non-empty and not the
                    // literal text "null" in any letter case.
                    if (voteStartTime == null || "null".equalsIgnoreCase(voteStartTime) || voteStartTime.length() <= 0) {
                        if (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                            viewType = activeItemType;
                        }
                    } else {
                        viewType = activeItemType;
                    }
                    break;
                case "5":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigNormalType;
                    } else {
                        viewType = normalItemType;
                    }
                    break;
                case "6":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigLiveType;
                    } else {
                        viewType = liveItemType;
                    }
                    break;
                case "7":
                    if (bigPicMode == 1 || bigPicMode == 2) {
                        viewType = bigActiveType;
                    } else {
                        viewType = activeItemType;
                    }
                    break;
                case "8":
                    // Ads use one layout whatever their bigPic value is.
                    viewType = adItemType;
                    break;
                default:
                    // Unknown article types fall back to the normal layout.
                    viewType = normalItemType;
                    break;
            }

            // Any record with an activity start time becomes the activity layout. This overrides
            // every choice above, the ad type included.
            String activeStartTime = MapValues.getString(item, activeStartKey);
            if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
                viewType = activeItemType;
            }
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Returns the record for a row using fixed offsets: headCount + position - 2 when subColumns
     * is non-null, headCount + position - 1 otherwise. The first branch is taken for any non-null
     * subColumns, empty lists included. With headCount 0 and a non-null subColumns, row 0 returns
     * null and row p returns items.get(p).
     */
    @Override
    public Object getItem(int position) {

        if (subColumns != null && subColumns.size() >= 0) {
            if (headCount == 0 && position == 0) {

                return null;
            }
            if (headCount == 0) {

                return items.get(position);
            } else {
                return items.get(headCount + position - 2);
            }
        } else {
            if (headCount == 0) {
                return items.get(position);
            }
            return items.get(headCount + position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Creates or reuses the row view for a position, then fills it. The view type is computed only
     * for new rows. A reused convertView keeps the type stored under WHAT_TYPE_TAG, which matches
     * because ListView recycles views per getItemViewType.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderNomal viewHolderNomal = null;
        ViewHolderImageNomal viewHolderImageNomal = null;
        HeaderHolder viewHolderHead = null;
        ViewHolderBig viewHolderBig = null;
        ViewHolderAd viewHolderAd = null;
        ViewHolderBig viewHolderBigActive = null;
        ViewHolderSubColumn viewHolderSubColumn = null;
        int type = 0;
        TextView view = null;
        String title = null;
        String publishTime = null;
        String readCount = null;

        String pics = null;
        String image1 = null;
        String image2 = null;
        String image3 = null;
        String image1Full = null;
        String type4BigPic = null;
        String articleType = null;
        String tag = null;
        String realPublishTime = null;


        // A recycled view without a holder tag is treated as new, and a fresh layout is inflated
        // for it.
        if (convertView == null || convertView.getTag() == null) {
            type = getItemViewType(position);
            switch (type) {
                case headerType:
                    // 头条
                    int max = Math.min(headCount, items.size());
                    // The header view is built once per row view, with max = min(headCount,
                    // items.size()) pages and a ratio parsed from the headrViewRatio resource.
                    // Later binds only push data into it.
                    convertView = new NewHeaderView(context, max, selectedTabIndex, Double.valueOf(Double.parseDouble(context.getResources().getString(R.string.headrViewRatio))), hideReadCount);
                    viewHolderHead = new HeaderHolder();
                    viewHolderHead.headerView = (NewHeaderView) convertView;
                    convertView.setTag(viewHolderHead);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                // Five types share the normal layout. It holds both a single-image block and a
                // three-image block, and the bind step below shows one of the two.
                case normalItemType:
                case tagItemType:
                case specialItemType:
                case eventItemType:
                case liveItemType:
                    LayoutInflater inflaterNomal = LayoutInflater.from(context);
                    convertView = inflaterNomal.inflate(R.layout.news_list_nomal_item, parent, false);
                    viewHolderNomal = new ViewHolderNomal(convertView);
                    convertView.setTag(viewHolderNomal);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);

                    break;
                //3张图片
                case imageItemType:
                    // Image-set records (articleType "1" without bigPic 1 or 2) use their own
                    // layout with three fixed-size images.
                    LayoutInflater inflaterNomalImage = LayoutInflater.from(context);
                    convertView = inflaterNomalImage.inflate(R.layout.news_list_nomal_image_item, parent, false);
                    viewHolderImageNomal = new ViewHolderImageNomal(convertView);
                    convertView.setTag(viewHolderImageNomal);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);

                    break;
                case bigNormalType:
                case bigVoiceType:
                case bigTagType:
                case bigSpecialType:
                case bigEventType:
                case bigLiveType:
                    LayoutInflater inflaterBig = LayoutInflater.from(context);
                    convertView = inflaterBig.inflate(R.layout.news_list_big_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);

                    break;
                //广告
                case adItemType:
                    LayoutInflater inflaterAd = LayoutInflater.from(context);
                    convertView = inflaterAd.inflate(R.layout.news_list_ad_item, parent, false);
                    viewHolderAd = new ViewHolderAd(convertView);
                    convertView.setTag(viewHolderAd);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                //活动
                case activeItemType:
                    // The activity layout is bound with ViewHolderBig, so it must contain every id
                    // that holder binds. ButterKnife fails on a missing required view.
                    LayoutInflater inflaterActive = LayoutInflater.from(context);
                    convertView = inflaterActive.inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBigActive = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBigActive);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;

                // Same layout as activeItemType, but this type is filled by the big-picture branch
                // further down, not by the activity branch.
                case bigActiveType:
                    LayoutInflater inflaterBigActive = LayoutInflater.from(context);
                    convertView = inflaterBigActive.inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                //第一层栏目
                case subColumnItemType:
                    // The grid row layout only provides an empty container. The grid itself is
                    // added at bind time.
                    LayoutInflater inflaterSub = LayoutInflater.from(context);
                    convertView = inflaterSub.inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderSubColumn = new ViewHolderSubColumn(convertView);
                    convertView.setTag(viewHolderSubColumn);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                default:
                    break;
            }
        } else {
            // Every view created above carries its type under WHAT_TYPE_TAG and its holder under
            // the default tag, so both can be read back here without recomputing.
            type = (int) convertView.getTag(R.id.WHAT_TYPE_TAG);

            switch (type) {
                case normalItemType:
                case tagItemType:
                case specialItemType:
                case eventItemType:
                case liveItemType:
                    viewHolderNomal = (ViewHolderNomal) convertView.getTag();

                    break;
                case imageItemType:
                    viewHolderImageNomal = (ViewHolderImageNomal) convertView.getTag();
                    break;
                case bigNormalType:
                case bigVoiceType:
                case bigTagType:
                case bigSpecialType:
                case bigEventType:
                case bigLiveType:
                    viewHolderBig = (ViewHolderBig) convertView.getTag();
                    break;
                case headerType:
                    viewHolderHead = (HeaderHolder) convertView.getTag();
                    break;
                case adItemType:
                    viewHolderAd = (ViewHolderAd) convertView.getTag();
                    break;
                case activeItemType:
                    viewHolderBigActive = (ViewHolderBig) convertView.getTag();
                    break;
                case bigActiveType:
                    viewHolderBig = (ViewHolderBig) convertView.getTag();
                    break;
                case subColumnItemType:
                    viewHolderSubColumn = (ViewHolderSubColumn) convertView.getTag();
                    break;

                default:
                    break;
            }
        }


        // Converts the row position to a record index; the three shifts mirror getItemViewType.
        // With headCount 3 and no grid row, row 1 becomes 0 + 3 = 3. With a grid row, row 2
        // becomes 3. Header row 0 maps to index 2 without a grid row, and grid row 1 maps to index
        // 4. Those two rows ignore the record.
        if (headCount > 0 && headerShown && subColumns != null && subColumns.size() > 0 && position >= 2) {
            position = position - 2;
        }
        if(headCount == 0 && headerShown && subColumns != null && subColumns.size() > 0 && position > 0){
            position = position-1;
        }
        //没有二层栏目
        if((subColumns == null || subColumns.size() <= 0) && headCount != 0 && headCount > 0){
            position = position-1;
        }
        position = position + headCount;

        HashMap<String, String> item = null;
        // A mapped index past the end leaves item null, so all the field values below stay null.
        if (items.size() > position) {
            item = items.get(position);
        }

        if (item != null) {
            pics = item.get("fileID");
            title = item.get("title");
            tag = item.get("tag");
            publishTime = item.get("publishTime");
            // Empty publish times become null so the isEmpty checks below skip them. Other values
            // are formatted by DateUtils.formatPublishTime.
            if (publishTime == null || publishTime.equals("")) {
                publishTime = null;
            } else {
                publishTime = DateUtils.formatPublishTime(publishTime);
            }
            realPublishTime = item.get("realPublishTime");
            if (realPublishTime == null || realPublishTime.equals("")) {
                realPublishTime = null;
            } else {
                realPublishTime = DateUtils.formatPublishTime(realPublishTime);
            }
            image1 = item.get("pic1");
            image2 = item.get("pic2");
            image3 = item.get("pic3");
            type4BigPic = item.get("imgUrl");
            articleType = item.get("articleType");
            // Live items label the count as participants and all others as reads. The count is the
            // raw countClick text followed by that label.
            if ("6".equals(articleType)) {
                readCount = item.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_join);
            } else {
                readCount = item.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_read);
            }
        }
        switch (type) {
            // Each bind pushes the current headerItems and headCount into the header view.
            case headerType:
                viewHolderHead.headerView.setHeaderData(headerItems);
                viewHolderHead.headerView.setPageCount(headCount);
                break;
            case normalItemType:
            case tagItemType:
            case specialItemType:
            case eventItemType:
            case liveItemType:
                // The three-image form is used only for articleType "0" with pic1, pic2 and pic3
                // all non-empty. Every other normal row uses the single-image block.
                if (articleType != null && articleType.equals("0") && !StringUtils.isEmpty(image1) && !StringUtils.isEmpty(image2) && !StringUtils.isEmpty(image3)) {//三张图片
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtils.isEmpty(image1)) {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                            // GIF URLs, matched by a lower- or upper-case extension, load
                            // unchanged as animations. Other URLs get a size suffix appended
                            // before loading.
                            if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image1)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage1);
                            } else {
                                Glide.with(context)
                                        .load(image1 + "@!sm43")
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage1);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(image1)) {
                            viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image1)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage1);
                            } else {
                                Glide.with(context)
                                        .load(image1 + "@!sm43")
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage1);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            viewHolderNomal.saImgNewsImage1.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }

                    } else {
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                    }
                    // Each small image gets the fixed pixel size computed in the constructor, with
                    // a 6 dp gap to the right of the first two.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            threeImageWidth, threeImageHeight);
                    params1.rightMargin = CommonUtils.dpToPx(context, 6f);
                    viewHolderNomal.saImgNewsImage1.setLayoutParams(params1);
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtils.isEmpty(image2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (image2.endsWith(".gif") || image2.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image2)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage2);
                            } else {
                                Glide.with(context)
                                        .load(image2 + "@!sm43")
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage2);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(image2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (image2.endsWith(".gif") || image2.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image2)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage2);
                            } else {
                                Glide.with(context)
                                        .load(image2 + "@!sm43")
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage2);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            viewHolderNomal.saImgNewsImage2.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }

                    } else {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            threeImageWidth, threeImageHeight);
                    params2.rightMargin = CommonUtils.dpToPx(context, 6f);
                    viewHolderNomal.saImgNewsImage2.setLayoutParams(params2);
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtils.isEmpty(image3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (image3.endsWith(".gif") || image3.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image3)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage3);
                            } else {
                                Glide.with(context)
                                        .load(image3 + "@!sm43")
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage3);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(image3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (image3.endsWith(".gif") || image3.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image3)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage3);
                            } else {
                                Glide.with(context)
                                        .load(image3 + "@!sm43")
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(viewHolderNomal.saImgNewsImage3);
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image_left));
                            viewHolderNomal.saImgNewsImage3.setBackgroundResource(R.drawable.new_list_nomal_item_image_left);
                        }

                    } else {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                            threeImageWidth, threeImageHeight);
                    viewHolderNomal.saImgNewsImage3.setLayoutParams(params3);

                    // The three-image block has its own title, count, time and tag views, whose
                    // ids end in 1.
                    viewHolderNomal.tvNewsItemTitle1.setText(StringUtils.formatTitle(title));
                    view = viewHolderNomal.tvNewsItemTitle1;
                    if (articleType != null && articleType.equals("6")) {
                        viewHolderNomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount1.setText(readCount);
                    // Publish-time text is written only when it is present and enabled; its
                    // visibility is set further down.
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag1.setText(tag);
                    } else {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
                    }
                    if (articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                    }

                    // When the value under the audio key is longer than three characters, its last
                    // three decide the icon: mp3 in any case shows the voice icon, anything else
                    // hides the tag icon. A shorter or missing value only switches the background
                    // to the video tag and leaves visibility as set above.
                    String moduleName = item.get("音频文件");
                    if (moduleName != null && moduleName.length() > 3) {
                        String lastThree = moduleName.substring(moduleName.length() - 3, moduleName.length());
                        Logger.info("subfix", lastThree);
                        if (lastThree != null && lastThree.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag1.setBackgroundResource(R.drawable.icon_voice_play3);
                        } else {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setBackgroundResource(R.drawable.new_item_video_tag);
                    }

                    viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                    // Records already read, looked up by numeric fileID through ReadStatusHelper,
                    // get a dark gray title; others use the normal list color. The color is set on
                    // every bind because the view may be recycled from a row in the other state.
                    if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                } else {
                    // Single-image block: the three-image block is hidden and the image goes to
                    // the left or right frame according to imageOnLeft.
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);

                    // Only the frame on the configured side is shown; the other side is hidden for
                    // every single-image row.
                    viewHolderNomal.flNewsListNomalLeftImage.setVisibility(imageOnLeft?View.VISIBLE:View.GONE);
                    viewHolderNomal.flNewsListNomalRightImage.setVisibility(imageOnLeft?View.GONE:View.VISIBLE);
                    // In mode 1, a row without an image hides both the image view and its frame.
                    if ("1".equals(defaultImageMode)) {
                        if (!StringUtils.isEmpty(image1)) {
                            if(imageOnLeft){
                                viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            }else{
                                viewHolderNomal.saImgNewsImageRight.setVisibility(View.VISIBLE);
                            }
                            if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image1)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight);
                            } else {
                                // Non-GIF URLs get imageSizeSuffix, chosen in the constructor from
                                // the image ratio resource.
                                Glide.with(context)
                                        .load(image1+imageSizeSuffix)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight);
                            }
                        }
                        else
                        {
                            if(imageOnLeft){
                                viewHolderNomal.saImgNewsImage.setVisibility(View.GONE);
                            }else{
                                viewHolderNomal.saImgNewsImageRight.setVisibility(View.GONE);
                            }
                            if(imageOnLeft){
                                viewHolderNomal.flNewsListNomalLeftImage.setVisibility(View.GONE);
                            }else{
                                viewHolderNomal.flNewsListNomalRightImage.setVisibility(View.GONE);
                            }
                        }
                    } else if ("2".equals(defaultImageMode)) {
                        // Mode 2 keeps the image slot visible. When the record has no image, the
                        // slot shows defaultImageRes, center-cropped.
                        if(imageOnLeft){
                            viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                        }else{
                            viewHolderNomal.saImgNewsImageRight.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtils.isEmpty(image1)) {
                            if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                                Glide.with(context)
                                        .load(image1)
                                        .asGif()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight);
                            } else {
                                Glide.with(context)
                                        .load(image1+imageSizeSuffix)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(defaultImageRes)
                                        .into(imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight);
                            }
                        } else {
                            (imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight).setImageResource(defaultImageRes);
                            (imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                    } else {
                        (imageOnLeft?viewHolderNomal.saImgNewsImage:viewHolderNomal.saImgNewsImageRight).setVisibility(View.GONE);
                    }
                    viewHolderNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title));

                    view = viewHolderNomal.tvNewsItemTitle;

                    if (articleType != null && articleType.equals("6")) {
                        viewHolderNomal.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount.setText(readCount);

                    // Special topics ("3") prefer realPublishTime when it is set; all other rows
                    // use publishTime. equals is called on articleType directly, so this branch
                    // needs the field present.
                    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                        viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
                    } else if (!StringUtils.isEmpty(publishTime)) {
                        viewHolderNomal.tvNewsItemPublishTime.setText(publishTime);
                    }
                    viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (!StringUtils.isEmpty(tag)) {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag.setText(tag);
                    } else {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                    }

                    if (articleType != null && articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                    }


                    String moduleName = item.get("音频文件");
                    if (moduleName != null && moduleName.length() > 3) {
                        String lastThree = moduleName.substring(moduleName.length() - 3, moduleName.length());
                        Logger.info("subfix", lastThree);
                        if (lastThree != null && lastThree.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
                        } else {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
                    }

                    //判断动态栏目
                    viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    // The type badge names special topics. For live items it shows the broadcast
                    // state from computeEventStatus. Every other type hides it.
                    if (articleType != null && articleType.equals("3")) {
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                    } else if (articleType != null && articleType.equals("6")) {
                        // Live status is "0" before the start, "1" while running and "2" after the
                        // end. It is empty or absent when the times are missing, unreadable or out
                        // of order, or when the current time equals the start or the end.
                        HashMap<String, String> livingStatusMap = computeEventStatus(item, "living");
                        Logger.info("livingStatusMap", livingStatusMap.get("showTime") + " : " + title + " : " + livingStatusMap.get("livingStatus"));
                        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                            viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));

                            // Parsing to int turns any non-numeric status into -1, which takes the
                            // plain live-label branch.
                            int livingStatus1 = -1;
                            if (livingStatusMap.get("livingStatus") != null) {
                                try {
                                    livingStatus1 = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            if (0 == livingStatus1) {//待开始
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_pre_start);
                                // The reminder button follows livingReminderMode and the image
                                // side: the left-side button when imageOnLeft is true, the
                                // right-side one otherwise.
                                if (livingReminderMode == 0) {
                                    (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }

                                // The button text shows whether an alarm for this fileID already
                                // exists, and the listener toggles that alarm. fileID must be
                                // numeric, since Integer.valueOf throws otherwise.
                                if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(item.get("fileID")))) {
                                    (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight)
                                        .setOnClickListener(new ReminderClickListener((imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight), item));

                            } else if (1 == livingStatus1) {//进行中
                                (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                // While running, the time line shows the relative end time
                                // followed by the end suffix.
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_starting);
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus1) {//已结束
                                (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                // Ended items carry no show time from computeEventStatus, so the
                                // time line is hidden.
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));// 已结束
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            } else {
                                (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                // Any other status gets the plain live label in the primary color.
                                viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));// 直播
                                viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                            }
                        } else {
                            (imageOnLeft?viewHolderNomal.tvNewsLivingReminder:viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                            viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                        }
                        // Live items hide the tag and the publish time and always show the badge,
                        // whichever status branch ran above.
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
                    }
                    if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                }
                break;
            // Image-set rows always show all three small images, using new_list_nomal_item_image
            // for an empty URL. defaultImageMode is not consulted, and read-count visibility uses
            // showReadCount only.
            case imageItemType:
                viewHolderImageNomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
                view = viewHolderImageNomal.tvNewsItemTitle;
                viewHolderImageNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderImageNomal.tvReadCount.setText(readCount);
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    viewHolderImageNomal.tvNewsItemPublishTime.setText(publishTime);
                }
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderImageNomal.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(image1)) {
                    if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                        Glide.with(context)
                                .load(image1)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(defaultImageRes)
                                .into(viewHolderImageNomal.saImgNewsImage1);
                    } else {
                        Glide.with(context)
                                .load(image1 + "@!sm43")
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(defaultImageRes)
                                .into(viewHolderImageNomal.saImgNewsImage1);
                    }
                } else {
                    // An empty URL shows the static default drawable directly, without a Glide
                    // request.
                    viewHolderImageNomal.saImgNewsImage1.setImageResource(R.drawable.new_list_nomal_item_image);
                }
                if (!StringUtils.isEmpty(image2)) {

                    if (image2.endsWith(".gif") || image2.endsWith(".GIF")) {
                        Glide.with(context)
                                .load(image2)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.new_list_nomal_item_image)
                                .into(viewHolderImageNomal.saImgNewsImage2);
                    } else {
                        Glide.with(context)
                                .load(image2 + "@!sm43")
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(defaultImageRes)
                                .into(viewHolderImageNomal.saImgNewsImage2);
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage2.setImageResource(R.drawable.new_list_nomal_item_image);
                }
                if (!StringUtils.isEmpty(image3)) {
                    if (image3.endsWith(".gif") || image3.endsWith(".GIF")) {
                        Glide.with(context)
                                .load(image3)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(defaultImageRes)
                                .into(viewHolderImageNomal.saImgNewsImage3);
                    } else {
                        Glide.with(context)
                                .load(image3 + "@!sm43")
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(defaultImageRes)
                                .into(viewHolderImageNomal.saImgNewsImage3);
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage3.setImageResource(R.drawable.new_list_nomal_item_image);
                }
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        threeImageWidth, threeImageHeight);
                params1.rightMargin = CommonUtils.dpToPx(context, 6f);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        threeImageWidth, threeImageHeight);
                params2.rightMargin = CommonUtils.dpToPx(context, 6f);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        threeImageWidth, threeImageHeight);
                viewHolderImageNomal.saImgNewsImage1.setLayoutParams(params1);
                viewHolderImageNomal.saImgNewsImage2.setLayoutParams(params2);
                viewHolderImageNomal.saImgNewsImage3.setLayoutParams(params3);

                if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }

                break;
            // Big-picture rows show one large image whose frame ratio depends on bigPic, plus the
            // same title, count, time, tag and live-status handling as the normal row.
            case bigNormalType:
            case bigVoiceType:
            case bigTagType:
            case bigSpecialType:
            case bigEventType:
            case bigLiveType:
            case bigActiveType: {
                viewHolderBig.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
                view = viewHolderBig.tvNewsItemTitle;

                if (articleType != null && articleType.equals("6")) {
                    viewHolderBig.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                } else {
                    viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }

                viewHolderBig.tvReadCount.setText(readCount);

                // Same publish-time rule as the single-image normal row: specials prefer
                // realPublishTime.
                if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
                } else if (!StringUtils.isEmpty(publishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
                }
                viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                if (!StringUtils.isEmpty(tag)) {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                }

                // Both extra lines start hidden and are re-shown only by the live branch, so a
                // recycled view does not keep a previous row's live text.
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);

                if (articleType != null && articleType.equals("3")) {
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                } else if (articleType != null && articleType.equals("6")) {
                    // Same status rules as the normal row. In this layout the reminder button
                    // stays hidden in every status.
                    HashMap<String, String> livingStatusMap = computeEventStatus(item, "living");
                    if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_pre_start);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            // 通知提醒
                            if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(item.get("fileID")))) {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                            } else {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                            }
                            viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder, item));

                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_starting);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));// 已结束

                            viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        } else {
                            viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));// 直播
                            viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        }
                    } else {

                        viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                        viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                    }
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                } else {
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                }

                // bigPic 2 maps to ratio code 3 with the ad placeholder. Any other value maps to
                // code 5. The ratio is applied to the frame before loading, so the frame is sized
                // before the image arrives. Only items with a numeric "bigPic" reach this layout.
                if (!StringUtils.isEmpty(image1)) {
                    if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                        bigPicMode = Integer.parseInt(MapValues.getString(item, "bigPic"));
                        int ratioCode = 5;
                        if (bigPicMode == 2) {
                            ratioCode = 3;
                        } else if (bigPicMode == 1) {
                            ratioCode = 5;
                        } else {
                            ratioCode = 5;
                        }
                        viewHolderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatios.getInstance().getRatioValue(ratioCode));

                        Glide.with(context)
                                .load(image1)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBig.imgNewsItemBigImage);
                    } else {
                        bigPicMode = Integer.parseInt(MapValues.getString(item, "bigPic"));
                        int ratioCode = 0;
                        if (bigPicMode == 2) {
                            ratioCode = 3;
                        } else if (bigPicMode == 1) {
                            ratioCode = 5;
                        } else {
                            ratioCode = 5;
                        }
                        Logger.verbose("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + ratioCode);
                        viewHolderBig.rflNewsItemBigImage.setRatioCusCode(AspectRatios.getInstance().getRatioValue(ratioCode));
                        // Non-GIF URLs request the image with "@!lg" and the ratio text from
                        // AspectRatios for the same ratio code appended.
                        image1Full = image1 + "@!lg" + AspectRatios.getInstance().getRatioText(ratioCode);
                        Glide.with(context)
                                .load(image1Full)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBig.imgNewsItemBigImage);
                    }
                } else {
                    // Without an image, the frame keeps the ratio it already had and only the big
                    // default drawable is shown.
                    viewHolderBig.imgNewsItemBigImage.setImageResource(R.drawable.new_list_nomal_item_image_big);
                }
                if (articleType != null && articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                // Here any non-empty value under the audio key shows the voice icon, with no check
                // on the extension, unlike the normal row.
                String moduleName = item.get("音频文件");
                if (moduleName != null && moduleName.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
                }

                if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                    if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                }
                break;
            }


            // Ad rows show only a title and the imgUrl image. They set no read count, no time and
            // no read-state color.
            case adItemType:
                viewHolderAd.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
                view = viewHolderAd.tvNewsItemTitle;
                if (!StringUtils.isEmpty(type4BigPic)) {
                    // GIF ad images skip the ratio step entirely, so their frame keeps its
                    // previous ratio and their URL gets no suffix.
                    if (!type4BigPic.endsWith(".gif") && !type4BigPic.endsWith(".GIF")) {
                        // sizeScale selects the ratio code for both the frame and the URL suffix.
                        // A missing or non-numeric value falls back to 3.
                        int codeCut = 3;
                        try {
                            if (item != null) {
                                codeCut = Integer.parseInt(item.get("sizeScale"));
                            }
                        } catch (Exception e) {
                            codeCut = 3;
                        }
                        viewHolderAd.layoutAdRatio.setRatioCusCode(AspectRatios.getInstance().getRatioValue(codeCut));
                        type4BigPic = type4BigPic + "@!lg" + AspectRatios.getInstance().getRatioText(codeCut);
                    }

                    Glide.with(context)
                            .load(type4BigPic)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.new_list_nomal_item_image_ad)
                            .into(viewHolderAd.imgNewsItemImage);
                } else {
                    viewHolderAd.imgNewsItemImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
                }
                break;

            // Activity rows come from articleType "7", from event articles with vote or ask times,
            // or from any record with an activity start time. The badge and time line show that
            // event's state.
            case activeItemType: {
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_7-title" + title);
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_7-viewHolderBigActive:" + item.toString());
                viewHolderBigActive.tvNewsItemTitle.setText(StringUtils.formatTitle(title));
                view = viewHolderBigActive.tvNewsItemTitle;
                viewHolderBigActive.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderBigActive.tvReadCount.setText(readCount);

                // All six times are read here, but only the start times decide the event kind
                // below.
                String activeEndTime = item.get(activeEndKey);
                String activeStartTime = item.get(activeStartKey);
                String voteStartTime = item.get(voteStartKey);
                String voteEndTime = item.get(voteEndKey);
                String askStartTime = item.get(askStartKey);
                String askEndTime = item.get(askEndKey);

                String etype = "";
                HashMap<String, String> livingStatusMap = null;

                String showStartTime = "";
                String showEndTime = "";
                // Kind precedence is activity, then vote, then ask. When none of the three has a
                // start time, etype stays empty and livingStatusMap stays null.
                if (activeStartTime == null || "null".equalsIgnoreCase(activeStartTime) || activeStartTime.length() <= 0) {
                    if (voteStartTime == null || "null".equalsIgnoreCase(voteStartTime) || voteStartTime.length() <= 0) {
                        if (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                            etype = "ask";
                            livingStatusMap = computeEventStatus(item, "ask");
                            // 显示时间
                            showStartTime = livingStatusMap.get("showTime");
                            // Both variables hold the same showTime: relative to the start for
                            // status 0 and to the end for status 1.
                            showEndTime = livingStatusMap.get("showTime");
                        }
                    } else {
                        etype = "vote";
                        livingStatusMap = computeEventStatus(item, "vote");
                        // 显示时间
                        showStartTime = livingStatusMap.get("showTime");
                        showEndTime = livingStatusMap.get("showTime");
                    }
                } else {
                    etype = "active";
                    livingStatusMap = computeEventStatus(item, "active");
                    // 显示时间
                    showStartTime = livingStatusMap.get("showTime");
                    showEndTime = livingStatusMap.get("showTime");
                }

                viewHolderBigActive.tvNewsItemType.setVisibility(View.VISIBLE);
                Logger.info("AAAAAAAAAA:", "" + item.get("title"));
                // If no start time is present, livingStatusMap is still null at this point, and
                // the status badge text is left unset.
                if (livingStatusMap != null && !StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                    // Before the start, the badge reads as pending and the time line shows the
                    // relative start time.
                    if ("0".equals(livingStatusMap.get("livingStatus"))) {
                        viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                        viewHolderBigActive.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolderBigActive.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_pre_start);
                        if (!StringUtils.isEmpty(showEndTime)) {
                            viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBigActive.tvNewsItemPublishTime.setText(showStartTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        }

                    } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                        viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                        viewHolderBigActive.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolderBigActive.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_starting);
                        if (!StringUtils.isEmpty(showEndTime)) {
                            viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBigActive.tvNewsItemPublishTime.setText(showEndTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        // Running ask sessions replace the generic running label set just above.
                        if ("ask".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
                        }
                    } else if (livingStatusMap.get("livingStatus").equals("2")) {
                        // 结束
                        if ("active".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                        } else if ("vote".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                        } else if ("ask".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
                        }

                        // For ended events computeEventStatus stores no show time, and the GONE
                        // below overrides the VISIBLE above, so the time line ends up hidden.
                        viewHolderBigActive.tvNewsItemType.setBackgroundResource(R.drawable.news_item_type_ending);
                        viewHolderBigActive.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.white));

                        if (!StringUtils.isEmpty(showEndTime)) {
                            viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            viewHolderBigActive.tvNewsItemPublishTime.setText(showEndTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        // An empty status, which occurs when the current time equals the start or
                        // the end, gets the neutral label for the event kind.
                        if ("active".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
                        } else if ("vote".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
                        } else if ("ask".equalsIgnoreCase(etype)) {
                            viewHolderBigActive.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
                        }
                    }
                }

                if (!StringUtils.isEmpty(tag)) {
                    viewHolderBigActive.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBigActive.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderBigActive.tvNewsItemTag.setVisibility(View.GONE);
                }

                // bigPic may be absent on activity rows, so it is treated as 0 here. Here 0 maps
                // to ratio code 0, not to the 5 used by the big-picture branch.
                if (!StringUtils.isEmpty(image1)) {
                    viewHolderBigActive.imgNewsItemBigImage.setVisibility(View.VISIBLE);
                    if (image1.endsWith(".gif") || image1.endsWith(".GIF")) {
                        bigPicMode = StringUtils.isEmpty(MapValues.getString(item, "bigPic")) ? 0 : Integer.parseInt(MapValues.getString(item, "bigPic"));
                        int ratioCode = 5;
                        if (bigPicMode == 2) {
                            ratioCode = 3;
                        } else if (bigPicMode == 1) {
                            ratioCode = 5;
                        } else {
                            ratioCode = 0;
                        }

                        viewHolderBigActive.rflNewsItemBigImage.setRatioCusCode(AspectRatios.getInstance().getRatioValue(ratioCode));

                        Glide.with(context)
                                .load(image1)
                                .asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBigActive.imgNewsItemBigImage);
                    } else {

                        bigPicMode = StringUtils.isEmpty(MapValues.getString(item, "bigPic")) ? 0 : Integer.parseInt(MapValues.getString(item, "bigPic"));
                        int ratioCode = 5;
                        if (bigPicMode == 2) {
                            ratioCode = 3;
                        } else if (bigPicMode == 1) {
                            ratioCode = 5;
                        } else {
                            ratioCode = 0;
                        }
                        Logger.verbose("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + ratioCode);

                        viewHolderBigActive.rflNewsItemBigImage.setRatioCusCode(AspectRatios.getInstance().getRatioValue(ratioCode));
                        image1Full = image1 + "@!lg" + AspectRatios.getInstance().getRatioText(ratioCode);
                        Glide.with(context)
                                .load(image1Full)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .error(ratioCode == 3 ? R.drawable.new_list_nomal_item_image_ad : R.drawable.new_list_nomal_item_image_big)
                                .into(viewHolderBigActive.imgNewsItemBigImage);
                    }
                } else {
                    viewHolderBigActive.imgNewsItemBigImage.setImageResource(R.drawable.new_list_nomal_item_image);
                }
                if (articleType != null && articleType.equals("2")) {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.GONE);
                }

                String moduleName = item.get("音频文件");
                if (moduleName != null && moduleName.length() > 0) {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBigActive.imgNewsItemTag.setBackgroundResource(R.drawable.icon_voice_play3);
                } else {
                    viewHolderBigActive.imgNewsItemTag.setBackgroundResource(R.drawable.new_item_video_tag);
                }
                // This layout never uses the living-time line and always shows the badge.
                viewHolderBigActive.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBigActive.tvNewsItemType.setVisibility(View.VISIBLE);
                if (ReadStatusHelper.isNewsRead(context, MapValues.getInt(item, "fileID"))) {
                    viewHolderBigActive.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBigActive.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                break;
            }

            // The grid row ignores the mapped record and builds its content from subColumns.
            case subColumnItemType:
                if (subColumns != null && subColumns.size() > 0) {
                    ViewPagerGridView category = new ViewPagerGridView(context, subColumns);

                    // A new ViewPagerGridView is built on every bind but attached only when the
                    // container is empty. A recycled grid row therefore keeps the grid from its
                    // first bind.
                    if (category != null && viewHolderSubColumn.layoutGallery.getChildCount() < 1) {
                        viewHolderSubColumn.layoutGallery.addView(category);
                    }
                } else {
                    // With no sub-columns the container is hidden, and no later bind makes it
                    // visible again.
                    viewHolderSubColumn.layoutGallery.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

        // Every row whose mapped index falls inside items gets a listener carrying that record and
        // index, the header and grid rows included. view is the title to gray out on click; it is
        // null for rows that have no title.
        if (convertView != null && items.size() > position) {
            convertView.setOnClickListener(new ArticleClickListener(view, items.get(position), position));

        }
        return convertView;
    }

    /**
     * Returns the record index stored by the last row click.
     */
    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public HashMap<String, String> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HashMap<String, String> selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Holds the container that the sub-column grid is added to.
     */
    static class ViewHolderSubColumn {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Ad row holder. layoutAdRatio receives the ratio derived from sizeScale, and imgNewsItemImage
     * receives the ad image.
     */
    static class ViewHolderAd {
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by news_list_big_item and news_list_active_item, so both layouts must define every id
     * bound here. rflNewsItemBigImage takes the frame ratio and imgNewsItemBigImage receives the
     * image.
     */
    static class ViewHolderBig {
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.img_news_item_big_image)
        ImageView imgNewsItemBigImage;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;

        ViewHolderBig(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds both blocks of news_list_nomal_item. Fields ending in 1, and saImgNewsImage1 to 3,
     * belong to the three-image block. The rest belong to the single-image block, with its left
     * and right image frames and reminder buttons.
     */
    static class ViewHolderNomal {
        @Bind(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @Bind(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @Bind(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @Bind(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @Bind(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @Bind(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @Bind(R.id.sa_img_news_image_right)
        SelfadaptionImageView saImgNewsImageRight;
        @Bind(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.sa_img_news_image)
        SelfadaptionImageView saImgNewsImage;
        @Bind(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;

        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @Bind(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @Bind(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @Bind(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @Bind(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @Bind(R.id.readCount_ico)
        ImageView readCountIco;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;

        ViewHolderNomal(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for news_list_nomal_image_item, the image-set row with three fixed-size images.
     */
    static class ViewHolderImageNomal {
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @Bind(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @Bind(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.image_station)
        LinearLayout imageStation;
        @Bind(R.id.imagelist_count)
        TextView imagelistCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.img_comment_count)
        ImageView imgCommentCount;
        @Bind(R.id.img_read_count)
        ImageView imgReadCount;
        @Bind(R.id.img_time_ico)
        ImageView imgTimeIco;

        ViewHolderImageNomal(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The header row view is itself the NewHeaderView, so the holder keeps a direct reference to
     * it.
     */
    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    /**
     * Opens the screen for one record. position is the mapped record index from getView, not the
     * row position.
     */
    public class ArticleClickListener implements View.OnClickListener {
        TextView titleView;
        HashMap<String, String> item;
        int position;

        public ArticleClickListener(TextView titleView, HashMap<String, String> item, int position) {
            this.titleView = titleView;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            // Records the clicked record and its index on the adapter before anything else runs.
            setSelectedItem(item);
            setViewMode(position);
            // Sets a static flag on NewsViewPagerFragment on every click, whatever the article
            // type.
            NewsViewPagerFragment.audioReady = true;
            String articleType = MapValues.getString(item, "articleType");

            // Grays the title at once, so the row looks read without waiting for a rebind.
            if (titleView != null) {
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            String askStartTime = item.get(askStartKey);

            if (articleType != null) {
                // The name comes from fullColumnName when set, otherwise from the column's full
                // node name.
                String fullColumnNameStr = "";

                if (!StringUtils.isEmpty(fullColumnName)) {
                    fullColumnNameStr = fullColumnName;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    fullColumnNameStr = column.getFullNodeName();
                }
                // Writes the name into the record map itself. It therefore stays in the shared
                // items list and travels with the record to the opened screen.
                item.put("columnFullColumn", fullColumnNameStr);

                // Event articles with an ask start time open the ask screen. This test must come
                // before the plain "4" branch, which would otherwise catch them. "0", "2" and "7"
                // open news detail; "1" opens the image view; "3" the special view. Other "4" and
                // "8" open a type-based screen and "6" live detail. "5" and unknown types open
                // nothing.
                if (articleType.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime)
                        && askStartTime.length() > 0) {
                    NewsNavigator.openAskDetail(context, item);
                } else if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
                    NewsNavigator.openNewsDetail(context, item, selectedTabIndex);
                } else if (articleType.equalsIgnoreCase("1")) {
                    NewsNavigator.openImageView(context, item, selectedTabIndex);
                } else if (articleType.equalsIgnoreCase("3")) {
                    NewsNavigator.openSpecialNews(context, item, hideReadCount);
                } else if (articleType.equalsIgnoreCase("4")) {
                    NewsNavigator.openArticleByType(context, item, articleType);
                } else if (articleType.equalsIgnoreCase("6")) {
                    NewsNavigator.openLivingDetail(context, item);
                } else if (articleType.equals("7")) {
                    NewsNavigator.openNewsDetail(context, item, selectedTabIndex);
                } else if (articleType.equals("8")) {
                    NewsNavigator.openArticleByType(context, item, articleType);
                }

                // Every click on a record with an articleType is reported with the column name and
                // fileID, whether or not a screen was opened.
                Logger.verbose("NewsAdapter", "NewsAdapter-news-list-item-onClick-data-" + item);
                AnalyticsManager.getInstance().trackArticleClick(fullColumnNameStr, MapValues
                        .getString(item, "fileID"));
            }
        }
    }

    /**
     * Derives an event's state from its start and end times for the given kind, returning an empty
     * map when either time is missing or unreadable or the end is not after the start. Example
     * with start 10:00 and end 12:00 on the same day: 09:30 gives "0" with showTime relative to
     * the start, 11:00 gives "1" relative to the end, 12:30 gives "2" with no showTime, and
     * exactly 10:00 gives an empty status.
     */
    private HashMap<String, String> computeEventStatus(HashMap<String, String> item, String etypeList) {

        HashMap<String, String> mapTime = new HashMap<String, String>();
        String startTimeString = "";
        String endTimeString = "";
        // Kind names other than "ask" are matched ignoring case; "ask" must be lower case.
        if ("living".equalsIgnoreCase(etypeList)) {
            startTimeString = item.get(livingStartKey);
            endTimeString = item.get(livingEndKey);
        } else if ("active".equalsIgnoreCase(etypeList)) {
            startTimeString = item.get(activeStartKey);
            endTimeString = item.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(etypeList)) {
            startTimeString = item.get(voteStartKey);
            endTimeString = item.get(voteEndKey);
        } else if ("ask".equals(etypeList)) {
            startTimeString = item.get(askStartKey);
            endTimeString = item.get(askEndKey);
        }
        if (!StringUtils.isEmpty(startTimeString) && (!StringUtils.isEmpty(endTimeString))) {

            String showTime = "";
            String livingStatus = "";
            Logger.verbose("NewsAdapter", "NewsAdapter-startTimeStr:" + startTimeString + ",endTimeStr:" + endTimeString);
            // The current time goes through the same pattern parse as the event times before the
            // three dates are compared.
            String currentTime = DateUtils.currentDateTime();
            Date currentDate = DateUtils.parseDate(currentTime, "yyyy-MM-dd HH:mm");
            Date startTimeDate = DateUtils.parseDate(startTimeString, "yyyy-MM-dd HH:mm");
            Date endTimeDate = DateUtils.parseDate(endTimeString, "yyyy-MM-dd HH:mm");
            if (startTimeDate != null && endTimeDate != null && endTimeDate.after(startTimeDate)) {
                if (currentDate.before(startTimeDate)) {

                    showTime = DateUtils.formatRelativeDay(null, currentDate, startTimeDate);
                    livingStatus = "0";
                    mapTime.put("livingStatus", livingStatus);
                    mapTime.put("showTime", showTime);
                    Logger.verbose("NewsAdapter", "NewsAdapter-sortLivingListData-1-" + showTime);
                } else if (currentDate.after(startTimeDate) && currentDate.before(endTimeDate)) {
                    showTime = DateUtils.formatRelativeDay(null, currentDate, endTimeDate);
                    livingStatus = "1";
                    mapTime.put("livingStatus", livingStatus);
                    mapTime.put("showTime", showTime);
                } else if (currentDate.after(endTimeDate)) {
                    // showTime is computed for ended events but never put into the map, so callers
                    // read null for it.
                    showTime = DateUtils.formatRelativeDay(null, currentDate, endTimeDate);
                    livingStatus = "2";

                    mapTime.put("livingStatus", livingStatus);
                } else {
                    // Reached only when the current time equals the start or the end exactly,
                    // because the end is known to be after the start.
                    mapTime.put("livingStatus", "");
                }
            }
        }

        return mapTime;
    }

    /**
     * Toggles a reminder alarm for one live record. alarmDate is parsed from the record's live
     * start time when the listener is built, so it reflects the record as of the last bind.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView reminderText;
        HashMap<String, String> item;
        Date alarmDate;

        public ReminderClickListener(TextView reminderText, HashMap<String, String> item) {
            this.reminderText = reminderText;
            this.item = item;
            alarmDate = DateUtils.parseDate(item.get(livingStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be numeric strings; Integer.valueOf throws on a missing or
            // non-numeric value.
            reminderBean.setFileId(Integer.valueOf(item.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(item.get("linkID")));
            reminderBean.setTitle(item.get("title"));
            reminderBean.setAlarm(alarmDate.getTime());

            // The current alarm state decides the action on each click. Adding schedules the alarm
            // 120000 ms, two minutes, before the start time and stores the reminder. Removing
            // deletes the stored reminder and cancels the alarm. In both cases the button label
            // and a toast follow.
            if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(item.get("fileID")))) {
                // 添加通知
                AlarmScheduler.scheduleAt(context, reminderBean, alarmDate.getTime() - 120000);
                ReminderDbHelper.getInstance().insertReminder(reminderBean);
                reminderText.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.showShort(context, ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                // 删除通知
                ReminderDbHelper.getInstance().deleteReminder(reminderBean);
                AlarmScheduler.cancel(context, reminderBean);
                reminderText.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.showShort(context, ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }
}
