/*
 * Holds the divider, text and layout views of a group title row, looked up once per holder; the
 * view must be non-null and contain all three ids, or construction throws.
 */
package com.galvovex.jingjiribao.home.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galvovex.jingjiribao.R

/**
 * 标题的View Holder
 */
class ServiceColumnTitleViewHolder(view: View?) : RecyclerView.ViewHolder(view) {

    val titleDivider: View = view!!.findViewById(R.id.service_column_title_v) as View
    val titleText: TextView = view!!.findViewById(R.id.service_column_title_tv) as TextView
    val titleLayout: LinearLayout = view!!.findViewById(R.id.service_column_title_lay) as LinearLayout
}
