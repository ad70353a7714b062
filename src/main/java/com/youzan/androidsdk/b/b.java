/*
 * Builds an Intent that gets openable content from the page's JSON, and leaves starting it to the
 * subclass's a, which may throw ActivityNotFoundException.
 */
package com.youzan.androidsdk.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.youzan.androidsdk.event.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择文件事件：给出选择文件的 Intent 和 request code，由应用去打开，结果交回 receiveFile。
 */
public abstract class b implements EventListener {

    public abstract void a(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;

    @Override
    public String getEventName() {
        return "showFileChooser";
    }

    @Override
    public void handle(Context context, String data) {
        try {
            // If data is not valid JSON, the exception is printed and a is never called.
            JSONObject request = new JSONObject(data);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(request.optString("accept", "*/*"));
            a(context, intent, request.optInt("request_code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
