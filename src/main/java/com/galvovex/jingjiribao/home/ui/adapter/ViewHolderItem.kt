/*
 * ColumnAdapter's holder for plain item rows, caching the title text, the image and the clickable
 * container found in the item layout.
 */
package com.galvovex.jingjiribao.home.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovex.jingjiribao.R

//--------------------------------------list holder----------------------------------------------------
class ViewHolderItem(itemView: View?) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView
    val imageView: ImageView
    val container: LinearLayout

    init {
        // itemView must be non-null, and these ids must exist with these view types, or
        // construction throws.
        titleView = itemView!!.findViewById(R.id.service_column_item_tv) as TextView
        imageView = itemView!!.findViewById(R.id.service_column_item_iv) as ImageView
        container = itemView!!.findViewById(R.id.service_column_item_lay) as LinearLayout
    }

}
