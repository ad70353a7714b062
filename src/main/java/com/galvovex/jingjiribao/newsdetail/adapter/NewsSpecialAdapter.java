/*
 * Adapts a list of special-topic columns into list rows, each showing a column name, a nested
 * non-scrolling list of that column's articles and a "more" link. getView recycles rows through a
 * ViewHolder kept in the row's tag. It converts the column's article entities to JSON and back
 * into string maps for NewsAdapter, and rewires the more link on every bind. The more link opens
 * the column's full list, or shows a toast when the column has no articles.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceNewsListActivity;
import com.galvovex.jingjiribao.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSpecialAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;

    /**
     * Held by reference, not copied; getCount and getView read it directly, so a caller that
     * changes it should notify the adapter.
     */
    private ArrayList<NewsSpecialDataResponse> columnList;

    public NewsSpecialAdapter(Activity activity, Context context, ArrayList<NewsSpecialDataResponse> columnList) {
        this.activity = activity;
        this.context = context;
        this.columnList = columnList;
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView=convertView;
        ViewHolder holder;
        // A null convertView means a new row, so the row is inflated and its holder is stored in
        // the tag; otherwise the recycled row's holder comes back from the tag.
        if(rootView==null){
            rootView = LayoutInflater.from(context).inflate(R.layout.news_special_item, parent, false);
            holder = new ViewHolder(rootView);
            rootView.setTag(holder);
        }else{
            holder = (ViewHolder)rootView.getTag();
        }



        final NewsSpecialDataResponse.ColumnEntity column = columnList.get(position).getColumn();
        final String columnName = column.getColumnName();
        holder.tvSpecialSubColumnName.setText(columnName);

        final List<NewsSpecialDataResponse.ListEntity> subList = columnList.get(position).getList();
        // Round-trips the entities through JSON so each article becomes a flat map of field name
        // to string value, the shape NewsAdapter is given.
        String listToJSON = GsonUtils.listToJson(subList);

        ArrayList<HashMap<String, String>> items = parseJsonToMaps(listToJSON);
        // When a sub-column is empty, the nested list's adapter is cleared so a recycled row does
        // not keep the nested list of the previous column.
        if (subList.size() > 0) {
            NewsAdapter adapter = new NewsAdapter(activity, items, 0, columnName);
            holder.mlvSubColumnList.setAdapter(adapter);
        } else {
            holder.mlvSubColumnList.setAdapter(null);
        }


        // A new listener is set on each bind, so a recycled row's link acts on the column now
        // shown, captured through the final column and subList.
        holder.tvSpecialSubMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (subList.size() > 0) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // Concatenating with an empty string turns the column id into text for the
                    // string extras.
                    b.putString("thisAttID", ""+column.getColumnID());
                    b.putString("columnName", ""+column.getColumnName());
                    intent.putExtras(b);
                    intent.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
                    activity.startActivity(intent);
                } else {
                    String detail_column_no_data = ReaderApplication.getInstace().getResources().getString(R.string.detail_column_no_data);
                    ToastUtils.showShort(context,detail_column_no_data);
                }
            }
        });

        return rootView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_special_sub_column_name)
        TextView tvSpecialSubColumnName;
        @Bind(R.id.tv_special_sub_more)
        TextView tvSpecialSubMore;
        @Bind(R.id.mlv_sub_column_list)
        NonScrollListView mlvSubColumnList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns a JSON array of objects into one map per object, storing every value through toString;
     * for example [{"id":5,"title":"A"}] yields one map {id="5", title="A"}. Objects with no keys
     * are dropped. Any exception ends parsing and returns the maps gathered so far, so bad input
     * gives an empty or partial list.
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
