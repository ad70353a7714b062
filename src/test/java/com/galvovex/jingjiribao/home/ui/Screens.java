/*
 * Test helpers that drive Robolectric-built screens, with three kinds of work. The first searches
 * the visible view tree depth-first by exact text. The second taps a view by climbing to its
 * clickable ancestor or list row and then draining the main looper. The third turns a started
 * intent back into a live activity. The network helpers wrap RequestHelper in a callback that
 * fills a one-element array, which ServerWait polls, so get and post hand back the reply body
 * synchronously. home() fetches the config, drops sticky session events from EventBus and builds
 * HomeActivity with the parsed config, and a test that wants a reader calls login() first so the
 * account is cached before Home starts.
 */
package com.galvovex.jingjiribao.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the screens of the home area: the shown view with a text, the texts shown, the
 * activity a tap starts, and Home as the splash opens it (with the server's config).
 */
public class Screens {
    /** The visible TextView that shows exactly this text, or null. */
    public static View find(View view, String text) {
        // getVisibility reads only this view's own flag, so a hidden or gone container cuts off
        // its whole subtree, even children that are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, so searching "我的" never returns a view that shows
        // "我的评论". Children are searched in index order and the first hit wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the server until a view with this text shows, and returns it. */
    public static View await(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // The tree is searched again after the wait because the wait ending does not by itself
        // prove the view is there. If it is still missing, the failure lists every visible text.
        ServerWait.until(() -> find(root, text) != null);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown; shown: " + texts(activity));
        }
        return view;
    }

    /** The texts the activity shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so unlabeled TextViews do not clutter the list; repeated texts
        // are kept once per view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the view (or the first clickable view that holds it) until it starts an activity, and
     * returns the intent: taps that FastClickUtil takes for a double tap (within 500 ms of the
     * last one, on the real clock) start nothing, so the tap is repeated until that time is past.
     */
    public static Intent tap(View view) throws InterruptedException {
        // A one-element array lets the lambda hand the intent out, since it may capture only
        // effectively final locals.
        final Intent[] started = {null};
        ServerWait.until(() -> {
            click(view);
            // getNextStartedActivity removes the intent from the application's queue, so the queue
            // must hold no earlier, unread start or that one is returned instead.
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        if (started[0] == null) {
            throw new AssertionError("tapping " + view + " started nothing");
        }
        return started[0];
    }

    /**
     * Taps the view until the condition holds: taps that FastClickUtil takes for a double tap do
     * nothing, so the tap is repeated until that time is past (and the server has answered).
     */
    public static void clickUntil(View view, ServerWait.Condition condition) throws InterruptedException {
        // The tap happens only while the condition is false, so no extra tap lands once it holds.
        // The condition is checked again after the tap, which gives that tap's effect a chance to
        // count on the same poll.
        ServerWait.until(() -> {
            if (!condition.holds()) {
                click(view);
            }
            return condition.holds();
        });
    }

    /**
     * Taps the view once: the first clickable view that holds it, or, in a list or grid, the row
     * that holds it (through the list's item click). The main looper runs after it, as ButterKnife's
     * click listener takes no other tap, in this test or a later one, until it has.
     */
    public static void click(View view) {
        View target = view;
        // The climb stops at the root, whose parent is not a View; if nothing on the way is
        // clickable, the root itself receives performClick.
        while (!target.isClickable() && target.getParent() instanceof View) {
            // A row of a list or grid is tapped through the list's item click at its adapter
            // position. This path returns without idling the main looper.
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Builds, creates and resumes the activity that the intent names, and lays it out. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit: a null component throws here, and a class that is not an
        // Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Home as the splash opens it, with the server's config. */
    public static HomeActivity home() throws Exception {
        return home(config());
    }

    /**
     * Home as the splash opens it with this config, in a new process: EventBus outlives a test's
     * application, so the login and logout events that earlier tests left are dropped first.
     */
    public static HomeActivity home(String config) {
        EventBus.getDefault().removeStickyEvent(AppSession.AccountEvent.class);
        EventBus.getDefault().removeStickyEvent(AppSession.TokenEvent.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // The parsed config travels as the "configresponse" extra. With no config in the intent,
        // Home would start without one.
        intent.putExtra("configresponse", ConfigResponse.objectFromData(config));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The server's config (JSON). */
    public static String config() throws InterruptedException {
        return get("https://h5.portal.example/api/getConfig?sid=jjrb");
    }

    /**
     * A new reader registered with the server, logged in as the app keeps it (the Account JSON under
     * the cache key "login").
     */
    public static Account login() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // The mobile number is unique per call: for example, a nanoTime of 5123456789 gives
        // 23456789 mod 100000000, plus 100000000 is 123456789, so the number is "139123456789".
        params.put("mobile", "139" + (System.nanoTime() % 100000000L + 100000000L));
        params.put("password", "e14fcd72fc01736928c70c08a0328de5");
        // The nickname suffix runs only from 0 to 999, so two readers can share a nickname.
        params.put("nickName", "读者" + System.nanoTime() % 1000);
        String json = post("https://h5.memberapi.example/api/registerEx?", params);
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", json);
        return Account.objectFromData(json);
    }

    /** The server's answer to a GET ("" on failure). */
    public static String get(String url) throws InterruptedException {
        // body[0] stays null until the callback fires. Failure writes "", so a failed request also
        // ends the wait.
        final String[] body = {null};
        RequestHelper.getInstance().getRequest(url, into(body));
        ServerWait.until(() -> body[0] != null);
        return body[0];
    }

    /** The page the server serves at the address, read as UTF-8. */
    public static String page(String url) throws Exception {
        // try-with-resources closes the response. The status code is put in front of the body, as
        // in "200 <html>…", so callers search the result with contains or a regex rather than
        // comparing it whole.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code() + " " + new String(response.body().bytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's answer to a form POST ("" on failure). */
    public static String post(String url, HashMap<String, String> params) throws InterruptedException {
        final String[] body = {null};
        RequestHelper.getInstance().postWithParams(url, params, into(body));
        ServerWait.until(() -> body[0] != null);
        return body[0];
    }

    /** A callback that keeps the answer in body[0] ("" on failure). */
    private static ResponseCallback into(String[] body) {
        return new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                // The cast assumes RequestHelper hands the reply to onSuccess as a String.
                body[0] = (String) o;
            }

            @Override
            public void onFail(Object o) {
                // "" rather than null lets the poll in get and post stop at once instead of
                // running until it gives up.
                body[0] = "";
            }
        };
    }
}
