/*
 * Extends the lazy-loading base with shared objects that onAttach sets up: the log tag, the
 * application, the cache manager and the account, so subclasses can use them from attach onward.
 * The lifecycle hooks and the four show and hide methods do nothing until a screen overrides them.
 */
package com.galvovex.jingjiribao.base;

import android.content.Context;
import android.os.Bundle;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;

/**
 * @ClassName: BaseFragment
 * @Description: Fragment基类: 在懒加载基类上加入日志标签、Application、缓存和账号
 */
public abstract class BaseFragment extends BaseLazyFragment {

    /**
     * Static like logTag, so inner classes may write Outer.TAG; the fragment attached last sets it.
     */
    protected static String TAG = null;
    protected ReaderApplication readApp;
    protected CacheManager cacheManager;
    /**
     * 附着时的登录账号, 没有登录时为null
     */
    protected Account account;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = getClass().getSimpleName();
        // readApp must be assigned before getAccountInfo runs two lines below, because that method
        // reads it; before onAttach it is still null.
        readApp = ReaderApplication.getInstace();
        cacheManager = CacheManager.getInstance(context);
        // This is a snapshot taken at attach time, so a later login or logout leaves it unchanged;
        // getAccountInfo asks the application again on each call.
        account = getAccountInfo();
    }

    /**
     * 获取账号信息, 没有登录时返回null
     */
    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    // Empty by default, so a fragment that builds its own view in onCreateView overrides none of
    // the hooks below.

    @Override
    protected void initArguments(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    // 加载中、加载结束、出错和网络错误的显示, 由界面各自实现

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
    }

    public void showNetError() {
    }
}
