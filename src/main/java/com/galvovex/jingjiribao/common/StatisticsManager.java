/*
 * Sends score-change requests for user actions and reloads the user's base info, reporting both
 * through sticky AppSession.ScoreEvent posts on EventBus. commitScoreEvent POSTs the type, uid and
 * the post_sid resource. When the response reports a positive score, it shows a toast, posts the
 * increment, calls loadUserBaseInfo to fetch the new total, and sets a cache flag.
 * loadUserBaseInfo issues a GET whose body AccountBaseInfo parses. The lazily created singleton
 * keeps one CacheManager for that flag.
 */
package com.galvovex.jingjiribao.common;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 类 StatisticsManager
 * 积分及用户信息 相关内容
 */
public class StatisticsManager {
	// 私有构造函数
	private StatisticsManager() {

	}
	private static volatile StatisticsManager instance = null;
	/**
	 * Fetched once, when the singleton is built, from the application context.
	 */
	private CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstace());
	// 公共的静态get实例方法
	public static StatisticsManager getInstance() {
		// Double-checked creation: the volatile field lets this unlocked check see a fully built
		// instance, and the second check inside the lock stops two threads from each creating one.
		if (instance == null) {
			synchronized (UserBehaviorReporter.class) {
				if (instance == null) {
					instance = new StatisticsManager();
						}
			}
		}
		return instance;
	}
	//加载用户基本信息
	public void loadUserBaseInfo(final String uid){
		String url = buildUserInfoUrl(uid);
		RequestHelper.getInstance().getRequest(url, new ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFail(Object msg) {
				// The callback casts to String, so a response object of any other type throws
				// ClassCastException here.
				handleFail((String) msg);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String) data);
			}

			@Override
			public void onFinish() {
			}

			public void handleFail(String msg) {
				//do Nothing
			}

			public void handleSuccess(String data) {
				final AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(data);
				if (accountBaseInfo != null) {
					Logger.verbose(AnalyticsManager.TAG, AnalyticsManager.TAG + "-getUserBaseInfo-0-" + data);
					// Sticky posting keeps the latest ScoreEvent so that subscribers registered
					// later still receive it; this event carries the total score with 0 added.
					EventBus.getDefault().postSticky(new AppSession.ScoreEvent(accountBaseInfo.getScores(), 0, accountBaseInfo.getInviteNum(),accountBaseInfo.getInteraction()));
				}
			}
		});
	}
	//上传积分变更请求
	public synchronized  void commitScoreEvent(final String type,final String uid) {
		// The POST uses the post_sid resource, which is a different resource from the sid that
		// buildUserInfoUrl appends.
		String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
		String url = buildScoreEventUrl();
		HashMap params = buildScoreParams(sid, uid, type);
		RequestHelper.getInstance().postWithParams(url, params, new ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFail(Object msg) {
				handleFail((String) msg);
			}

			@Override
			public void onSuccess(Object data) {
				handleSuccess((String) data);
			}

			@Override
			public void onFinish() {
			}

			public void handleFail(String msg) {
				Logger.verbose("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior-onFail:"+msg);
			}

			public void handleSuccess(String data) {
				Logger.verbose("-CommitJiFenUserBehavior-", "-CommitJiFenUserBehavior-onSuccess-"+data);
				if(!StringUtils.isEmpty(data)){
					JiFenResponse jiFenResponse =  JiFenResponse.objectFromData(data);

					// All three conditions must hold: the response parsed, it reports success, and
					// its score is positive; a zero score shows nothing and skips the reload.
					if(jiFenResponse!=null&&jiFenResponse.isSuccess()&&jiFenResponse.getScore()>0) {
						// The toast text is the type's message, then the score, then the unit
						// string; for example, type "2" with score 5 gives the login message
						// followed by 5 and the unit.
						ToastUtils.showShort(ReaderApplication.getInstace(),getScoreMessage(type)+jiFenResponse.getScore()+ReaderApplication.getInstace().getString(R.string.scoreMallUnit));
						// This increment event has a total of 0 and a null interaction, and it
						// stays the sticky ScoreEvent until loadUserBaseInfo succeeds and posts
						// the total in its place.
						EventBus.getDefault().postSticky(new AppSession.ScoreEvent(0, jiFenResponse.getScore(), 0,null));
						loadUserBaseInfo(uid);
						// Marks the score mall URL for refresh; the lifetime argument is 4*60 =
						// 240, in whatever unit CacheManager uses.
						cache.put("score_mall_url_refresh", "1",4*60);
					}
				}
			}
		});


	}
	//构建加载用户信息URL
	private String buildUserInfoUrl(String uid) {
		String baseUrl = "https://h5.newsapp.example/api/getUserBaseInfo?";
		String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
		StringBuilder url = new StringBuilder(baseUrl);
		// The sid resource goes straight after "?" with no key, so it must contain its own key and
		// value; the uid follows as "&uid=".
		url.append(sid).append("&uid=").append(uid);
		return url.toString();
	}
	//构建积分变更URL
	private String buildScoreEventUrl() {
		String baseUrl = "https://h5.newsapp.example/api/scoreEvent?";
		StringBuilder url = new StringBuilder(baseUrl);
		// No query parameters are appended here, because the score parameters travel in the POST
		// body.
		return url.toString();
	}
	//积分变更参数
	private HashMap buildScoreParams(String sid, String uid, String uType) {
		HashMap params = new HashMap<>();
		params.put("sid", sid);
		params.put("uid", uid);
		params.put("uType",uType);
		return params;
	}
	private String getScoreMessage(String type){
		String message = null;
		// Any other type returns null, and a null type makes the string switch throw
		// NullPointerException.
		switch (type){

			/**
			 * 1	注册
			 2	登录
			 3	评论
			 4	分享
			 5	阅读
			 */
			case "1":
				message = ReaderApplication.getInstace().getResources().getString(R.string.jifen_register_success);
				break;
			case "2":
				message=ReaderApplication.getInstace().getResources().getString(R.string.jifen_login_success);
				break;
			case "5":
				message=ReaderApplication.getInstace().getResources().getString(R.string.jifen_read_success);
				break;
			case "3":
				message=ReaderApplication.getInstace().getResources().getString(R.string.jifen_commont_success);
				break;
			case "4":
				message=ReaderApplication.getInstace().getResources().getString(R.string.jifen_share_success);
				break;
		}
		return message;
	}

}
