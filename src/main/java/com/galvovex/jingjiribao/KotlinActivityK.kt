/*
 * Screen for a phone-number form that answers clicks on the country-code view, the phone field and
 * the registration-code view with toasts, and logs account events from the default EventBus. It
 * registers with the bus in initView and unregisters in onDestroy, so events arrive only between
 * those calls; because the subscription is sticky, the last posted account event is delivered on
 * registration.
 */
package com.galvovex.jingjiribao

import android.os.Bundle
import android.view.View
import butterknife.Bind
import butterknife.OnClick
import com.galvovex.jingjiribao.base.BaseActivity
import com.galvovex.jingjiribao.common.AppSession
import com.galvovex.jingjiribao.memberCenter.beans.Account
import com.galvovex.jingjiribao.util.Logger
import com.galvovex.jingjiribao.util.ToastUtils
import com.galvovex.jingjiribao.widget.TypefaceEditText
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KotlinActivityK : BaseActivity() {
    @Bind(R.id.tv_login_country_code)
    lateinit var tvLoginCountryCode: TypefaceTextViewInCircle
    @Bind(R.id.edit_phone_num)
    lateinit var editPhoneNum: TypefaceEditText
    /**
     * Holds the "ad" launch argument, or null when the arguments or that key are absent.
     */
    private var adId: String? = null
    private var mode: Int? = -1

    override fun getToolbarTitle(): String = "我是kotlin标题"

    override fun isToolbarVisible(): Boolean = false

    override fun initBundleExtras(arguments: Bundle?) {
        adId = arguments?.getString("ad");
    }

    override fun getLayoutId(): Int = R.layout.activity_kotlin

    override fun initView() {
        setSwipeBackEnable(false)
        //注册
        EventBus.getDefault().register(this)
        tvLoginCountryCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtils.showShort(mContext, "Country Code")
            }
        })
        editPhoneNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The toast shows only if the view reports a pressed state when the click is
                // delivered.
                if (v.isPressed) {
                    ToastUtils.showShort(mContext, "view is press ,Phone Num");
                }
            }
        }
        )
        editPhoneNum.addTextChangedListener(NoOpTextWatcher())
    }

    override fun initData() {
        // If initData runs after initBundleExtras, the argument stored in adId is replaced by "1".
        adId = "1"
        mode = 1;
    }

    //等到主线程后执行
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLogin(loginInfoMessageEvent: AppSession.AccountEvent) {
        if (loginInfoMessageEvent.account != null) {
            Logger.verbose(TAG, TAG + ",account:" + Account.getPostUserInfo(loginInfoMessageEvent.account, "pwd"));
        }
    }

    @OnClick(R.id.edt_regist_code)
    fun onClick(v: View) {
        when (v.getId()) {
            R.id.edt_regist_code -> ToastUtils.showShort(mContext, "input code")
            R.id.toolbar -> onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the bus from keeping this activity and delivering events to it after
        // it is destroyed.
        EventBus.getDefault().unregister(this);

    }
}
