/*
 * Binds a grid of subscribable columns from a list of string maps with the keys name, url, state
 * and id, and lets the user toggle each one. Each cell shows the name, a picture loaded by Glide
 * with a placeholder, and a status icon and background that follow state == "true". A tap on a
 * cell's layout flips that map's state in place, so anyone holding the same list sees the change.
 * The tap then repaints the cell, scans the whole list and posts an AppSession.FlagAndText on the
 * default EventBus with the comma-joined ids of all selected items.
 */
package com.galvovex.jingjiribao.subscribe.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.common.AppSession
import org.greenrobot.eventbus.EventBus

class SubExpGridAdapterK(val list: ArrayList<HashMap<String, String>>, val context: Context): BaseAdapter() {

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The row is bound on every call, so a recycled convertView gets the name, image, state and
     * listener of the current position.
     */
    override fun getView(position: Int, v: View?, parent: ViewGroup?): View {
        var convertView = v
        val viewHolder: SubExpGridHolderK
        // A new row is inflated and its holder is stored as the tag once; later calls cast the tag
        // back, so every row view must come from this method.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            viewHolder = SubExpGridHolderK(convertView)
            convertView.setTag(viewHolder)
        } else {
            viewHolder = convertView.tag as SubExpGridHolderK
        }
        run {
            // A missing key shows the text "null", because toString on a null String? returns
            // that.
            viewHolder.name.text = list[position]["name"].toString()
            Glide.with(context).load(list[position]["url"].toString())
                .asBitmap()
                .placeholder(R.drawable.icon)
                .into(viewHolder.image)
            viewHolder.image.setOnClickListener { }
            // Only the exact string "true" counts as subscribed; a missing or null state reads as
            // not subscribed.
            if (list[position]["state"].equals("true")) {
                Glide.with(context).load(R.drawable.icon_sub_yes)
                    .asBitmap()
                    .placeholder(R.drawable.icon_sub_yes)
                    .into(viewHolder.statusIcon)
                viewHolder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_askbar_follow_btn_selected))
            } else {
                Glide.with(context).load(R.drawable.icon_sub_add)
                    .asBitmap()
                    .placeholder(R.drawable.icon_sub_add)
                    .into(viewHolder.statusIcon)
                viewHolder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.sub_rec_add_bg))
            }

            viewHolder.layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The state is read when the tap happens, not when the row was bound, so
                    // repeated taps keep toggling it.
                    if (list[position]["state"].equals("true")) {
                        list[position].put("state", "false")
                        Glide.with(context).load(R.drawable.icon_sub_add)
                            .asBitmap()
                            .placeholder(R.drawable.icon_sub_add)
                            .into(viewHolder.statusIcon)
                        viewHolder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.sub_rec_add_bg))
                    } else {
                        list[position].put("state", "true")
                        Glide.with(context).load(R.drawable.icon_sub_yes)
                            .asBitmap()
                            .placeholder(R.drawable.icon_sub_yes)
                            .into(viewHolder.statusIcon)
                        viewHolder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_askbar_follow_btn_selected))
                    }

                    //遍历当前列表数据，拼装关注的布尔，选中栏目的id
                    var ids: String = ""
                    // Each selected item adds a comma before its id, so states of true for ids 3
                    // and 7 give ",3,7"; an item with no id adds ",null".
                    for (hashMap in list) {
                        if (hashMap["state"].equals("true")) {
                            ids += "," + hashMap.get("id")
                        }
                    }

                    // An empty string means nothing is selected, and the event carries false with
                    // an empty string; otherwise the leading comma is cut, so ",3,7" becomes
                    // "3,7".
                    if (ids != "") {
                        val head = ids.substring(0, 1)
                        if (head == ",") {
                            ids = ids.substring(1, ids.length)
                        }
                        EventBus.getDefault().post(AppSession.FlagAndText(true, ids))
                    } else {
                        EventBus.getDefault().post(AppSession.FlagAndText(false, ""))
                    }
                }
            })
        }
        return convertView
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class SubExpGridHolderK(viewItem: View) {
        private var itemView: View = viewItem
        val name: TextView = itemView.findViewById(R.id.item_sub_rec_tv1) as TextView
        val image: ImageView = itemView.findViewById(R.id.item_sub_rec_url) as ImageView
        val layout: LinearLayout = itemView.findViewById(R.id.item_sub_rec_lay) as LinearLayout
        val statusIcon: ImageView = itemView.findViewById(R.id.item_sub_rec_iv) as ImageView
    }
}
