/*
 * Lists the user's saved articles from the collect content provider, newest first, and lets the
 * user open or delete one. On every onResume the rows are reloaded into a list of string maps and
 * shown through a CollectAdapter, or the empty-state text is shown instead. A tap routes on the
 * row's datatype to an image viewer, a link page, a digital-paper page or the default news detail.
 * A long press opens a dialog that deletes that row by id and then reloads the list. collectList
 * is shared by all of these: clicks look it up by list position, so it must hold the rows the
 * adapter shows.
 */
package com.galvovex.jingjiribao.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.jingjiribao.memberCenter.adapter.CollectAdapter;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.provider.CollectColumns;
import com.galvovex.jingjiribao.provider.CollectProvider;
import com.galvovex.jingjiribao.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    private String logTag = "MyCollectFragment";
    /**
     * Opened and closed inside loadCollectList; no cursor stays open between loads.
     */
    private Cursor cursor = null;
    private Uri collectUri = null;
    private CollectAdapter adapter = null;
    /**
     * The rows currently shown. ListView positions index into it.
     */
    ArrayList<HashMap<String, String>> collectList = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void initView() {
        // The fragment handles both short and long presses itself.
        lvMyCollect.setOnItemClickListener(this);
        lvMyCollect.setOnItemLongClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The URI must be set before refreshCollectList, because loadCollectList queries it.
        // Reloading on every resume picks up rows changed while the fragment was hidden.
        collectUri = CollectProvider.CONTENT_URI;

        refreshCollectList();
    }

    private ArrayList<HashMap<String, String>> loadCollectList() {
        ArrayList<HashMap<String, String>> scList = new ArrayList<HashMap<String, String>>();

        // Queries every row with CollectColumns.COLUMNS and no filter, sorted by COLLECT_TIME
        // descending.
        cursor = activity.getContentResolver().query(collectUri,
                CollectColumns.COLUMNS, null, null, "COLLECT_TIME desc");


        // A null or empty cursor yields an empty list, which refreshCollectList shows as the
        // no-data text.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HashMap<String, String> map = new HashMap<String, String>();

                // Column positions follow the order of CollectColumns.COLUMNS. Int columns become
                // strings so that every map holds only strings, and the click handlers convert ids
                // back with Integer.parseInt.
                map.put("colectID", String.valueOf(cursor.getInt(0)));// 收藏ID
                map.put("theUrl", cursor.getString(5));
                map.put("theIcon", cursor.getString(3));
                map.put("theAbstract", cursor.getString(2));
                map.put("theTitle", cursor.getString(1));
                map.put("theNewsID", String.valueOf(cursor.getInt(7)));
                map.put("middlePicPath", cursor.getString(4));
                map.put("theShareUrl", cursor.getString(8));
                map.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
                // Reads column 5, the same column as "theUrl". The default detail branch sends
                // this value as column_url.
                map.put("theContentUrl", cursor.getString(5));
                map.put("columnId", cursor.getString(10));
                map.put("activeTime", cursor.getString(11));
                map.put("datatype", cursor.getString(12));
                map.put("extproperty", cursor.getString(13));
                scList.add(map);
                cursor.moveToNext();
            }
        }
        Logger.verbose(logTag, logTag + "-getCollectList-" + scList.toString());
        // Closed once all values are copied into the maps, so the returned list doesn't depend on
        // the cursor.
        if (cursor != null) {
            cursor.close();
        }
        return scList;
    }

    private void refreshCollectList() {
        // The local list shadows the field. The old field list is cleared and then the field is
        // pointed at the freshly loaded one.
        ArrayList<HashMap<String, String>> collectList = loadCollectList();
        Logger.verbose(TAG, TAG + "-getCollectList-" + collectList.toString());
        this.collectList.clear();
        this.collectList = collectList;
        // A non-empty result gets a new adapter and a visible list. An empty result hides the list
        // and shows the no-data message.
        if (collectList.size() > 0) {
            adapter = new CollectAdapter(activity,
                    collectList);
            lvMyCollect.setAdapter(adapter);
            lvMyCollect.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            lvMyCollect.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_collect_data));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HashMap<String, String> map = collectList.get(position);
        String datatype = MapValues.getString(map, "datatype");
        // Routes on datatype: "1" opens the image viewer, "8" or "4" a link page, "99" a
        // digital-paper article, and anything else the standard news detail.
        if (datatype.equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Logger.verbose(logTag, "点击查看某一个图片");
            // parseInt would throw on a non-numeric id. These values were written by
            // String.valueOf(cursor.getInt(...)), so they are decimal.
            bundle.putInt("news_id", Integer.parseInt(MapValues.getString(map, "theNewsID")));
            bundle.putInt("column_id", Integer.parseInt(map.get("theParentColumnId")));
            intent.putExtras(bundle);
            intent.setClass(context, ImageViewActivity.class);
            activity.startActivity(intent);
        } else if (datatype.equals("8") || datatype.equals("4")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", datatype);
            bundle.putString("news_title", map.get("theTitle"));
            bundle.putInt("news_id", Integer.parseInt(map.get("theNewsID")));

            intent.putExtras(bundle);
            intent.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            activity.startActivity(intent);
        } else if ("99".equals(datatype)) {//数字报类型的文章
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", "99");
            bundle.putString("news_title", map.get("theTitle"));
            bundle.putInt("news_id", Integer.parseInt(map.get("theNewsID")));

            intent.putExtras(bundle);
            intent.setClass(activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", map.get("theTitle"));
            bundle.putInt("news_id", Integer.parseInt(map.get("theNewsID")));
            // Only the default branch passes column_url.
            bundle.putString("column_url", map.get("theContentUrl"));
            intent.putExtras(bundle);
            intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Captured as final so the callback deletes the row that was long-pressed, even though
        // collectList may have been replaced in the meantime.
        final HashMap<String, String> collectItem = collectList.get(position);
        new MaterialDialog.Builder(context)
                .title(getResources().getString(R.string.setting_collect))
                .items(R.array.mycollect_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence CharSequenceCharSequence) {
                        int collectID = Integer.parseInt(collectItem.get("colectID"));
                        // Appends the row id to the content URI. For example, id 12 gives
                        // ".../collectlib/12".
                        Uri deleteCollectNewsUri = ContentUris.withAppendedId(
                                Uri.parse("content://com.galvovex.jingjiribao.provider.collectprovider/collectlib"),
                                collectID);
                        Logger.verbose(TAG, TAG + "-theUri-"
                                + deleteCollectNewsUri.toString());

                        // delete returns the number of rows removed, and the screen changes only
                        // when that count is above zero.
                        int ret = activity.getContentResolver().delete(
                                deleteCollectNewsUri, null, null);
                        Logger.verbose(TAG, TAG + "-ret-" + ret);
                        if (ret > 0) {
                            Toast.makeText(context, getResources().getString(R.string.setting_collect_remove), Toast.LENGTH_SHORT).show();
                            // Reloads from the provider instead of removing the row locally, so
                            // the list order and contents match what is stored.
                            ArrayList<HashMap<String, String>> adapterlist = loadCollectList();
                            if (adapter != null && adapterlist != null && adapterlist.size() > 0) {
                                // The clicks index collectList, so it follows the adapter's data.
                                collectList = adapterlist;
                                adapter.setData(adapterlist);
                                adapter.notifyDataSetChanged();
                                lvMyCollect.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                lvMyCollect.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(getResources().getString(R.string.no_collect_data));
                            }
                        }
                    }
                })
                .show();
        // Returning true consumes the long press, so onItemClick doesn't also fire for it.
        return true;
    }

}
