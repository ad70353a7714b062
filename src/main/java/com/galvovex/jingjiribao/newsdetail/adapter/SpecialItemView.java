/*
 * A row view for one special-topic column that inflates its layout into itself and keeps a single
 * NewsAdapter over a nested non-scrolling list for its whole life. bindData converts the column's
 * article entities to JSON and back into flat string maps. It pushes them, with the column name
 * and read-count flag, into that adapter and shows or hides the row parts. Reused rows are
 * refreshed by calling bindData again, not by rebuilding the adapter.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.view.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialItemView extends LinearLayout {
    private View rootView;

    private NewsAdapter adapter;

    private NewsSpecialDataResponse data;

    @Bind(R.id.rl_news_specail_item)
    RelativeLayout rlNewsSpecailItem;
    @Bind(R.id.tv_special_sub_column_name)
    TextView tvSpecialSubColumnName;
    @Bind(R.id.mlv_sub_column_list)
    NonScrollListView mlvSubColumnList;

    /**
     * The empty list the adapter starts with; later content is passed through
     * updateItemsAndColumn, not through this field.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();

    public SpecialItemView(Context context,Activity activity, ArrayList<NewsSpecialDataResponse> columns ) {
        super(context);
        initView(context,activity,columns);
    }

    private void initView(final Context context, Activity activity, final ArrayList<NewsSpecialDataResponse> columns) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent and attaching returns this view, so rootView is the
        // SpecialItemView itself and the bind below fills its own fields.
        rootView = inflater.inflate(R.layout.news_special_item, this);
        ButterKnife.bind(rootView);
        adapter = new NewsAdapter(activity, items, 0, "");
        mlvSubColumnList.setAdapter(adapter);
    }

    /**
     * fromDetail is passed to the adapter as its hide-read-count flag.
     */
    public void bindData(NewsSpecialDataResponse data, boolean fromDetail) {
        this.data = data;

        List<NewsSpecialDataResponse.ListEntity> subDatas = data.getList();
        if (subDatas != null && subDatas.size() > 0) {
            String listToJSON = GsonUtils.listToJson(subDatas);
            ArrayList<HashMap<String, String>> maps = parseJsonToMaps(listToJSON);
            // The parts are made visible only when at least one map parses; if articles are
            // present but none parse, visibility and adapter content stay as they were.
            if (maps.size() > 0) {
                rlNewsSpecailItem.setVisibility(VISIBLE);
                tvSpecialSubColumnName.setVisibility(VISIBLE);
                mlvSubColumnList.setVisibility(VISIBLE);
                if(adapter!=null){
                    adapter.updateItemsAndColumn(maps,data.getColumn().getColumnName());
                    adapter.setHideReadCount(fromDetail);
                    adapter.notifyDataSetChanged();
                }

                tvSpecialSubColumnName.setText(data.getColumn().getColumnName());
            }
        } else {
            // A null or empty article list hides the container, title and list together.
            rlNewsSpecailItem.setVisibility(GONE);
            tvSpecialSubColumnName.setVisibility(GONE);
            mlvSubColumnList.setVisibility(GONE);
        }

    }

    /**
     * Same JSON-to-maps conversion as in NewsSpecialAdapter: one map per non-empty object, values
     * via toString, and an exception returns whatever was gathered.
     */
    private ArrayList<HashMap<String, String>> parseJsonToMaps(String jsonStr) {

        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        try {

            // 转换JSON字符串
            JSONArray jsonArray = new JSONArray(jsonStr);
            if (jsonArray.length() > 0) {
                int jsonLen = jsonArray.length();
                // 循环JSONArray
                for (int i = 0; i < jsonLen; i++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i)
                            .toString());
                    // JSONObject->HashMap
                    Iterator<?> it = jsonObject.keys();
                    HashMap<String, String> data = new HashMap<>();
                    while (it.hasNext()) {
                        String key = String.valueOf(it.next());
                        String value = jsonObject.get(key).toString();
                        data.put(key, value);
                    }
                    if (data.size() > 0)
                        maps.add(data);
                }
            }

        } catch (Exception e) {
        }

        return maps;
    }

}
