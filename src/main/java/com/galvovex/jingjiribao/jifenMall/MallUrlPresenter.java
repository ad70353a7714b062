/*
 * Builds a query URL from a string resource plus an optional uid and redirect, sends it as a GET
 * through RequestHelper, and passes the outcome to the MallUrlCallback given at construction. On
 * success the JSON body's "mallUrl" field is decrypted with SignUtils and the stored key. A false
 * "success", a parse or decrypt exception, or a request failure all report null instead. Every
 * delivery first checks that the callback is not null. init does nothing.
 */
package com.galvovex.jingjiribao.jifenMall;

import android.net.Uri;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import org.json.JSONObject;

public class MallUrlPresenter implements BasePresenter {

    /**
     * May be null, in which case each result is silently dropped.
     */
    private MallUrlCallback callback;
    private String decryptKey = "YOUR_MALL_URL_DECRYPT_KEY";

    public MallUrlPresenter(MallUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init() {

    }

    /**
     * 获取去兑换的地址
     */
    public void fetchHomeMallUrl(String uid, String redirect) {
        final String mallUrl = buildMallUrl(uid, redirect);
        RequestHelper.getInstance().getRequest(mallUrl, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                parseResponse(s);
            }

            @Override
            public void onFail(String s) {
                handleFailure(s);
            }

            @Override
            public void onComplete() {

            }

            public void parseResponse(String response) {
                String realUrl = null;
                try {
                    JSONObject object = new JSONObject(response);
                    // getBoolean throws if "success" is absent or not a boolean, which falls to
                    // the catch. A false value leaves realUrl null without any error.
                    if (object.getBoolean("success")) {
                        String srcMallUrl = object.getString("mallUrl");
                        realUrl = SignUtils.decrypt(decryptKey, srcMallUrl);
                    }
                    Logger.verbose("getHomeMallUrl","-getHomeMallUrl-realUrl-" + realUrl);
                } catch (Exception e) {
                    // Any JSON or decrypt error reports null rather than a partly built value.
                    realUrl = null;
                }
                if (callback != null) {
                    callback.getHomeMallUrl(realUrl);
                }
            }

            public void handleFailure(String error) {
                if (callback != null) {
                    // The error text is discarded, so callers cannot tell a request failure from a
                    // parse failure.
                    callback.getHomeMallUrl(null);
                }
            }
        });
    }

    /*
    拼接url
     */
    private String buildMallUrl(String uid, String redirect) {
        StringBuilder sb = new StringBuilder();
        // The base ends with "?", so the sid resource text follows it directly as the first query
        // content.
        String baseUrl = "https://h5.mallservice.example/api/getMall?";
        StringBuilder sbSid = new StringBuilder();
        sbSid.append(ReaderApplication.getInstace().getResources().getString(R.string.sid));
        // Parameters are joined with a doubled ampersand; uid is appended without URL encoding
        // and redirect is URL encoded.
        sb.append(baseUrl)
                .append(sbSid.toString())
                .append(StringUtils.isEmpty(uid) ? "" : ("&&uid=" + uid))
                .append(StringUtils.isEmpty(redirect) ? "" : ("&&redirect=" + Uri.encode(redirect)));
        // Example: uid "42" and redirect "a b" give base + sid + "&&uid=42&&redirect=a%20b". Empty
        // uid and redirect give only base + sid.
        return sb.toString();
    }

}
