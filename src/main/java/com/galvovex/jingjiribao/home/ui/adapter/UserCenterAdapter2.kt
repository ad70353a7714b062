/*
 * ListView adapter for user-centre rows, each showing a left icon whose drawable id comes from the
 * item's index, the item's text and a fixed backback drawable on the right. getView inflates
 * user_center_item only when no recycled view is given and stores a UserCenterButHterolder in the
 * view's tag; otherwise it reuses the holder from the tag.
 */
package com.galvovex.jingjiribao.home.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.home.ui.HomeItemState

class UserCenterAdapter2(private val items: ArrayList<HomeItemState>, private val context: Context) : BaseAdapter() {
    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = items.size

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val mView:View
        var viewHolder: UserCenterButHterolder
        if (view == null) {
            //从xml文件中加载布局文件
            mView = View.inflate(context, R.layout.user_center_item, null)
            viewHolder = UserCenterButHterolder(mView)
            //通过setTag将convertView与viewHolder关联
            mView.tag = viewHolder
        } else {
            mView = view
            // A recycled view must come from this adapter, since its tag is cast to the holder
            // type.
            viewHolder = mView.tag as UserCenterButHterolder
        }
        viewHolder.leftIcon?.setImageDrawable(context.resources.getDrawable(items[position].index))
        viewHolder.middleText?.text = items[position].text
        viewHolder.rightIcon?.setImageDrawable(context.resources.getDrawable(R.drawable.backback))
        return mView
    }
}
