/*
 * Keeps a process-wide list of activities so the app can close them all at once to exit. A lazily
 * created singleton wraps a static LinkedList. addActivity and removeActivity maintain the list,
 * and finishAllActivities empties it from the end, finishing each activity as it goes.
 */
package com.galvovex.jingjiribao.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * activity堆栈 用于退出程序
 */
public class ActivityStack {
    private final static String TAG =
            ActivityStack.class.getSimpleName();

    private static ActivityStack instance = null;
    /**
     * The list is static, so all callers share it through any instance. Only add, remove and
     * finishAllActivities are synchronized; getActivityCount and hasActivity read it without
     * taking the lock.
     */
    private static List<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    /**
     * Creates the single instance on the first call. The second null check inside the lock stops
     * two threads that both saw null from each building an instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {

                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    /**
     * activity堆栈数目
     */
    public int getActivityCount() {
        return activities.size();
    }

    /**
     * 入栈
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Activity出栈
     */
    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 将集合中的Activity一个个出栈，并finish
     */
    public synchronized void finishAllActivities() {

        int activityCounts = activities.size();
        int lastIndex = activityCounts - 1;

        // The index is recomputed from the current size after each removal, so the loop takes the
        // last element every time and stops once the list is empty. For example, with 3 activities
        // it takes indexes 2, 1 and 0, then gets -1 and stops.
        for (int i = lastIndex; i > -1; i = activities.size() - 1) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * Matches on the simple class name only, so two activities with the same simple name in
     * different packages both match. Returns false when the list is empty.
     */
    public boolean hasActivity(String activityClass) {
        if (activities != null && activities.size() > 0) {

            for (Activity activity : activities) {

                String className = activity.getClass().getSimpleName();

                if (className != null) {

                    if (activityClass.equals(className)) {
                        return true;
                    }
                }
            }

        }

        return false;
    }
}
