/*
 * Loads a tree of service columns for one attId through a presenter and flattens its visible
 * parents and children into two parallel lists: columnMaps feeds the adapter and columns keeps the
 * full data for clicks. The lists are shown in a grid where each group title fills a whole row and
 * every other item takes one cell, with the column count read from the parent column's keyword
 * JSON. A click looks up the same position in both lists and opens a screen chosen by the item's
 * style string. The loading spinner, the list and an error layout are toggled together, and
 * tapping the error layout retries the load.
 */
package com.galvovex.jingjiribao.home.ui.service

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.activity.BaoLiaoActivity
import com.galvovex.jingjiribao.base.BaseFragment
import com.galvovex.jingjiribao.bean.Column
import com.galvovex.jingjiribao.bean.ColumnConverter
import com.galvovex.jingjiribao.bean.NewColumn
import com.galvovex.jingjiribao.digital.epaper.ui.EpapaerActivity
import com.galvovex.jingjiribao.digital.util.FastClickUtil
import com.galvovex.jingjiribao.home.crypto.HomeServiceColumnPresenter
import com.galvovex.jingjiribao.home.ui.HomeActivity
import com.galvovex.jingjiribao.home.ui.adapter.ColumnAdapter
import com.galvovex.jingjiribao.home.view.ColumnClassifyView
import com.galvovex.jingjiribao.util.StringUtils
import com.galvovex.jingjiribao.util.ToastUtils
import com.galvovex.jingjiribao.welcome.beans.ColumnClassifyResponse
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONException
import org.json.JSONObject

class HomeServiceClassifyFragmentK : BaseFragment(), ColumnClassifyView, ColumnAdapter.OnItemClickListener {
    var presenter: HomeServiceColumnPresenter? = null

    private var adapter: ColumnAdapter? = null

    /**
     * Span taken by an ordinary item; title rows take spanCount instead.
     */
    val singleSpan: Int? = 1
    /**
     * Grid column count, 4 unless showColumnClassify reads a "showCols" value from the keyword.
     */
    var spanCount: Int? = 4
        private set
    /**
     * Item types accepted by onItemClick; any other type makes a click do nothing.
     */
    private val TYPE_PARENT = 1
    private val TYPE_CHILD = 2

    /**
     * Id passed to the presenter; set by initArguments, 0 when the argument is absent.
     */
    var attId: Int? = 0
        private set
    private var columnMaps = ArrayList<HashMap<String, String>>()
    private var columns = ArrayList<NewColumn>()

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }

    override fun showLoading() {
        // The safe call yields null when the fragment has no view, and then the spinner is left
        // alone.
        val loading = view?.findViewById<View>(R.id.avloadingprogressbar) as AVLoadingIndicatorView?
        if (loading != null) {
            loading.setVisibility(View.VISIBLE)
        }
    }

    override fun hideLoading() {
        val loading = view?.findViewById<View>(R.id.avloadingprogressbar) as AVLoadingIndicatorView?
        if (loading != null) {
            loading.setVisibility(View.GONE)
        }
    }

    /**
     * msg is not shown; only the error layout appears. showNetError adds a toast on top of the
     * same layout switch.
     */
    override fun showError(msg: String?) {
        showErrorLayout(true)
    }

    override fun showNetError() {
        showErrorLayout(true)
        ToastUtils.showShort(context, resources.getString(R.string.network_error))
    }


    /**
     * true hides the spinner, shows the error layout and hides the list; false does the opposite
     * and starts the spinner for a reload. view is read without a safe call, so this must run
     * while the fragment's view exists.
     */
    fun showErrorLayout(isError: Boolean) {
        if (isError) {
            hideLoading()
            view.findViewById<View>(R.id.layout_error).setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.ww_home_service).setVisibility(View.GONE)
        } else {
            showLoading()
            view.findViewById<View>(R.id.layout_error).setVisibility(View.GONE)
            view.findViewById<View>(R.id.ww_home_service).setVisibility(View.VISIBLE)
        }
    }

    /**
     * The visibility callbacks do nothing; the only automatic load is the one in initView.
     */
    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun initView() {
        // A retry rebuilds the presenter and reloads with the same attId, after switching back
        // from the error layout to the spinner.
        view.findViewById<View>(R.id.layout_error).setOnClickListener({
            showErrorLayout(false)
            presenter = HomeServiceColumnPresenter(this)
            presenter?.loadColumns(attId!!)
        })

        // Uses whatever attId holds at this point, so initArguments must have run first for a
        // passed id to be used.
        presenter = HomeServiceColumnPresenter(this)
        presenter?.loadColumns(attId!!)
    }

    override fun initArguments(arguments: Bundle?) {
        // arguments!! throws if the fragment was created without a Bundle.
        if (arguments!!.containsKey("thisAttID")) {
            attId = arguments.getInt("thisAttID")
        } else {
            attId = 0
        }
    }

    var currentSpan: Int = 1
    /**
     * Flattens the response into columnMaps and columns and installs the layout manager and
     * adapter. For example, a keyword of {"showCols":3} gives a three-column grid.
     */
    override fun showColumnClassify(columnsResponse: ColumnClassifyResponse) {
        var sectionEnds = ArrayList<Int>()
        val keyword: String? = columnsResponse.column?.keyword
        if (!StringUtils.isBlank(keyword)) {
            // A non-blank keyword that is not JSON or lacks an integer "showCols" keeps the default.
            try {
                val json = JSONObject(keyword)
                spanCount = json.getInt("showCols")
            } catch (e: JSONException) {
            }
        }

        // columnsResponse.column may be null; the keyword read above tolerates that.
        if (columnsResponse.column != null && columnsResponse.column.hasSubColumn > 0) {
            // Running count of flattened rows, so each value added to sectionEnds is the position
            // of the next group title.
            var sum = 0
            for (columns1 in columnsResponse.columns) {
                if (columns1.isHide == 0) {//不隐藏的栏目
                    // Starts at 1 for the parent row and grows by one for each visible child.
                    var temp = 1
                    var columMap = HashMap<String, String>()
                    var column = NewColumn()
                    column.columnID = columns1.columnID
                    column.columnStyle = columns1.columnStyle
                    column.columnName = columns1.columnName
                    column.description = columns1.description
                    column.imgUrl = columns1.imgUrl
                    column.linkUrl = columns1.linkUrl
                    column.channelType = columns1.channelType
                    column.isHide = columns1.isHide
                    column.topCount = columns1.topCount
                    column.hasSubColumn = columns1.hasSubColumn
                    // "type" is "0" for a parent row and "1" for a child row; every row also
                    // carries the current spanCount as a string, for example "4".
                    columMap.put("type", "0")
                    columMap.put("column", columns1.columnName)
                    columMap.put("style", columns1.columnStyle)
                    columMap.put("url", columns1.imgUrl)
                    columMap.put("showclo", spanCount.toString() + "")
                    columnMaps.add(columMap)
                    columns.add(column)
                    // Children are scanned only under a visible parent, so hiding a parent also
                    // drops all of its children.
                    if (columns1.hasSubColumn > 0) {
                        for (columnChild in columns1.columns) {
                            if (columnChild.isHide == 0) {//不隐藏的栏目
                                temp++
                                var columnMapChild = HashMap<String, String>()
                                var childColumn = NewColumn()
                                childColumn.columnID = columnChild.columnID
                                childColumn.columnStyle = columnChild.columnStyle
                                childColumn.columnName = columnChild.columnName
                                childColumn.description = columnChild.description
                                childColumn.imgUrl = columnChild.imgUrl
                                childColumn.linkUrl = columnChild.linkUrl
                                childColumn.channelType = columnChild.channelType
                                childColumn.isHide = columnChild.isHide
                                childColumn.topCount = columnChild.topCount
                                childColumn.hasSubColumn = columnChild.hasSubColumn
                                columnMapChild.put("type", "1")
                                columnMapChild.put("column", columnChild.columnName)
                                columnMapChild.put("style", columnChild.columnStyle)
                                columnMapChild.put("url", columnChild.imgUrl)
                                columnMapChild.put("showclo", spanCount.toString() + "")
                                columnMaps.add(columnMapChild)
                                columns.add(childColumn)
                            }
                        }
                    }
                    // Example: parent A with two visible children gives temp 3 and sum 3; parent B
                    // with one child then gives sum 5, so sectionEnds is [3, 5] and the titles sit
                    // at positions 0 and 3.
                    sum += temp
                    // Every visible parent records an end, so the next title starts a full-width
                    // row.
                    sectionEnds.add(sum)
                }
            }
        }

        // With no visible columns, no layout manager or adapter is set up.
        if (columnMaps.size > 0) {
            val manager = GridLayoutManager(activity, spanCount!!)
            // 分组标题占满一行，其余每项占一格
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // A position is full width when it is 0 or matches any entry in sectionEnds;
                // otherwise it takes one cell. With sectionEnds [3, 5], positions 0 and 3 return
                // spanCount and positions 1, 2 and 4 return 1.
                override fun getSpanSize(position: Int): Int {
                    val sectionEs = sectionEnds
                    if (sectionEs.size > 0) {
                        for (i in 0..sectionEs.size-1) {
                            if (position == 0 || position == sectionEs[i]) {
                                currentSpan = spanCount!!
                                break
                            } else {
                                currentSpan = singleSpan!!
                                if (i == sectionEs.size-1) {
                                    break
                                }
                            }
                        }
                    } else {
                        // With no section ends, only the first row is treated as a title.
                        if (position == 0) {
                            currentSpan = spanCount!!
                        } else {
                            currentSpan = singleSpan!!
                        }
                    }
                    return currentSpan
                }
            })

            (view.findViewById<View>(R.id.ww_home_service) as RecyclerView).setLayoutManager(manager)

            // The adapter gets only columnMaps; columns stays here so clicks can reach the full
            // column data at the same index.
            adapter = ColumnAdapter(columnMaps, activity)
            (view.findViewById<View>(R.id.ww_home_service) as RecyclerView).setAdapter(adapter)
            // Clicks from the adapter arrive in onItemClick with a position and a type.
            adapter?.listener = this
            (view.findViewById<View>(R.id.ww_home_service) as RecyclerView).setItemAnimator(DefaultItemAnimator())
        }

    }

    /**
     * Routes a click by the "style" value at the clicked position. A style not listed below does
     * nothing. The branches guarded by FastClickUtil also do nothing when it reports a fast repeat
     * click.
     */
    override fun onItemClick(view: View, position: Int, type: Int) {
        var intent = Intent()
        var bundle = Bundle()
        if (type == TYPE_PARENT || type == TYPE_CHILD) {
            // columnMaps and columns share indexes because each visible row is added to both in
            // the same step.
            var style = columnMaps.get(position).get("style")
            when (style) {
                "新闻", "生活" -> {
                    bundle.putString("thisAttID", "" + columns[position].columnID)
                    bundle.putString("columnName", "" + columns[position].columnName)
                    bundle.putSerializable("column", columns[position])
                    intent.putExtras(bundle)
                    // A column with subcolumns opens the paged list screen; one without opens a
                    // single list.
                    if (columns[position].hasSubColumn > 0) {
                        intent.setClass(activity.baseContext, HomeServiceViewPagerNewsListActivity::class.java)
                    } else {
                        intent.setClass(activity.baseContext, HomeServiceNewsListActivity::class.java)
                    }
                    activity.startActivity(intent)
                }
                "政情", "话题+", "服务", "问答+", "服务分类" -> {
                    if (!FastClickUtil.isFastClick()) {
                        intent.setClass(activity, ServiceComonActivityK::class.java)
                        // The hosted fragments read the column as the older Column type.
                        bundle.putSerializable("column", ColumnConverter.toColumn(columns[position]))
                        bundle.putString("style", columnMaps.get(position).get("style"))
                        bundle.putString("thisAttID", "" + columns[position].columnID)
                        bundle.putString("columnName", columns[position].columnName)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                "积分商城" -> {
                    // This branch casts the host activity to HomeActivity and throws
                    // ClassCastException under any other host.
                    if (!FastClickUtil.isFastClick()) {
                        (activity as HomeActivity).getMalllUrlInfo()
                    }
                }
                "读报" -> {
                    if (!FastClickUtil.isFastClick()) {
                        // Opens the e-paper screen with fixed flags; no column data from the
                        // clicked item is passed.
                        intent.setClass(activity, EpapaerActivity::class.java)
                        bundle.putString("leftOrTab", "1")
                        bundle.putBoolean("isHomeLeft", true)
                        bundle.putBoolean("isBackVisible", true)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                "外链" -> {
                    // Opens the column's linkUrl in the web view screen, titled with the column
                    // name.
                    bundle.putString("url", columns[position].linkUrl)
                    bundle.putString("columnName", columns[position].columnName)
                    intent.putExtras(bundle)
                    intent.setClass(activity, HomeServiceWebViewActivity::class.java)
                    activity.startActivity(intent)
                }
                "报料" -> {
                    if (!FastClickUtil.isFastClick()) {
                        intent.setClass(activity, BaoLiaoActivity::class.java)
                        intent.putExtra("isHomeLeft", true)
                        activity.startActivity(intent)
                    }
                }
                "直播" -> {
                    if (!FastClickUtil.isFastClick()) {
                        // Builds the older Column type by hand, copying only id, name, style,
                        // image URL and channel type, then sends it with the same extras as the
                        // service styles.
                        var column = Column()
                        column.columnId = columns[position].columnID
                        column.columnName = columns[position].columnName
                        column.columnStyle = columns[position].columnStyle
                        column.columnImgUrl = columns[position].imgUrl
                        column.columnType = columns[position].channelType

                        intent.setClass(activity, ServiceComonActivityK::class.java)
                        bundle.putSerializable("column", column)
                        bundle.putString("style", columnMaps.get(position).get("style"))
                        bundle.putString("thisAttID", "" + columns[position].columnID)
                        bundle.putString("columnName", columns[position].columnName)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
