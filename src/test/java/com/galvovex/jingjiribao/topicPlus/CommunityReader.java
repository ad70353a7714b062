/*
 * Test helper for a signed-in reader and for reading screens. signIn registers a new mobile number
 * through post, then signs the reader in the same three ways the app does: the JSON answer is
 * cached under login, the application's isLogins flag is set, and an account event is posted
 * sticky so screens created later still receive it. openServiceColumn builds a
 * ServiceComonActivityK from a Column plus the extras the grid passes. The view helpers share one
 * recursive walk, collect, which skips hidden subtrees and either gathers every text or the views
 * matching one text.
 */
package com.galvovex.jingjiribao.topicPlus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.home.ui.service.ServiceComonActivityK;
import com.galvovex.jingjiribao.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A reader of the ask bars and topics in the tests: registered with the local server, signed in
 * as the home screen signs in a cached login, and the screen's texts as the reader sees them.
 */
public class CommunityReader {
    /**
     * Parsed from the registration answer; uid() returns its uid as a string.
     */
    public final Account account;

    private CommunityReader(Account account) {
        this.account = account;
    }

    /** Registers a new reader and signs them in: the cached login, the flag and the sticky event. */
    public static CommunityReader signIn() throws IOException {
        // nanoTime modulo 10^8 gives up to eight digits, not zero-padded, after 139, so each call
        // registers a different number.
        String json = post("https://h5.memberapi.example/api/registerEx", "mobile", "139" + (System.nanoTime() % 100000000L),
                "password", "x", "nickName", "读者乙");
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        CacheManager.getInstance(app).put("login", json);
        app.isLogins = true;
        Account account = Account.objectFromData(json);
        // A sticky post keeps the event for subscribers that register after this call.
        EventBus.getDefault().postSticky(new AppSession.AccountEvent(account));
        return new CommunityReader(account);
    }

    public String uid() {
        return String.valueOf(account.getUid());
    }

    /** Posts a form to the local server as the app does and returns the answer. */
    public static String post(String url, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are read in key, value pairs; an odd count makes the last key read past the
        // array's end and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // try-with-resources closes the response once its body has been read into a string.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    public static String get(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** The page of a service-grid column of that style (问答+, 话题+), as the grid opens it. */
    public static ServiceComonActivityK openServiceColumn(int columnID, String name, String style) {
        Column column = new Column();
        column.setColumnId(columnID);
        column.setColumnName(name);
        column.setColumnStyle(style);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        bundle.putString("style", style);
        // The column id is passed again here, this time as a string.
        bundle.putString("thisAttID", "" + columnID);
        bundle.putString("columnName", name);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
    }

    /** The row of a list under root that shows text, or null. */
    public static View row(View root, String text) {
        View view = find(root, text);
        // Climbs until the parent is an AbsListView, so the view returned is the list row itself;
        // when the text is not found, the result is null.
        while (view != null && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null, null);
        return texts;
    }

    /** The shown view under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, null, text, found);
        // When several views match, the first in depth-first order is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, List<String> texts, String text, List<TextView> found) {
        // A hidden view ends the walk for its whole subtree, so nothing under it is gathered or
        // matched.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            // Either output list may be null: find passes no texts list, and texts passes no found
            // list.
            if (texts != null) texts.add(t);
            // texts() passes a null text, which equals() never matches, so nothing is added to the
            // null found list.
            if (t.equals(text)) found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, text, found);
            }
        }
    }
}
