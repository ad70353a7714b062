/*
 * Opens the discussion input for one topic as soon as the screen initialises, and serves what the
 * dialog needs: storage and camera permission for picking images, and the album result returned to
 * this activity.
 */
package com.galvovex.jingjiribao.topicPlus.ui

import android.content.Intent
import android.os.Bundle
import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.base.BaseActivity
import com.galvovex.jingjiribao.base.PermissionActivity
import java.util.ArrayList

/**
 * 话题详情栏目里的"我要参与": 打开话题(topicid)的观点输入框, 和话题详情页用同一个
 * ShowCommitDiscussDialogView; 发表成功后关闭页面
 */
class TopicPublishActivityK : BaseActivity(), ShowCommitDiscussDialogView.PermissionCallback,
        ShowCommitDiscussDialogView.TopicUpdateListener {

    private var topicId: String? = null
    private var commitDialog: ShowCommitDiscussDialogView.DialogController? = null

    override fun initBundleExtras(extras: Bundle?) {
        // extras!! throws if the activity starts without extras; a missing "topicid" leaves
        // topicId null.
        topicId = extras!!.getString("topicid")
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screens_b_topic_i_take)
    }

    override fun initData() {
        commitDialog = ShowCommitDiscussDialogView.DialogController(this, this, this)
        commitDialog!!.show(null, topicId, getString(R.string.please_input_discuss_content))
        commitDialog!!.showSheet()
    }

    override fun checkPemission() {
        checkPermissions(object : PermissionActivity.PermissionCallback {
            override fun onGranted() {
                // The dialog opens the album either way and is told whether access was granted.
                commitDialog!!.openAlbum(true)
            }

            override fun onDenied() {
                commitDialog!!.openAlbum(false)
            }
        }, R.string.storage, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    }

    override fun isUpdateTopicList(isUpdateSuccess: Boolean) {
        if (isUpdateSuccess) {
            // A failed update keeps the screen open so the user can try again.
            finish()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200: 相册选回的图片交给输入框
        if (requestCode == 200 && data != null) {
            // Only request code 200 with data is handled. The sheet is shown again before the
            // chosen paths are set, and a "dataList" extra that is missing or is not a string list
            // throws at the cast.
            commitDialog!!.showSheet()
            commitDialog!!.setDiscussImages(data.extras!!.getSerializable("dataList") as ArrayList<String>)
        }
    }
}
