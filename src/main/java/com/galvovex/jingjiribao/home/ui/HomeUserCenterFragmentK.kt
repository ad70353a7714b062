/*
 * Builds the user-center screen: a header showing login state, avatar, nickname and score, and a
 * list of function rows read from resource arrays. initView registers with EventBus, calls
 * loadTabs to fill allTabs and visibleTabs, wires the header clicks and the row clicks, and then
 * calls refreshScore. A row click is routed by comparing the row's text with string resources, and
 * most rows open an activity. Sticky EventBus subscribers later update the header, the score and
 * interaction. The fragment unregisters from EventBus in onDestroy.
 */
package com.galvovex.jingjiribao.home.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import com.galvovex.jingjiribao.R
import com.galvovex.jingjiribao.ReaderApplication
import com.galvovex.jingjiribao.activity.BaoLiaoActivity
import com.galvovex.jingjiribao.base.BaseFragment
import com.galvovex.jingjiribao.base.BaseLazyFragment
import com.galvovex.jingjiribao.base.PermissionActivity
import com.galvovex.jingjiribao.common.AppSession
import com.galvovex.jingjiribao.common.StatisticsManager
import com.galvovex.jingjiribao.digital.epaper.ui.EpapaerActivity
import com.galvovex.jingjiribao.digital.util.FastClickUtil
import com.galvovex.jingjiribao.home.crypto.SignUtils
import com.galvovex.jingjiribao.home.ui.adapter.UserCenterAdapter2
import com.galvovex.jingjiribao.memberCenter.beans.Account
import com.galvovex.jingjiribao.memberCenter.beans.AccountBaseInfo
import com.galvovex.jingjiribao.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2
import com.galvovex.jingjiribao.memberCenter.ui.PersonalInfoActivity
import com.galvovex.jingjiribao.memberCenter.ui.SettingActivity
import com.galvovex.jingjiribao.search.ui.SearchNewsActivity
import com.galvovex.jingjiribao.share.BaseUrlManager
import com.galvovex.jingjiribao.util.Logger
import com.galvovex.jingjiribao.util.StringUtils
import com.galvovex.jingjiribao.util.ToastUtils
import com.galvovex.jingjiribao.widget.WaveView
import com.igexin.sdk.PushManager
import java.io.Serializable
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_user_center.*
import kotlinx.android.synthetic.main.view_user_header.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeUserCenterFragmentK : BaseFragment() {
    /**
     * Adapter over visibleTabs. It is created only after loadTabs has filled that list.
     */
    private var tabAdapter: UserCenterAdapter2? = null
    /**
     * Only getUserJiFenScore sets this, and only when an event carries a non-null interaction. The
     * row for navigation_left_active passes it on to MyInteractionActivity.
     */
    var interaction: AccountBaseInfo.InteractionEntity? = null
        private set
    /**
     * Set to true by refreshScore once it finds an account.
     */
    private var accountLoaded = false
    /**
     * Every row that loadTabs matched to an icon, in ascending count order, whether visible or
     * not.
     */
    private val allTabs = ArrayList<HomeItemState>()
    /**
     * The visible rows of allTabs, in the same order. The adapter shows this list, and the item
     * click handler indexes into it, so both must see the same contents.
     */
    val visibleTabs = ArrayList<HomeItemState>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    override fun initArguments(bundle: Bundle?) {}
    override fun initView() {
        // Registering first lets EventBus hand over any matching sticky events that were already
        // posted, so the subscriber methods below can run during this call.
        EventBus.getDefault().register(this)
        // Must run before the adapter is built, because the adapter is handed visibleTabs. Calling
        // loadTabs again would append duplicate rows, since neither list is cleared.
        loadTabs()
        tabAdapter = UserCenterAdapter2(visibleTabs, activity)
        user_center_mlv.setAdapter(tabAdapter)

        //加载自定义的bar布局并添加到ListView中
        val view = LayoutInflater.from(context).inflate(R.layout.view_user_header, null)
        // The header is not selectable and takes list position 0. Every data row is therefore one
        // position later than its index in visibleTabs.
        user_center_mlv.addHeaderView(view, null, false)

        //波浪效果
        val wv = view.findViewById(R.id.user_header_wv) as WaveView
        // These params go to WaveMarginListener, which rewrites their bottom margin on every wave
        // frame.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        //登录
        user_header_login_tv.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            if (readApp.isLogins) {
                if (account!!.getuType() > 0 && StringUtils.isEmpty(account!!.mobile) &&
                        resources.getString(R.string.isMustBingPhone) == "1") {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    intent.putExtras(bundle)
                    intent.setClass(activity, NewRegisterActivity2::class.java)
                    ToastUtils.showShort(activity, resources.getString(R.string.please_bing_phone_msg))
                } else {
                    intent.setClass(activity, PersonalInfoActivity::class.java)
                }
            } else {
                intent.setClass(activity, NewLoginActivity::class.java)
            }
            startActivity(intent)
        })
        //积分
        user_header_no_jifen_tv.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            if (readApp.isLogins) {
                if (account!!.getuType() > 0 && StringUtils.isEmpty(account!!.mobile) &&
                        resources.getString(R.string.isMustBingPhone) == "1") {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    intent.putExtras(bundle)
                    intent.setClass(activity, NewRegisterActivity2::class.java)
                    ToastUtils.showShort(activity, resources.getString(R.string.please_bing_phone_msg))
                } else {
                    intent.setClass(activity, PersonalInfoActivity::class.java)
                }
            } else {
                intent.setClass(activity, NewLoginActivity::class.java)
            }

            startActivity(intent)
        })
        //用户名
        user_header_name_tv.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            if (readApp.isLogins) {
                if (accountInfo!!.getuType() > 0 && StringUtils.isEmpty(accountInfo!!.mobile) &&
                        resources.getString(R.string.isMustBingPhone) == "1") {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    intent.putExtras(bundle)
                    intent.setClass(activity, NewRegisterActivity2::class.java)
                    ToastUtils.showShort(activity, resources.getString(R.string.please_bing_phone_msg))
                } else {
                    intent.setClass(activity, PersonalInfoActivity::class.java)
                }
            } else {
                intent.setClass(activity, NewLoginActivity::class.java)
            }

            startActivity(intent)
        })
        //头像
        user_header_url_iv.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            if (readApp.isLogins) {
                if (accountInfo!!.getuType() > 0 && StringUtils.isEmpty(accountInfo!!.mobile) &&
                        resources.getString(R.string.isMustBingPhone) == "1") {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    intent.putExtras(bundle)
                    intent.setClass(activity, NewRegisterActivity2::class.java)
                    ToastUtils.showShort(activity, resources.getString(R.string.please_bing_phone_msg))
                } else {
                    intent.setClass(activity, PersonalInfoActivity::class.java)
                }
            } else {
                intent.setClass(activity, NewLoginActivity::class.java)
            }


            startActivity(intent)
        })
        // The FastClickUtil guard drops repeated taps. A logged-in user with accountInfo opens the
        // score page in the web view, with uid and the post_sid resource as query parameters.
        // Anyone else goes to login with isdetail set.
        user_header_jifen_iv.setOnClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (readApp.isLogins && accountInfo != null) {
                    var userId = accountInfo!!.uid
                    var postSid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    // Example: with uid 42 and sid S, the url is the base URL followed by
                    // "/myScore?uid=42&sid=S".
                    bundle.putString("url", BaseUrlManager.getInstance().getBaseUrl() + "/myScore?uid=" + userId + "&sid="+postSid)
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + activity!!.getResources().getString(R.string.scoreMallUnit))
                    intent.putExtras(bundle)
                    intent.setClass(activity!!, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    intent.setClass(activity, NewLoginActivity::class.java)
                    bundle.putBoolean("isdetail", true)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })
        //积分数值
        user_header_jifen_tv.setOnClickListener(View.OnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (readApp.isLogins && accountInfo != null) {
                    var userId = accountInfo!!.uid
                    var postSid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    bundle.putString("url", BaseUrlManager.getInstance().getBaseUrl() + "/myScore?uid=" + userId + "&sid="+postSid)
                    bundle.putString("isInviteCode", "1")
                    bundle.putBoolean("isMall", true)
                    bundle.putString("columnName", "我的" + activity!!.getResources().getString(R.string.scoreMallUnit))
                    intent.putExtras(bundle)
                    intent.setClass(activity!!, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                } else {
                    intent.setClass(activity, NewLoginActivity::class.java)
                    bundle.putBoolean("isdetail", true)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })
        // Each wave frame updates the bottom margin on params.
        wv.setOnWaveAnimationListener(WaveMarginListener(params))
        user_center_mlv?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            val tabBean = visibleTabs!!.get(position - 1)
            val intent = Intent()
            val bundle = Bundle()
            val title = tabBean.text
            // Rows are identified by their display text, not by index. A row whose text matches
            // none of these resources does nothing. Every branch checks FastClickUtil first, so a
            // rapid second tap is ignored.
            if (title == resources.getString(R.string.navigation_left_jifen)) {
                if (!FastClickUtil.isFastClick()) {
                    //权益中心->积分商城
                    (activity!! as HomeActivity).getMalllUrlInfo()
                    (activity as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_jifen))

                }
            } else if (title == resources.getString(R.string.navigation_left_youzan)) {
                if (!FastClickUtil.isFastClick()) {
                    //积分商城
                    intent.setClass(activity!!,  YouZanWebViewActivity::class.java)
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_youzan))
                }
            } else if (title == resources.getString(R.string.navigation_left_active)) {
                if (!FastClickUtil.isFastClick()) {
                    //交互中心
                    intent.setClass(activity!!, MyInteractionActivity::class.java)
                    // The extra is added only when a score event has already supplied interaction
                    // data.
                    if (interaction != null) {
                        intent.putExtra("interaction", interaction as Serializable?)
                    }
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_active))
                }
            } else if (title == resources.getString(R.string.navigation_left_comment)) {
                if (!FastClickUtil.isFastClick()) {
                    //我的评论
                    if (readApp.isLogins && accountInfo != null) {
                        intent.setClass(activity!!, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        activity!!.startActivity(intent)
                        (activity!! as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", getString(R.string.navigation_left_comment))
                    } else {
                        intent.setClass(activity, NewLoginActivity::class.java)
                        activity!!.startActivity(intent)
                    }
                }
            } else if (title == resources.getString(R.string.navigation_left_collect)) {
                if (!FastClickUtil.isFastClick()) {
                    //我的收藏
                    intent.setClass(activity!!, MyMemberCenterActivity::class.java)
                    // mctype selects what MyMemberCenterActivity shows: 4 for this row and 1 for
                    // the comments row.
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_collect))
                }
            } else if (title == resources.getString(R.string.navigation_left_search)) {
                if (!FastClickUtil.isFastClick()) {
                    //搜索
                    intent.putExtra("columnId", "0")
                    intent.setClass(activity!!, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_search))
                }
            } else if (title == resources.getString(R.string.navigation_left_pager)) {
                if (!FastClickUtil.isFastClick()) {
                    // The e-paper screen is told it was opened from the home left menu and shows
                    // its back button.
                    intent.setClass(activity!!, EpapaerActivity::class.java)
                    bundle.putString("leftOrTab", "1")
                    bundle.putBoolean("isHomeLeft", true)
                    bundle.putBoolean("isBackVisible", true)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_pager))
                }
            } else if (title == resources.getString(R.string.navigation_left_baoliao)) {
                if (!FastClickUtil.isFastClick()) {
                    //报料
                    intent.setClass(activity!!, BaoLiaoActivity::class.java)
                    // isHomeLeft is put on the intent directly. The bundle added after it is
                    // empty.
                    intent.putExtra("isHomeLeft", true)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_baoliao))
                }
            } else if (title == resources.getString(R.string.navigation_left_setting)) {
                if (!FastClickUtil.isFastClick()) {
                    intent.setClass(activity!!, SettingActivity ::class.java)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                    (activity!! as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_setting))
                }
            } else if (title == resources.getString(R.string.navigation_left_qrc_scan)) {
                if (!FastClickUtil.isFastClick()) {
                    (activity as PermissionActivity).checkPermissions(object : PermissionActivity.PermissionCallback {
                        override fun onGranted() {
                            intent.setClass(activity!!, QRCodeScanActivity::class.java)
                            intent.putExtras(bundle)
                            activity!!.startActivity(intent)
                            (activity!! as HomeActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", getString(R.string.navigation_left_qrc_scan))
                        }

                        override fun onDenied() {
                            (activity as PermissionActivity).onPermissionsGoSetting(getString(R.string.camera_can))
                        }
                    },
                            R.string.camera_can,
                            Manifest.permission.CAMERA)

                }
            } else if (title == resources.getString(R.string.navigation_left_yaoqing)) {
                if (!FastClickUtil.isFastClick()) {
                    //邀请码
                    var userId = 0
                    var inviteCode = ""
                    var inviteNum: Int = 0
                    if (accountInfo != null) {
                        userId = accountInfo!!.uid
                        inviteCode = accountInfo!!.inviteCode
                        inviteNum = accountInfo!!.inviteNum
                    }
                    val inviteBundle = Bundle()
                    val postSid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    // Example: sid S, uid 42, code AB and inviteNum 3 give
                    // "/invitecode?sid=S&uid=42&code=AB&inviteNum=3" after the base URL.
                    var url = BaseUrlManager.getInstance().getBaseUrl() + "/invitecode?sid=" + postSid + "&uid=" + userId + "&code=" + inviteCode + "&inviteNum=" + inviteNum
                    try {
                        // clientid stays empty when the push SDK returns an empty id. The
                        // signature is computed over whatever clientid holds.
                        var clientid = ""
                        if (!StringUtils.isEmpty(
                                        PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()))) {
                            clientid = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext())
                        }
                        val signStr = SignUtils.encrypt("SIGN_KEY_PLACEHOLDER", clientid)
                        Logger.verbose("NavigationDrawerFragment", "NavigationDrawerFragment-xky_deviceid-" + clientid)
                        // The device parameters are appended only when neither name already
                        // appears in the URL. Any exception in this block is swallowed, and the
                        // URL then goes out without them.
                        if(!url.contains("xky_deviceid")&&!url.contains("xky_sign")){
                            url =  url+"&xky_deviceid="+clientid+"&xky_sign="+signStr
                        }
                    } catch (ex: java.lang.Exception) {
                    }

                    // The invite page opens in the same web view as the score page, flagged with
                    // isInviteCode "1".
                    inviteBundle.putString("url", url)
                    inviteBundle.putString("columnName", resources.getString(R.string.share_invite_code))
                    inviteBundle.putString("isInviteCode", "1")
                    intent.putExtras(inviteBundle)
                    intent.setClass(activity!!, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                }
            }
        })
        // Fills the header from the account that is current at the end of setup.
        refreshScore()
    }


    /**
     * Each home_left_name entry is a comma list: text, icon key, visibility flag and count. For
     * each entry, the icon array is scanned for the first resource name that contains the key, and
     * the scan breaks at that match. An entry with no matching icon is skipped. An entry with
     * fewer than four fields, or a non-integer count, throws.
     */
    fun loadTabs() {
        val lefttabTypes = resources.obtainTypedArray(R.array.home_tab_icons)
        val tabArray = resources.getStringArray(R.array.home_left_name)
        for (j in tabArray.indices) {
            for (i in 0 until lefttabTypes.length()) {
                // Trailing empty fields are dropped. Example: "Name,key,1,3" gives text "Name",
                // key "key", visible true and count 3.
                val tabNames = tabArray[j].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val leftTabIcon = lefttabTypes.resources.getResourceName(lefttabTypes.getResourceId(i, 0))
                // This is a substring match, so a short key can match a longer icon name that
                // appears earlier in the array.
                if (leftTabIcon.contains(tabNames[1])) {
                    val item = HomeItemState()
                    item.text = tabNames[0]
                    item.index = lefttabTypes.getResourceId(j, 0)
                    item.setLink(lefttabTypes.resources.getResourceName(lefttabTypes.getResourceId(i, 0)))
                    // Flags "1" and "2" both mean visible. Any other value hides the row but keeps
                    // it in allTabs.
                    item.isVisible = tabNames[2] == "1" || tabNames[2] == "2"
                    item.count = tabNames[3].toInt()
                    // Every row starts disabled.
                    item.setEnabled(false)
                    allTabs.add(item)
                    break
                }
            }
        }
        // Sorts ascending by count. Collections.sort is stable, so rows with equal counts keep
        // their resource order. The typed array is recycled only after every read from it.
        Collections.sort(allTabs, TabComparator())
        lefttabTypes.recycle()
        // Copies the visible rows, keeping the sorted order.
        for (i in allTabs!!.indices) {
            if (allTabs!!.get(i).isVisible) {
                visibleTabs.add(allTabs!!.get(i))
            }
        }
    }

    /**
     * Sets the bottom margin to the wave offset truncated to an Int, plus 12. Example: an offset
     * of 7.8 gives 19.
     */
    private class WaveMarginListener(private val params: FrameLayout.LayoutParams) : WaveView.OnWaveAnimationListener {
        override fun onWave(waveOffset: Float) {
            params.setMargins(0, 0, 0, waveOffset.toInt() + 12)
        }
    }

    /**
     * Orders rows by count ascending. Example: counts 2 and 5 give -3, so the row with count 2
     * comes first. Equal counts return 0.
     */
    class TabComparator : Comparator<HomeItemState> {
        override fun compare(homeTabBean1: HomeItemState, homeTabBean2: HomeItemState): Int {
            return if (homeTabBean1.count != homeTabBean2.count) homeTabBean1.count - homeTabBean2.count else 0
        }
    }

    companion object {
        @JvmStatic
        fun getFragmentTag(): String {
            // Returns the shared tag from BaseLazyFragment. updateUserInfo uses it for logging.
            return BaseLazyFragment.logTag
        }
    }

    /**
     * The loading, error and visibility callbacks required by the base class do nothing here.
     */
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showError(msg: String) {}
    override fun showNetError() {}
    override fun onFirstUserVisible() {}
    override fun onUserVisible() {}
    override fun onUserInvisible() {}
    /**
     * Shows or hides the header for the current accountInfo. With an account, it formats the score
     * and asks StatisticsManager to load base info for the uid. Example: 25000 becomes "2"
     * followed by the score-value string and the unit, 19999 becomes "1" because integer division
     * truncates, and 9999 becomes "9999" followed by the unit.
     */
    fun refreshScore() {
        val account = accountInfo
        showUserInfo(account)
        if (account != null) {
            accountLoaded = true
            //加载积分
            val scores = account.scores
            if (scores >= 10000) {
                val scoreInt = scores / 10000
                user_header_jifen_tv.text = scoreInt.toString() +
                        resources.getString(R.string.login_left_login_score_value) + activity.getResources().getString(R.string.scoreMallUnit)
            } else {
                user_header_jifen_tv.text = scores.toString() + activity.getResources().getString(R.string.scoreMallUnit)
            }
            StatisticsManager.getInstance().loadUserBaseInfo("" + account.uid)
        }
    }

    /*
     * 显示用户信息或隐藏用户信息
     */
    fun showUserInfo(account: Account?) {
        // The header counts as logged in only when an account exists and readApp reports a login.
        // Any other case shows the not-logged-in layout.
        if (null != account && readApp.isLogins) {
            user_header_no_login_lay.visibility = View.GONE
            user_header_login_lay.visibility = View.VISIBLE

            user_header_name_tv.text = account.nickName
            // The default head icon shows while the avatar loads, or when there is no face URL.
            com.bumptech.glide.Glide.with(context).load(account.faceUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(user_header_url_iv)
        }else{
            user_header_no_login_lay.visibility = View.VISIBLE
            user_header_login_lay.visibility = View.GONE
        }
    }

    /*
     * 赠送用户积分
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getUserJiFenScore(jiFenMessageEvent: AppSession.ScoreEvent) {
        // Applies the score event to accountInfo. Without an account, it only resets the header
        // and consumes the event. An added score is applied first, and then a non-negative total
        // overrides it. Example: with scores 100, added 20 and total -1 give 120, while added 20
        // and total 50 give 50.
        val account = accountInfo
        showUserInfo(account)
        if (account == null) {
            EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
            return
        }
        if (jiFenMessageEvent.addedScore > 0) {
            account!!.scores = account.scores + jiFenMessageEvent.addedScore
        }
        if (jiFenMessageEvent.totalScore >= 0) {
            account!!.scores = jiFenMessageEvent.totalScore
        }
        if (jiFenMessageEvent.inviteNum > 0) {
            account!!.inviteNum = jiFenMessageEvent.inviteNum
        }
        // The reply counts go with the 我的互动 row to MyInteractionActivity.
        if (jiFenMessageEvent.interaction != null) {
            interaction = jiFenMessageEvent.interaction
        }
        // Uses the same formatting rule as refreshScore, so both paths show identical text.
        val scores = account!!.scores
        if (scores >= 10000) {
            val scoreInt = scores / 10000
            user_header_jifen_tv.text = scoreInt.toString() + resources.getString(R.string.login_left_login_score_value) +
                    activity.getResources().getString(R.string.scoreMallUnit)
        } else {
            user_header_jifen_tv.text = scores.toString() + activity.getResources().getString(R.string.scoreMallUnit)
        }
        // Writes the updated account back under "login", so the new score and inviteNum are kept
        // in the cache.
        cacheManager.put("login", com.google.gson.Gson().toJson(account))
        // Removing the sticky event stops it from being applied again on a later registration.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }


    /*
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshLoginInfo(event: AppSession.AccountEvent) {
        // This sticky event is not removed. Each later registration therefore redraws the header
        // from the last account posted.
        showUserInfo(event.account)
    }

    /*
     * 显示用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginout(event: AppSession.TokenEvent) {
        // Redraws from account rather than from anything carried by the event. The sticky event is
        // not removed.
        showUserInfo(account)
    }

    /*
     * 更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateUserInfo(event: AppSession.VisibleFlag) {
        // Base info is reloaded only when the flag is visible. The event is consumed in either
        // case.
        if (event.visible) {
            Logger.verbose(getFragmentTag(), getFragmentTag() + "-update user info")
            // The user base info is loaded only when there is a current account.
            val current = accountInfo
            if (current != null) {
                StatisticsManager.getInstance().loadUserBaseInfo("" + current.uid)
            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so no subscriber method runs after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
