/*
 * Builds the member-centre endpoint addresses under one base URL and turns them into Retrofit
 * Calls through ApiService. The URL getters only concatenate strings; the create methods return a
 * Call that has not been sent, and the caller enqueues or executes it. Every create method first
 * replaces the shared static apiService with a fresh ServiceFactory.create result before using it.
 */
package com.galvovex.jingjiribao.memberCenter.api;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.api.ApiService;
import com.galvovex.jingjiribao.core.network.api.ServiceFactory;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;

import retrofit2.Call;

public class MemberApi {

    private MemberApi() {
    }

    private final static String TAG = MemberApi.class.getSimpleName();

    private static volatile MemberApi instance;
    private static String baseUrl = "https://h5.memberapi.example/api/";

    private static ApiService apiService;


    /**
     * Double-checked locking over the volatile instance; the first caller also creates the initial
     * apiService inside the lock.
     */
    public static MemberApi getInstance() {
        if (instance == null) {
            synchronized (MemberApi.class) {
                if (instance == null) {
                    instance = new MemberApi();
                    apiService = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }


    public Call createCall(String url) {
        apiService = ServiceFactory.create(ApiService.class);
        return apiService.get(url);
    }


    public String getMyCommentUrl(String userID, int rowNumber) {
        // Query parts are joined as they are: the sid string resource comes first, then userID and
        // rowNumber, so userID "42" and rowNumber 20 end the address with
        // "&userID=42&rowNumber=20".
        String url = baseUrl + "getMyComment?" +
                ReaderApplication.getInstace().getResources().getString(R.string.sid) +
                "&userID=" + userID + "&rowNumber=" + rowNumber;
        Logger.verbose(TAG, TAG + "-loadingData-" + url);
        return url;
    }

    /**
     * 创建post请求
     *
     * @param url    地址
     * @param params 参数
     * @return 请求call
     */
    public Call createPostCall(String url, HashMap<String, String> params) {
        apiService = ServiceFactory.create(ApiService.class);
        return apiService.post(url, params);
    }


    /**
     * 注册地址
     */
    public String getRegisterUrl() {
        // The address ends with "?" and carries no query itself; the fields travel in the map
        // passed to the post call.
        String url = baseUrl + "registerEx?";
        return url;
    }


    /**
     * 激活邀请码地址
     */
    public String getActivateInviteUrl() {
        String url = baseUrl + "activateInviteEx?";
        return url;
    }


    /**
     * Registration, login and third-party login all reach the same ApiService.post through
     * createLoginCall.
     */
    public Call createRegisterCall(String url, HashMap params) {
        return createLoginCall(url, params);
    }


    /**
     * 登录地址
     */
    public String getLoginUrl() {
        String url = baseUrl + "loginEx?";
        return url;
    }


    public Call createLoginCall(String url, HashMap params) {
        apiService = ServiceFactory.create(ApiService.class);
        return apiService.post(url, params);
    }

    /**
     * 第三方登录地址
     */
    public String getLoginByOtherUrl() {
        String url = baseUrl + "loginByOtherEx?";
        return url;
    }

    public Call createLoginByOtherCall(String url, HashMap params) {
        return createLoginCall(url, params);
    }


    /**
     * 修改用户信息地址
     */
    public String getModifyUserInfoUrl() {
        String url = baseUrl + "modifyUserInfo?";
        return url;
    }

    /**
     * This has the same body as createPostCall and createForgetPasswordCall; MemberService uses
     * this one for the forget-password address and createForgetPasswordCall for the SMS code
     * address.
     */
    public Call createModifyUserCall(String url, HashMap<String, String> params) {
        apiService = ServiceFactory.create(ApiService.class);
        return apiService.post(url, params);
    }

    public Call createForgetPasswordCall(String url, HashMap<String, String> params) {
        apiService = ServiceFactory.create(ApiService.class);
        return apiService.post(url, params);
    }

    //忘记密码
    public String getForgetPasswordUrl() {
        String url = baseUrl + "forgetPassword?";
        return url;
    }


    /**
     * 获取短信验证码地址
     */
    public String getSmsCodeUrl() {
        String url = baseUrl + "getSMSCode?";
        return url;
    }


}
