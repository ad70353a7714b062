/*
 * Feeds a ListView of collected articles, one row per map in the data list, reading the title from
 * key "theTitle" and the image address from "theIcon". getView reuses a recycled row through the
 * ViewHolder kept in its tag, fills in the title, and either loads the image with Glide or hides
 * the image view. The list given to the constructor or to setData is used by reference, and its
 * size is what getCount reports.
 */
package com.galvovex.jingjiribao.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter {
    private Activity activity;// 上下文对象
    private Context appContext;
    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private String TAG = "CollectAdapterV1";

    public CollectAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        // The application context is kept for Glide so image loads are not bound to the activity's
        // lifecycle.
        this.appContext = activity.getApplicationContext();
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Rows without a tag are inflated afresh and tagged with a new holder, so every returned
        // view carries a ViewHolder for later reuse.
        if (convertView != null && convertView.getTag() != null) {// 是否缓存
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mycollent_listview_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }
        HashMap<String, String> item = data.get(position);
        String title = MapValues.getString(item, "theTitle");
        if (!StringUtils.isBlank(title.trim()) && !"".equals(title) && title != null && !"null".equalsIgnoreCase(title)) {
            mViewHolder.tvMycollentItemTitle.setText(title);
        }
        String icon = MapValues.getString(item, "theIcon");
        // A blank icon collapses the image view with GONE so the title takes the full row; a
        // recycled row that was set to GONE is made VISIBLE again here.
        if (!StringUtils.isBlank(icon)) {
            mViewHolder.imgMycollentItemIcon.setVisibility(View.VISIBLE);
            Glide
                    .with(appContext)
                    .load(icon)
                    .centerCrop()
                    .crossFade()
                    .into(mViewHolder.imgMycollentItemIcon);
        } else {
            Logger.verbose(TAG, "稿件中没有图片");
            mViewHolder.imgMycollentItemIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        // Only swaps the reference; notifyDataSetChanged is not called, so the ListView shows the
        // new rows on its next refresh.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    public class ViewHolder {
        @Bind(R.id.img_mycollent_item_icon)
        SelfadaptionImageView imgMycollentItemIcon;
        @Bind(R.id.tv_mycollent_item_title)
        TypefaceTextView tvMycollentItemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
