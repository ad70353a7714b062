/*
 * Runs the member-centre requests asynchronously and reports them through a ResponseCallback.
 * onStart fires synchronously before the request is queued; afterwards onSuccess receives the
 * response body's toString() form, or onFail is called, mostly with an empty message. Addresses
 * and Calls come from MemberApi, except in fetchData, which goes through RequestHelper. Successful
 * results of loadComments, register and forgetPassword are also written to the shared
 * CacheManager. A null callback is allowed everywhere, since each use is guarded.
 */
package com.galvovex.jingjiribao.memberCenter.api;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberService {

    private static volatile MemberService instance;
    public CacheManager cache;

    private MemberService() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    /**
     * 获取实例
     */
    public static MemberService getInstance() {
        if (instance == null) {
            // Locks on EpaperApiManager.class rather than this class; UserInfoService.getInstance
            // uses the same lock.
            synchronized (EpaperApiManager.class) {
                if (instance == null) {
                    instance = new MemberService();
                }
            }
        }
        return instance;
    }


    /**
     * 获取我的评论列表
     */
    public Call loadComments(final int rowNumber, String userID, final ResponseCallback callback) {
        // onStart runs on the caller's thread before any network work, so it comes before any
        // onSuccess or onFail.
        if (null != callback)
            callback.onStart();
        //获取缓存数据
        String cache_ = cache.getAsString("my_comment" + rowNumber);
        if (cache_ != null && !"null".equalsIgnoreCase(cache_) && cache_.length() > 0 && null != callback) {
        }

        // createCall builds a GET for the address from getMyCommentUrl; the Call is returned so
        // the caller can cancel it.
        final Call call = MemberApi.getInstance().createCall
                (MemberApi.getInstance().getMyCommentUrl(userID, rowNumber));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // A successful response with a null or empty body calls neither onSuccess nor
                    // onFail, so the caller is left after onStart with no outcome.
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // The cache is written before onSuccess, so a callback that reads
                        // "my_comment" + rowNumber already finds this page.
                        cache.put("my_comment" + rowNumber, response.body().toString());
                        if (null != callback) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (null != callback) {
                        // Non-2xx statuses and transport failures both report an empty message, so
                        // callers cannot tell them apart by the text.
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

        return call;
    }


    /**
     * 登录访问网络
     */
    public void login(final HashMap<String, String> params, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();

        // Login posts through createRegisterCall, which only delegates to createLoginCall, so it
        // is the same post as the other member calls.
        MemberApi.getInstance().createRegisterCall(MemberApi.getInstance().getLoginUrl(), params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only a successful status with a non-empty body reaches onSuccess, and the body
                // text is passed on as it is.
                if (response != null && response.isSuccessful()) {
                    Logger.verbose("loginService", "loginService-onResponse:" + response.toString());
                    if (response.body() != null && !response.body().toString().equals("")) {
                        if (null != callback) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (null != callback) {
                        // response is checked again only for logging, because this branch is also
                        // reached when response is null.
                        if (null != response) {
                            Logger.verbose("loginService", "loginService-onFailure:" + response.toString());
                        }
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback) {
                    Logger.verbose("loginService", "loginService-onFailure:" + t.getMessage());
                    callback.onFail("");
                }
            }
        });
    }

    /**
     * 三方登录
     */
    public void loginByOther(final HashMap<String, String> params, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();

        // Third-party login uses createLoginCall directly with the loginByOther address; its
        // result handling matches login except for the failure message below.
        MemberApi.getInstance().createLoginCall(MemberApi.getInstance().getLoginByOtherUrl(), params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    Logger.verbose("loginOthersService", "loginOthersService-onResponse:" + response.toString());
                    if (response.body() != null && !response.body().toString().equals("")) {
                        if (null != callback) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (null != callback) {
                        if (null != response) {
                            Logger.verbose("loginOthersService", "loginOthersService-onFailure:" + response.toString());
                        }
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback) {
                    Logger.verbose("loginService", "loginService-onFailure:" + t.getMessage());
                    // Unlike login, a transport failure here passes the exception message on, and
                    // that message can be null.
                    callback.onFail(t.getMessage());

                }
            }
        });
    }


    /**
     * 注册访问网络
     */
    public void register(HashMap<String, String> params, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();

        MemberApi.getInstance().createPostCall(MemberApi.getInstance().getRegisterUrl(), params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.verbose("registService", "registService,onResponse:" + response.toString());
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {

                        // Registration stores the raw body under key "login", the same entry that
                        // forgetPassword overwrites.
                        cache.put("login", response.body().toString());

                        if (null != callback) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.verbose("registService", "registService,onResponse:" + t.getMessage());
                if (null != callback) {
                    callback.onFail("");
                }
            }
        });
    }


    /**
     * Unlike the other methods, fetchData takes a ready-made address and returns nothing, so the
     * request cannot be cancelled through this service.
     */
    public void fetchData(final String url, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();

        // RequestHelper does the GET; the anonymous callback only translates its results, and its
        // own onStart stays empty because the outer callback was already started above.
        RequestHelper.getInstance().getRequest(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String throwable) {
                handleError(throwable);
            }

            @Override
            public void onStart() {
            }

            public void handleSuccess(String response) {
                //通过返回的json字符串是否为空判断response是否成功
                if (!StringUtils.isEmpty(response)) {
                    if (null != callback) {
                        callback.onSuccess(response);
                    }
                } else {
                    if (null != callback) {
                        callback.onFail("");
                    }
                }
            }

            public void handleError(String throwable) {
                if (null != callback) {
                    // Errors from RequestHelper are forwarded with their message unchanged.
                    callback.onFail(throwable);
                }
            }
        });
    }


    /**
     * 忘记密码
     */
    public void forgetPassword(final HashMap<String, String> params, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();
        // The forget-password address goes through createModifyUserCall, whose body is the same as
        // the other post helpers in MemberApi.
        MemberApi.getInstance().createModifyUserCall
                (MemberApi.getInstance().getForgetPasswordUrl(), params).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {

                        // A successful reset also replaces the "login" cache entry with this
                        // response body.
                        cache.put("login", response.body().toString());

                        if (null != callback) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (null != callback) {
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


    /**
     * 发送短信验证码
     */
    public void sendSmsCode(HashMap<String, String> params, final ResponseCallback callback) {
        if (null != callback)
            callback.onStart();
        // The SMS code address goes through createForgetPasswordCall, another plain post with the
        // given params.
        MemberApi.getInstance().createForgetPasswordCall
                (MemberApi.getInstance().getSmsCodeUrl(), params).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // This uses the same success test as the other calls: a 2xx status and a
                        // body whose toString() is not empty.
                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null && !response.body().toString().equals("")) {
                                if (null != callback) {
                                    callback.onSuccess(response.body().toString());
                                }
                            }
                        } else {
                            if (null != callback) {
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
