/*
 * Posts form parameters to two Youzan SSO endpoints, initToken and login, through RequestHelper
 * and reports the outcome to a ColumnLoadCallback. Each public method first builds its parameter
 * map with a private helper, then posts it to a fixed URL. The anonymous callback casts the
 * response to String and forwards it to the callback. The two requests are independent, and init
 * does nothing, so callers invoke initToken or login directly.
 */
package com.galvovex.jingjiribao.home.crypto;

import android.content.Context;

import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.view.ColumnLoadCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class YouzanLoginPresenter implements BasePresenter {
	private Context context;
	private com.youzan.androidsdk.b.a youzanClient ;
	private ColumnLoadCallback loginView;

	public YouzanLoginPresenter(Context context,com.youzan.androidsdk.b.a youzanClient,
			ColumnLoadCallback loginView) {
		this.context = context;
		this.youzanClient = youzanClient;
		this.loginView = loginView;
	}

	@Override
	public void init() {
	}

	/**
	 * The initToken endpoint is a fixed URL with no query string; all parameters travel in the
	 * posted map.
	 */
	private String getInitTokenUrl() {
		return "https://uic.youzan.com/sso/open/initToken";
	}

	private String getLoginUrl() {
		return "https://uic.youzan.com/sso/open/login";
	}

	/**
	 * Builds the initToken form body from the app id and secret. If anything inside the try
	 * throws, null is returned, and callers pass it on unchecked.
	 */
	private HashMap buildInitTokenParams(String youzan_appId,String youzan_appSecret) {
		HashMap hashMap = null;
		try {
			hashMap = new HashMap();
			hashMap.put("client_id", youzan_appId);//用户appid
			hashMap.put("client_secret", youzan_appSecret);//用户secret key

			// only the keys are logged so the secret stays out of the log
			Logger.verbose("====initTokenHashMap====", "initTokenHashMap-hashMap:" + hashMap.keySet());
		} catch (Exception e) {
			hashMap = null;
		}
		return hashMap;

	}

	/**
	 * Builds the login form body: the mobile value is sent as open_user_id, and gender is turned
	 * into text by concatenation, so 1 becomes "1". Any exception yields a null map instead of a
	 * partial one.
	 */
	private HashMap buildLoginParams(String youzan_appId,String youzan_appSecret,String mobile,String nick_name,
									 int gender, String telephone,String avatar,String extra,String device_id) {
		HashMap hashMap = null;
		try {
			hashMap = new HashMap();
			hashMap.put("client_id", youzan_appId);//用户appid
			hashMap.put("client_secret", youzan_appSecret);//用户secret key
			hashMap.put("open_user_id", mobile);
			hashMap.put("nick_name", nick_name);
			hashMap.put("gender", gender + "");
			hashMap.put("telephone",telephone);
			hashMap.put("avatar", avatar);
			hashMap.put("extra", extra);
			hashMap.put("device_id", device_id);
			// only the keys are logged so the secret stays out of the log
			Logger.verbose("====loginHashMap====", "loginHashMap-hashMap:" + hashMap.keySet());
		} catch (Exception e) {
			hashMap = null;
		}
		return hashMap;
	}

	/**
	 * 请求有赞initToken
	 */
	public void initToken(String youzan_appId,String youzan_appSecret) {
		// The map may be null if building failed; it is posted as is.
		HashMap initTokenHashMap = buildInitTokenParams(youzan_appId,youzan_appSecret);
		RequestHelper.getInstance().postWithParams(
				getInitTokenUrl(),
				initTokenHashMap,
				new ResponseCallback() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(Object response) {
						onInitTokenSuccess((String)response);
					}

					@Override
					public void onFail(Object response) {
						onInitTokenFail((String)response);
					}

					public void onInitTokenSuccess(String response) {
						// An empty response reaches neither onSuccess nor onFail of loginView, so
						// the caller receives no callback at all in that case.
						if (!StringUtils.isEmpty(response)) {

							Logger.info("===onSuccess===", "" + response);
							loginView.onSuccess(response);
						}
					}

					public void onInitTokenFail(String response) {
						Logger.info("===onFail===", "" + response);
						// The failure text is forwarded unchanged, so the callback must handle
						// whatever the request layer reports, including null.
						loginView.onFail(response);
					}
				});

	}

	/**
	 * login登录
	 */
	public void login(String youzan_appId,String youzan_appSecret,String mobile,String nick_name,
					  int gender, String telephone,String avatar,String extra,String device_id) {
		// Parameters are mapped one-to-one onto the login form fields, in the order taken by
		// buildLoginParams.
		HashMap loginHashMap = buildLoginParams(youzan_appId,youzan_appSecret,mobile,nick_name,
				gender,telephone,avatar,extra,device_id);
		RequestHelper.getInstance().postWithParams(
				getLoginUrl(),
				loginHashMap,
				new ResponseCallback() {
					@Override
					public void onStart() {

					}
                    @Override
					public void onSuccess(Object response) {
						onLoginSuccess((String)response);
					}

					@Override
					public void onFail(Object response) {
						onLoginFail((String)response);
					}

					public void onLoginSuccess(String response) {
						// As with initToken, an empty login response produces no callback to
						// loginView.
						if (!StringUtils.isEmpty(response)) {
							Logger.info("===onSuccess===", "" + response);
							loginView.onFail(response);
						}
					}

					public void onLoginFail(String response) {
						Logger.info("===onFail===", "" + response);
						loginView.onFail(response);
					}
				});

	}

}
