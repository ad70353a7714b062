/*
 * Sends follow or unfollow requests for a topic and reports the outcome to a
 * TopicFollowResultView. followTopic builds the endpoint and a signed parameter map, then posts
 * it. On success it passes the raw response and the same type to the view. On failure it passes
 * null instead, and an empty success response reports nothing. detachView clears the view so
 * responses that arrive later are dropped.
 */
package com.galvovex.jingjiribao.topicPlus.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.crypto.SignUtils;
import com.galvovex.jingjiribao.topicPlus.view.TopicFollowResultView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class TopicFollowPresenter implements BasePresenter {

	private TopicFollowResultView view;
	/**
	 * Key passed to SignUtils.sign when building the sign parameter.
	 */
	private String signKey = "YOUR_SIGN_KEY";

	public TopicFollowPresenter(TopicFollowResultView view) {
		this.view = view;
	}

	@Override
	public void init() {

	}

	// 关注、取消关注话题的网址
	private String getFollowUrl() {
		// Removing "api/" from the base leaves the server root, and the follow path is appended
		// there, ending with "?".
		return "https://h5.appserver.example/api/".replace("api/", "") + "topicApi/topicFollow?";
	}

	/**
	 * The type is sent as given and echoed back to the view, so callers can tell a follow result
	 * from an unfollow result.
	 */
	public void followTopic(String userId, String topicId, int type) {
		// 4、topic：获取关注、取消关注话题的网址
		String url = getFollowUrl();

		// 5、topic：拼接参数
		HashMap<String, String> hashMap = createFollowParams(userId, topicId,type);

		// 6、topic：发起网络请求
		RequestHelper.getInstance().postWithParams(url, hashMap, new ResponseCallback() {

			@Override
			public void onSuccess(Object result) {
				handleSuccess((String) result);
			}

			@Override
			public void onFail(Object result) {
				handleFail((String) result);
			}

			@Override
			public void onStart() {

			}

			public void handleSuccess(String response) {
				// An empty success body is ignored rather than reported, so the view hears nothing
				// in that case.
				if (view != null && !StringUtils.isEmpty(response))
					view.followResult(response, type);
			}

			public void handleFail(String response) {
				// Failure is reported as a null response with the same type, which lets the view
				// tell failure apart from a real result.
				if (view != null)
					view.followResult(null, type);
			}
		});
	}

	// 7、topic：拼接参数
	private HashMap createFollowParams(String userId, String topicId,int type) {
		HashMap<String, String> hashMap = null;
		// 8、topic：拼接参数
		try {
			// The signed text is sid, userId and topicId joined with no separators, in that order.
			// It is built before the map, so a throw here leaves no map at all.
			String sign = SignUtils.sign(signKey, ReaderApplication.getInstace().getResources().getString(R.string.post_sid) + userId + topicId);
			hashMap = new HashMap<>();
			hashMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
			hashMap.put("topicID", topicId);
			hashMap.put("uid", userId);
			hashMap.put("sign", sign);
			hashMap.put("type", type + "");
			Logger.verbose("getTopicFollowHashMap", "getTopicFollowHashMap-hashMap:" + hashMap);
		} catch (Exception e) {
			// Any exception while signing or filling the map makes this method return null, and
			// that null map is what followTopic posts.
			hashMap = null;
		}
		return hashMap;
	}


	/**
	 * After this the view is null, so a request still in flight that finishes later does not
	 * call followResult.
	 */
	public void detachView() {
		if (view != null) {
			view = null;
		}
	}

}
