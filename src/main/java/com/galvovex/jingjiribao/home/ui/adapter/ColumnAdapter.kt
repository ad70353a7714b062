/*
 * RecyclerView adapter that shows a list of string maps as three row kinds: section titles, plain
 * items and items with a larger image. getItemViewType derives the kind from each map's "type" and
 * "showclo" values, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills text and Glide images and attaches the optional click listener.
 */
package com.galvovex.jingjiribao.home.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.galvovex.jingjiribao.R

/**
 * 首页服务版块列表分类
 * 具体服务列表布局
 */
class ColumnAdapter(private val dataList: ArrayList<HashMap<String, String>>, private val context: Context)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    val titleType: Int = 0
    val itemType: Int = 1
    private val imageItemType: Int = 2

    /**
     * Optional; it is read at bind time, so rows bound while it is null get no click handler until
     * they are bound again.
     */
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        var viewHolder: RecyclerView.ViewHolder? = null
        if (titleType == viewType) {
            val view = inflater.inflate(R.layout.service_column_title, parent, false)
            viewHolder = ServiceColumnTitleViewHolder(view)
        } else if (itemType == viewType) {
            val view = inflater.inflate(R.layout.service_column_item, parent, false)
            viewHolder = ViewHolderItem(view)
        } else if (imageItemType == viewType) {
            val view = inflater.inflate(R.layout.service_column_item2, parent, false)
            viewHolder = ServiceColumnItemViewHolder(view)
        }
        // Null is returned only for a viewType other than the three constants, which
        // getItemViewType never produces.
        return viewHolder
    }

    /**
     * Rows default to titleType; "type" "0" stays a title, and "type" "1" becomes imageItemType
     * when "showclo" is "2" and itemType otherwise. For example {type=1, showclo=2} gives 2,
     * {type=1, showclo=3} gives 1 and {type=7} gives 0. A row with type "1" must carry "showclo",
     * or the !! throws.
     */
    override fun getItemViewType(position: Int): Int {
        var type = titleType
        if (dataList[position].containsKey("type")) {
            if (dataList[position].get("type").equals("0")) {
                type = titleType
            }
        }

        if (dataList[position].containsKey("type")) {
            if (dataList[position].get("type").equals("1")) {
                val s = dataList[position].get("showclo")!!
                if (!s.equals("2")) {
                    type = itemType
                }
            }
        }

        if (dataList[position].containsKey("type")) {
            if (dataList[position].get("type").equals("1")) {
                val s = dataList[position].get("showclo")!!
                if (s.equals("2")) {
                    type = imageItemType
                }
            }
        }
        return type
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    //给Holder数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        var viewType = getItemViewType(position)
        if (viewType == titleType) {
            var titleViewHolder = holder as ServiceColumnTitleViewHolder
            // The first row's title hides its divider, so nothing is drawn above the list's first
            // header.
            if (position == 0) {
                titleViewHolder.titleDivider.visibility = View.GONE
            } else {
                titleViewHolder.titleDivider.visibility = View.VISIBLE
            }
            titleViewHolder.titleText.text = dataList[position].get("column")
            if (listener != null) {
                titleViewHolder.titleLayout.setOnClickListener {
                    // The lambda keeps the position from this bind call.
                    listener!!.onItemClick(titleViewHolder.itemView, position, titleType)
                }
            }
        } else if (viewType == itemType) {
            var itemHolder = holder as ViewHolderItem
            itemHolder.titleView.text = dataList[position].get("column")
            val glide = Glide.with(context)
            glide.load(dataList[position].get("url")).centerCrop()
                    .crossFade().into(itemHolder.imageView)
            if (listener != null) {
                itemHolder.container.setOnClickListener {
                    listener!!.onItemClick(itemHolder.itemView, position, itemType)
                }
            }
        } else if (viewType == imageItemType) {
            var holderItem = holder as ServiceColumnItemViewHolder
            holderItem.itemText.text = dataList[position].get("column")
            val glide = Glide.with(context)
            glide.load(dataList[position].get("url")).centerCrop().placeholder(R.drawable.new_list_nomal_item_image_big)
                    .crossFade().into(holderItem.itemIcon)
            if (listener != null) {
                holderItem.itemLayout.setOnClickListener {
                    // Clicks on image rows report itemType, so the listener sees 1 for both item
                    // layouts.
                    listener!!.onItemClick(holderItem.itemView, position, itemType)
                }
            }

            // Parity is taken over the whole list, headers included: position 4 shows
            // secondDivider and position 5 shows firstDivider.
            if (position % 2 == 0) {
                holderItem.secondDivider.visibility = View.VISIBLE
                holderItem.firstDivider.visibility = View.GONE
            } else {
                holderItem.firstDivider.visibility = View.VISIBLE
                holderItem.secondDivider.visibility = View.GONE
            }
        }
    }

    /**
     * Receives the clicked row's view, its adapter position and the row-kind constant.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, viewType: Int)
    }

}
