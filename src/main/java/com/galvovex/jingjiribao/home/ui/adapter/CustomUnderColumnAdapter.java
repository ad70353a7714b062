/*
 * Adapter for the grid of columns the user has not selected; CustomAboveColumnAdapter refills it
 * through setColumns when a column is removed from the selected grid. Each row shows the column
 * name, an optional description in parentheses and an add icon tinted with the theme color. Rows
 * reuse convertView through an UnderColumnViewHolder stored as the view tag.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.util.BitmapLoader;
import com.galvovex.jingjiribao.util.StringUtils;

import java.util.ArrayList;

public class CustomUnderColumnAdapter extends BaseAdapter {

    private ArrayList<NewColumn> columns;
    private String TAG = "CustomUnderColumnAdapter";
    private LayoutInflater inflater;
    private Context context;

    /**
     * Use this constructor; the no-arg one leaves context and inflater null, and getView needs
     * both.
     */
    public CustomUnderColumnAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(context);
    }

    public CustomUnderColumnAdapter() {
    }

    public void setColumns(ArrayList<NewColumn> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // No null check here, so setColumns must be called before the adapter is attached or
        // queried.
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return getColumn(position);
    }

    public NewColumn getColumn(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UnderColumnViewHolder holder = null;
        // Only a new row is inflated and searched for its three child views; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            holder = new UnderColumnViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, parent, false);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.text_item);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.text_item_sub);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.img_item_add);
            convertView.setTag(holder);
        } else {
            holder = (UnderColumnViewHolder) convertView.getTag();
        }
        NewColumn c = getColumn(position);

        holder.titleView.setText(c.columnName);
        if (!StringUtils.isEmpty(c.description)) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText("(" + c.description + ")");
        } else holder.subtitleView.setVisibility(View.INVISIBLE);
        // The drawable is loaded and tinted again on every bind, for new and recycled rows alike.
        Drawable addIcon = context.getResources().getDrawable(R.drawable.custom_column);
        holder.iconView.setImageDrawable(BitmapLoader.tintDrawable(addIcon, ColorStateList.valueOf(context.getResources().getColor(R.color.theme_color))));
        return convertView;

    }

    private class UnderColumnViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;
    }
}
