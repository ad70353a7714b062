/*
 * Feeds search results to a list view, one row per HashMap of string fields. getView reuses a
 * recycled row when its tag holds a ViewHolder, and otherwise inflates the row layout and attaches
 * a new holder. It then fills the title and the formatted publish time from the map's "title" and
 * "publishTime" entries. The caller swaps in a new list with setData, which also triggers a
 * redraw.
 */
package com.galvovex.jingjiribao.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchNewsAdapter extends BaseAdapter {


    /**
     * 新闻列表数据
     */
    public ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private Context context;

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference rather than copying rows, so a caller may pass the same list it
     * keeps mutating and rely on this call to refresh the rows.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay tied to a row when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        HashMap<String, String> news = data.get(position);
        String title = MapValues.getString(news, "title");
        String publishTime = DateUtils.formatPublishTime(MapValues.getString(news, "publishTime"));


        holder.newsItemTitle.setText(title);
        holder.time.setText(publishTime);

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.news_item_title)
        TextView newsItemTitle;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
