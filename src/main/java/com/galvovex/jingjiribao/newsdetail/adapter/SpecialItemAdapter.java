/*
 * Adapts the special-topic columns into rows built from SpecialItemView, each created once per row
 * and reused through an ItemHolder tag. Each bind hands the row's column data and the read-count
 * flag to the view.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.jingjiribao.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.jingjiribao.util.Logger;

import java.util.ArrayList;

public class SpecialItemAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;

    private ArrayList<NewsSpecialDataResponse> items;

    /**
     * Read on every getView, so a change applies to rows bound afterwards.
     */
    private boolean hideReadCount = false;

    public SpecialItemAdapter(Activity activity,Context context,ArrayList<NewsSpecialDataResponse> items){
        this.activity = activity;
        this.context = context;
        this.items = items;
    }


    /**
     * Swaps the list reference without notifying; rows change only once notifyDataSetChanged runs.
     */
    public void setItems(ArrayList<NewsSpecialDataResponse> items){
        this.items = items;
    }

    public void setHideReadCount(boolean hideReadCount){
        this.hideReadCount = hideReadCount;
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
        View rootView = convertView;
        ItemHolder holder;
        if(rootView==null){
            rootView = new SpecialItemView(context,activity,items);
            holder = new ItemHolder();
            holder.itemView = (SpecialItemView)rootView;
            rootView.setTag(holder);
        }else{
            holder = (ItemHolder)rootView.getTag();
        }
        Logger.verbose("NewsSpecialAdapter2","NewsSpecialAdapter2-hideReadCountFromServer-1:" +hideReadCount);
        // Rebinding on every call, for reused and new rows alike, is what puts the current
        // position's column into a recycled view; hideReadCount arrives there as the fromDetail
        // argument.
        holder.itemView.bindData(items.get(position),hideReadCount);

        return rootView;
    }

    static class ItemHolder{
        SpecialItemView itemView;
    }
}
