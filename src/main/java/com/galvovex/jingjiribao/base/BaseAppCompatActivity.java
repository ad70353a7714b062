/*
 * Root activity: onCreate sets the shared TAG, mContext and activity and pushes the instance onto
 * ActivityStack, and onDestroy pops it before the framework teardown.
 */
package com.galvovex.jingjiribao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvovex.jingjiribao.ReaderApplication;

/**
 * @ClassName: BaseAppCompatActivity
 * @Description: 所有Activity的根基类: 入栈出栈, 供退出程序时逐个关闭
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Static like BaseLazyFragment.logTag, so inner classes may write Outer.TAG; the activity created
     * last sets it.
     */
    protected static String TAG = null;
    protected Context mContext;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // mContext and activity both point at this instance.
        mContext = this;
        activity = this;
        // ReaderApplication.exitApp finishes every activity kept here.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the activity on destroy keeps finished activities out of the stack.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public ReaderApplication getBaseApplication() {
        // The cast throws ClassCastException if the manifest's application class is not
        // ReaderApplication.
        return (ReaderApplication) getApplication();
    }
}
