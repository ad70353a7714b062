/*
 * Caches the three views of a user-centre row, looked up by id when the holder is built; each is
 * null if the row layout lacks that id, hence the safe calls in UserCenterAdapter2.
 */
package com.galvovex.jingjiribao.home.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.galvovex.jingjiribao.R

class UserCenterButHterolder(view: View) {
    val leftIcon:ImageView? =
            ButterKnife.findById(view, R.id.user_center_item_left_iv)

    val middleText:TextView? =
            ButterKnife.findById(view, R.id.user_center_item_middle_tv)

    val rightIcon:ImageView? =
            ButterKnife.findById(view, R.id.user_center_item_right_iv)

    init {
        ButterKnife.bind(this, view);
    }
}
