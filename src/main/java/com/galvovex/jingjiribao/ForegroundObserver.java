/*
 * A single observer per Application counts started activities; the static a(Application) builds
 * it, and the constructor registers it for lifecycle callbacks. Listeners added later hear only
 * the transitions made after they join.
 */
package com.galvovex.jingjiribao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用前后台切换：第一个 Activity 可见时通知 a()（到前台），最后一个不可见时通知 b()（到后台）。
 */
public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {
    private static ForegroundObserver instance;
    private final Application application;
    private final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Started but not yet stopped activities.
     */
    private int startedCount;

    public interface ForegroundListener {
        void a();

        void b();
    }

    private ForegroundObserver(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ForegroundObserver a(Application application) {
        if (instance == null || instance.application != application) {
            instance = new ForegroundObserver(application);
        }
        return instance;
    }

    public void a(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so a() fires only on the step from 0 to 1;
        // with A and B started the count is 2 and nothing fires for B.
        if (startedCount++ == 0) {
            for (ForegroundListener listener : listeners) listener.a();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The check stops the count from going below zero when a stop arrives without a counted
        // start; for example 2 to 1 is silent, while 1 to 0 calls b().
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : listeners) listener.b();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
