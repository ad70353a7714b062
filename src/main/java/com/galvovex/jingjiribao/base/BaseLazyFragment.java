/*
 * Base support-library fragment that inflates a subclass layout, binds it with Butter Knife, and
 * turns lifecycle and user-visible-hint calls into lazy-load callbacks. onCreate passes arguments
 * to initArguments, onCreateView and onViewCreated inflate, bind and call initView, and
 * onDestroyView unbinds. onFirstUserVisible is reached through lazyLoad, from onActivityCreated
 * and from the first visible hint. Later visibility changes, from the hint or from resume and
 * pause, go to onUserVisible and onUserInvisible. The first-time flags belong to each instance,
 * while the log tag is static.
 */
package com.galvovex.jingjiribao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.util.Logger;

import java.lang.reflect.Field;

/**
 * @ClassName: BaseLazyFragment
 * @Description: 懒加载
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * 是否可以加载数据
     */
    private boolean canLoadData = true;
    /**
     * Static, so every instance of every subclass shares one tag. Each onCreate overwrites it with
     * its own class's simple name. onAttach runs before onCreate, so it logs whatever tag was
     * stored last, or null before any onCreate.
     */
    protected static String logTag = null;
    public View rootView;
    protected Context context = null;

    public Activity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.verbose(logTag, logTag + "onAttach(Context context)");
        // Both onAttach overloads fill activity and context, so either lifecycle entry leaves them
        // set before onCreate.
        this.activity = getActivity();
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.verbose(logTag, logTag + "onAttach(Activity activity)");
        this.activity = activity;
        this.context = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = this.getClass().getSimpleName();

        Bundle Xargs = getArguments();
        // initArguments runs only when arguments were supplied; a fragment created without them
        // never gets that call.
        if (Xargs != null) {
            initArguments(getArguments());
        }

    }

    /**
     * 加载要显示的页面
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 初始化控件
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    /**
     * 解绑控件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 通过反射清空子Fragment管理器
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private child-manager field by reflection after
            // detach. If that field is missing or cannot be written, the checked exception is
            // rethrown unchecked and detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 触发加载数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of two callers of lazyLoad; the other is the first visible hint, so
        // onFirstUserVisible can run from both.
        lazyLoad();
    }

    //===============懒加载的设置=============================================
    /**
     * 判断是否第一次获得焦点
     */
    private boolean isFirstResume = true;
    /**
     * 判断是否第一次可见
     */
    private boolean isFirstVisible = true;
    /**
     * 判断是否第一次不可见
     */
    private boolean isFirstInvisible = true;

    /**
     * 处理Resume方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later resumes report visibility only if the hint
        // is currently true.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            if (getUserVisibleHint()) {
                onUserVisible();
            }
        }
    }

    /**
     * 处理Pause方法
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause mirrors resume but has no first-time skip.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible hint triggers lazyLoad and later ones call onUserVisible. The first
        // invisible hint goes to the empty onFirstInvisible and later ones to onUserInvisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoad();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    //第一次不可见
    private void onFirstInvisible() {

    }

    //通过此回调记录用户可见状态
    protected abstract void onUserVisible();

    //==========获取数据设置=========================
    //记录界面参数
    protected abstract void initArguments(Bundle Xargs);

    //    记录第一次可见
    protected abstract void onFirstUserVisible();

    //    可加载时触发第一次可见回调，否则恢复为可加载
    private synchronized void lazyLoad() {
        // canLoadData starts true, so the first call reaches onFirstUserVisible. A false value is
        // consumed and reset to true without calling it.
        if (canLoadData) {
            onFirstUserVisible();
        } else {
            canLoadData = true;
        }

    }

    //记录用户不可见
    protected abstract void onUserInvisible();


    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 加载布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();

}
