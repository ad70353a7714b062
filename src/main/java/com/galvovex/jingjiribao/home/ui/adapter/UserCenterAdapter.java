/*
 * List adapter for the user-center menu that shows each HomeItem as a row with an icon and a
 * title. Rows are reused through a ViewHolder kept in the view tag, and ButterKnife fills its
 * @Bind fields.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.home.ui.HomeItem;

import java.util.ArrayList;

public class UserCenterAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;
    private ArrayList<HomeItem> items = new ArrayList<HomeItem>();

    public UserCenterAdapter(Activity activity, Context context, ArrayList<HomeItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView for a row.
        return items == null ? 0 : items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Also inflates when a recycled view has no tag, because the holder is read from the tag
        // below.
        if (convertView == null
                || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // HomeItem.getPosition is passed to getDrawable, so it must return a drawable resource id
        // for the left icon.
        viewHolder.userCenterLeftIv.setImageDrawable(convertView.getResources().getDrawable(items.get(position).getPosition()));
        viewHolder.userCenterMiddleTv.setText(items.get(position).getTitle());

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.user_center_item_left_iv)
        ImageView userCenterLeftIv;
        @Bind(R.id.user_center_item_middle_tv)
        TextView userCenterMiddleTv;
        @Bind(R.id.user_center_item_right_iv)
        ImageView userCenterRightIv;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
