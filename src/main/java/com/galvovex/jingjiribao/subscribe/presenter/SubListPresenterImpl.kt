/*
 * Fetches a user's subscribed columns and the recommended columns with GET requests through
 * RequestHelper, and sends each callback to a private handler. Each load method builds its URL
 * with the matching build method: the fixed base address with "api/" removed, then a path, the sid
 * string resource and the query values, with uid left out when it is empty. Results are cast to
 * String. The subscribed-column handlers only log, while both outcomes of the recommendation
 * request reach recSubColViewK.showRecommend.
 */
package com.galvovex.jingjiribao.subscribe.presenter

import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.ReaderApplication
import com.galvovex.jingjiribao.core.network.request.RequestHelper
import com.galvovex.jingjiribao.digital.callback.ResponseCallback
import com.galvovex.jingjiribao.subscribe.contract.RecSubscribeView
import com.galvovex.jingjiribao.subscribe.contract.SubscribeView
import com.galvovex.jingjiribao.util.Logger
import com.galvovex.jingjiribao.util.StringUtils
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter

/**
 * Both views are fixed at construction, and init does nothing, so the presenter does work only
 * when a load method is called.
 */
class SubListPresenterImpl(
    val mySubViewK: SubscribeView,
    val recSubColViewK: RecSubscribeView
) : BasePresenter {

    //获取订阅的栏目列表
    fun loadMySubscribe(uid: String, pageNum: String, isShowAr: String) {
        RequestHelper.getInstance().getRequestByPath(
            buildMySubscribeUrl(uid, pageNum, isShowAr),
            object : ResponseCallback<Any?> {
                override fun onStart() {}
                // The cast throws if the callback passes null or anything that is not a String;
                // the same is true of the other three callbacks.
                override fun onFail(result: Any?) {
                    //无内容订阅
                    getMySubscribeFalse(result as String)
                }

                override fun onSuccess(result: Any?) {
                    //订阅的栏目列表刷新
                    getMySubscribeData(result as String)
                }
            })
    }

    //获取推荐订阅的栏目列表
    fun loadRecSubColumns(cid: String, uid: String) {
        RequestHelper.getInstance().getRequestByPath(
            buildRecSubColumnsUrl(cid, uid),
            object : ResponseCallback<Any?> {
                override fun onStart() {}
                override fun onFail(result: Any?) {
                    //无推荐订阅的栏目列表
                    getRecSubColFalse(result as String)
                }

                override fun onSuccess(result: Any?) {
                    //推荐订阅的栏目列表
                    getRecSubColumnsData(result as String)
                }
            })
    }

    //订阅的栏目列表刷新
    private fun getMySubscribeData(result: String) {
        // Even a non-empty result is only logged here; mySubViewK receives nothing.
        if (mySubViewK != null && !StringUtils.isEmpty(result)) {
            Logger.info("======SubListPresenterImlK.getMySubscribeData==", "" + result)
        }
    }

    //无内容订阅
    private fun getMySubscribeFalse(result: String) {
        Logger.info("======SubListPresenterImlK.getMySubscribe.false==", "" + result)
    }

    //推荐订阅的栏目列表
    private fun getRecSubColumnsData(result: String) {
        if (recSubColViewK != null && !StringUtils.isEmpty(result)) {
            Logger.info("======SubListPresenterImlK.getRecSubColumnsData==", "" + result)
            recSubColViewK?.showRecommend(result)
        }
    }

    //无推荐订阅的栏目列表
    private fun getRecSubColFalse(result: String) {
        if (recSubColViewK != null) {
            Logger.info("======SubListPresenterImlK.getRecSubColumn.false==", "" + result)
            // Unlike the success path, this passes the failure text to showRecommend even when it
            // is empty, so the view gets failure text through the same call it uses for data.
            recSubColViewK?.showRecommend(result)
        }
    }

    //获取已经订阅的频道数据
    fun buildMySubscribeUrl(uid: String, pageNum: String, isShowAr: String): String {
        val sb = StringBuilder()
        // Removing "api/" turns a base that ends in .../api/ into .../, so the path is appended at
        // the root.
        val apiServiceRec = "https://portal.example/api/".replace("api/", "")
        sb.append(apiServiceRec)
        sb.append("subscribe/getMySubscribe")
        sb.append("?sid=${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}")
        // 订阅用户的 userid
        sb.append("&uid=$uid")
        sb.append("&pageNum=$pageNum")
        sb.append("&isShowAr=$isShowAr")
        // The logged URL always contains &uid=, even when uid is empty, so it can differ from the
        // URL that is actually returned.
        Logger.info("=====getMySubscribeUrl=====", sb.toString())
        var url: String? = null
        // With uid "", pageNum "1" and isShowAr "0", the result ends in
        // subscribe/getMySubscribe?sid=<sid>&pageNum=1&isShowAr=0; any other uid adds &uid=<uid>
        // after sid.
        if (uid == "") {
            url = apiServiceRec + "subscribe/getMySubscribe" +
                    "?sid=${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}" +
                    "&pageNum=$pageNum" +
                    "&isShowAr=$isShowAr"
        } else {
            url = apiServiceRec + "subscribe/getMySubscribe" +
                    "?sid=${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}" +
                    "&uid=$uid" +
                    "&pageNum=$pageNum" +
                    "&isShowAr=$isShowAr"
        }
        return url
    }

    //获取推荐订阅的频道
    fun buildRecSubColumnsUrl(cid: String, uid: String): String {
        val sb = StringBuilder()
        val apiServiceRec = "https://portal.example/api/".replace("api/", "")
        sb.append(apiServiceRec)
        sb.append("subscribe/getRecSubColumns")
        sb.append("?sid=${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}")
        sb.append("&cid=$cid")
        sb.append("&uid=$uid")
        Logger.info("=====getRecSubColumnsUrl=====", sb.toString())
        var url: String? = null
        // An empty uid drops the uid parameter and gives
        // subscribe/getRecSubColumns?sid=<sid>&cid=<cid>; otherwise &uid=<uid> follows cid.
        if (uid == "") {
            url = apiServiceRec + "subscribe/getRecSubColumns" +
                    "?sid=${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}" +
                    "&cid=$cid"
        } else {
            url = apiServiceRec + "subscribe/getRecSubColumns" +
                    "?sid=${ReaderApplication.getInstace().resources.getString(R.string.post_sid)}" +
                    "&cid=$cid" +
                    "&uid=$uid"
        }
        return url
    }

    override fun init() {

    }
}
