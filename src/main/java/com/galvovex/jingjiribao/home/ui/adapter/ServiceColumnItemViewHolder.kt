/*
 * Holds references to the text, icon, layout and two divider views of one grid item, looked up
 * once when the holder is built so later binding needn't search the view again.
 */
package com.galvovex.jingjiribao.home.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.galvovex.jingjiribao.R

/**
 * Item的ViewHolder
 */
class ServiceColumnItemViewHolder(view: View?) : RecyclerView.ViewHolder(view) {
    /**
     * Every lookup uses view!!, so a null view throws NullPointerException here, and a layout
     * without one of these ids fails the cast when the holder is built.
     */
    val itemText: TextView = view!!.findViewById(R.id.service_column_item_tv) as TextView
    val itemIcon: ImageView = view!!.findViewById(R.id.service_column_item_iv) as ImageView
    val itemLayout: RelativeLayout = view!!.findViewById(R.id.service_column_item_lay) as RelativeLayout
    val firstDivider: View = view!!.findViewById(R.id.service_column_item_v1) as View
    val secondDivider: View = view!!.findViewById(R.id.service_column_item_v2) as View
}
