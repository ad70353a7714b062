/*
 * Sends the user's profile changes to the modifyUserInfo address and reports the outcome through a
 * ResponseCallback, following the same onStart, onSuccess and onFail rules as MemberService. It is
 * held as a lazily created singleton.
 */
package com.galvovex.jingjiribao.memberCenter.api;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoService {

    private static volatile UserInfoService instance;

    public CacheManager cache;

    private UserInfoService() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    /**
     * 获取实例
     */
    public static UserInfoService getInstance() {
        if (instance == null) {
            // This shares the EpaperApiManager.class lock with MemberService.getInstance, so the
            // first creation of either singleton contends for the same monitor.
            synchronized (EpaperApiManager.class) {
                if (instance == null) {
                    instance = new UserInfoService();
                }
            }
        }
        return instance;
    }


    public void modifyUserInfo(HashMap params, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();

        // The post is built with createLoginByOtherCall, which delegates to createLoginCall, so
        // the params map is posted to the modify address like any login request.
        MemberApi.getInstance().createLoginByOtherCall
                (MemberApi.getInstance().getModifyUserInfoUrl(), params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        if (null != callback) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (null != callback) {
                        // A non-2xx status and a transport failure both give onFail with an empty
                        // message.
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback) {
                    callback.onFail("");
                }
            }
        });
    }

}
