/*
 * Shows one fragment inside R.id.service_comon_fl, chosen by the "style" extra, under a toolbar
 * with a back arrow that is titled with the "columnName" extra. initBundleExtras stores style,
 * columnName and the extras Bundle. initData then rewrites thisAttID in that Bundle as an int,
 * gives the Bundle to the chosen fragment as its arguments and commits a replace. initData must
 * therefore run after initBundleExtras, or bundle!! throws.
 */
package com.galvovex.jingjiribao.home.ui.service

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusColumnListFragment
import com.galvovex.jingjiribao.base.BaseActivity
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment
import com.galvovex.jingjiribao.home.ui.political.HomePoliticalFragment
import com.galvovex.jingjiribao.topicPlus.ui.TopicPlusColumnListFragment

class ServiceComonActivityK : BaseActivity() {

    var manager: FragmentManager? = null
    var transaction: FragmentTransaction? = null
    var style: String? = null
    var thisColumnName: String? = null
    /**
     * This is the same object as the extras passed to initBundleExtras, so the int thisAttID
     * written in initData lands in the Bundle that becomes the fragment's arguments.
     */
    var bundle: Bundle? = null

    override fun initView() {

    }

    override fun initData() {
        manager = supportFragmentManager
        // The transaction begins before thisAttID is converted, so a missing key or a value such
        // as "12a" throws before commit is reached and no fragment is shown; a value of "12"
        // becomes 12.
        transaction = manager!!.beginTransaction()
        // The callers send thisAttID as a String; the service and political fragments read it as an int.
        bundle!!.putInt("thisAttID", bundle!!.getString("thisAttID")!!.toInt())

        val serviceClassifyFragment = HomeServiceClassifyFragmentK()
        val servicesFragment = HomeServiceFragment()
        val liveFragment = NewsColumnListFragment()
        val politicsFragment = HomePoliticalFragment()
        val askbarPlusFragment = AskBarPlusColumnListFragment()
        val topicPlusFragment = TopicPlusColumnListFragment()
        // Style is matched exactly against six labels; a null or unknown style adds nothing, and
        // the empty transaction still commits, which leaves the container blank.
        when (style) {
            "服务分类" -> {
                serviceClassifyFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, serviceClassifyFragment)
            }
            "服务" -> {
                servicesFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, servicesFragment)
            }
            "直播" -> {
                liveFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, liveFragment)
            }
            "政情" -> {
                politicsFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, politicsFragment)
            }
            "问答+" -> {
                askbarPlusFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, askbarPlusFragment)
            }
            "话题+" -> {
                topicPlusFragment.arguments = bundle
                transaction!!.replace(R.id.service_comon_fl, topicPlusFragment)
            }
        }

        transaction!!.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_comon
    }

    /**
     * The bundle must be non-null or this throws. The keys style and columnName are optional here,
     * but a missing columnName makes getToolbarTitle throw.
     */
    override fun initBundleExtras(bundle: Bundle?) {
        if (bundle!!.containsKey("style")) style = bundle.getString("style")
        if (bundle.containsKey("columnName")) thisColumnName = bundle.getString("columnName")
        this.bundle = bundle
    }

    override fun isBackArrowShown(): Boolean {
        return true
    }

    override fun getToolbarTitle(): String {
        return thisColumnName!!
    }
}
