/*
 * Requests a column's service categories and reports them to a ColumnClassifyView. loadColumns
 * builds the address with buildUrl, starts the request through RequestHelper and keeps the
 * returned Call; the callback shows loading on start, then routes the string body to response or
 * error. The view is reached only through safe calls, so a null view makes each update a no-op.
 */
package com.galvovex.jingjiribao.home.crypto

import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.ReaderApplication
import com.galvovex.jingjiribao.core.network.request.RequestHelper
import com.galvovex.jingjiribao.digital.callback.ResponseCallback
import com.galvovex.jingjiribao.home.view.ColumnClassifyView
import com.galvovex.jingjiribao.util.Logger
import com.galvovex.jingjiribao.welcome.beans.ColumnClassifyResponse
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter
import retrofit2.Call

class HomeServiceColumnPresenter(homeServiceColumnView: ColumnClassifyView) : BasePresenter {

    private var request: Call<*>? = null
    private var view: ColumnClassifyView? = null

    init {
        this.view = homeServiceColumnView
    }

    override fun init() {
    }

    fun getColumnView(): ColumnClassifyView? = view

    fun loadColumns(columnId: Int) {
        request = RequestHelper.getInstance().getRequest(buildUrl(columnId), object : ResponseCallback<Any> {
            // The failure payload is cast to String, and any other type throws ClassCastException
            // here; onSuccess casts the same way.
            override fun onFail(any: Any) {
                error(any as String)
            }

            override fun onSuccess(any: Any) {
                response(any as String)
            }

            override fun onStart() {
                getColumnView()?.showLoading()
            }
        })
    }

    /**
     * 得到列表数据成功
     */
    private fun response(any: String) {
        val columnClassifyResponse = ColumnClassifyResponse.objectFromData(any)
        // A null parse result is treated as an error and the raw body is shown; loading is hidden
        // only on this success branch.
        if (columnClassifyResponse != null) {
            getColumnView()?.showColumnClassify(columnClassifyResponse)
            getColumnView()?.hideLoading()
        } else {
            getColumnView()?.showError(any)
        }
    }

    /**
     * 得到列表数据失败
     */
    private fun error(any: String) {
        getColumnView()?.showError(any)
    }

    /**
     * 得到服务列表分类url
     */
    fun buildUrl(cid: Int): String {
        // For cid 12 the result is the fixed endpoint followed by "?sid=", the post_sid string
        // resource and "&cid=12".
        val sb = StringBuffer()
        sb.append("https://h5.media-portal.example/api/getSunColumnsX")
                .append("?" + "sid=")
                .append(ReaderApplication.getInstace().resources.getString(R.string.post_sid))
                .append("&cid=").append(cid)
        Logger.info("===getSunColumnsUrl===", sb.toString())
        return sb.toString()
    }

}
