/*
 * Collects free-text feedback, shows a live character count, and sends the text with the app's sid
 * through RequestHelper's putWithParams. The submitting flag ties the parts together:
 * submitFeedback sets it just before the request and the response callbacks clear it. Every back
 * route (the toolbar home item, the hardware back key, onBackPressed) refuses to leave while it is
 * set. When nothing is being submitted, leaving with text typed goes to cancelAction and leaving
 * with an empty field simply finishes. A response whose JSON has "success" true shows a toast and
 * closes the screen.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedBackActivity extends BaseActivity {

	@Bind(R.id.img_left_navagation_back)
	ImageView imgLeftNavagationBack;
	@Bind(R.id.edt_feedback_content)
	TypefaceEditText edtFeedbackContent;
	@Bind(R.id.tv_feedback_wordnum)
	TypefaceTextView tvFeedbackWordnum;
	@Bind(R.id.btn_feedback_commit)
	Button btnFeedbackCommit;
	private String feedbackContent;
	/**
	 * Nothing in this class assigns account, so unless it is set from outside, submitFeedback uses
	 * uid "0" and the base_mobile_user string as nickname.
	 */
	public Account account = null;
	private String imei;
	private String uid;
	private String nickName;
	private boolean submitting = false;

	@Override
	protected void initBundleExtras(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.feedback_activity;
	}

	@Override
	protected void initView() {
		setSwipeBackEnable(false);
	}

	@Override
	protected void initData() {
		edtFeedbackContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The count uses the raw text, while validateContent checks the trimmed text, so
				// 999 characters plus two trailing spaces shows 1001 in red yet still passes
				// validation.
				tvFeedbackWordnum.setText(s.length() + "");
				if (s.length() > 1000) {
					tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
				} else {
					tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
				}
			}
		});

	}

	@OnClick({R.id.img_left_navagation_back, R.id.btn_feedback_commit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_left_navagation_back: //  返回
				this.onBackPressed();
				break;
			case R.id.btn_feedback_commit: // 提交
				submitFeedback();
				break;
		}
	}

	private void submitFeedback() {
		// Trimming here means text made only of spaces counts as empty in validateContent.
		feedbackContent = edtFeedbackContent.getText().toString().trim();

		if (account != null) {
			uid = "" + account.getUid();
			nickName = account.getNickName();
		} else {
			uid = "0";
			nickName = getString(R.string.base_mobile_user);
		}

		imei = getIMEI(mContext);

		// Validation runs after uid, nickname and device id have been gathered, and the request
		// map holds two entries, sid and the trimmed content.
		if (validateContent()) {
			hideKeyboard(edtFeedbackContent);

			HashMap params = new HashMap();
			params.put("sid", getResources().getString(R.string.post_sid));
			params.put("content", feedbackContent);

			// Set before the request goes out so that a back press during the round trip shows the
			// in-progress toast instead of leaving.
			submitting = true;
			postFeedback(getFeedbackUrl(), params);

		}
	}

	/**
	 * 隐藏虚拟键盘
	 */
	private void hideKeyboard(View mEditText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	private String getFeedbackUrl() {
		return "https://h5.cloudnews.example/api/feedBack?";
	}

	/**
	 * 获取手机唯一标识
	 */
	public static String getIMEI(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	private void postFeedback(String url, HashMap params) {
		// The callback casts both the success and the failure payload to String, so RequestHelper
		// has to deliver strings to this callback.
		RequestHelper.getInstance().putWithParams(url, params, new ResponseCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(Object obj) {
				handleSuccess((String) obj);
			}

			@Override
			public void onFail(Object obj) {
				handleFail((String) obj);
			}

			private void handleSuccess(String responseInfo) {
				// Cleared first, so even a null or empty response lets the user leave again. Such
				// a response skips the parsing block and shows no toast.
				submitting = false;
				Logger.verbose(TAG, TAG + "-postSubmitFeedback-onSuccess-" + responseInfo);
				if (responseInfo != null && !responseInfo.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo);
						// getBoolean throws JSONException when "success" is missing or not a
						// boolean, and that ends in the same retry toast as a false value.
						boolean success = jsonObject.getBoolean("success");
						if (success) {
							ToastUtils.showShort(mContext, getResources().getString(R.string.ask_feedback_submint_success));
							FeedBackActivity.this.finish();
						} else {
							ToastUtils.showShort(mContext, getString(R.string.upload_fail_replay));
						}
					} catch (JSONException e) {
						ToastUtils.showShort(mContext, getString(R.string.upload_fail_replay));
					}
					submitting = false;
				}
			}

			private void handleFail(String responseInfo) {
				// Any failure shows the retry toast and keeps the screen open with the typed text
				// intact.
				ToastUtils.showShort(mContext, getString(R.string.upload_fail_replay));
				Logger.verbose(TAG, TAG + "-postSubmitFeedback-onFail-" + responseInfo);
				submitting = false;
			}
		});
	}

	@Override
	protected boolean isToolbarVisible() {
		return true;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.voice_replay);
	}

	@Override
	public boolean canBackFinish() {
		return false;
	}

	@Override
	public void leftMoveEvent() {

	}

	@Override
	public void rightMoveEvent() {
		this.finish();
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The item is passed to super first, and this method then returns true for every item,
		// whether or not it matched home.
		if (item.getItemId() == R.id.home) {
			if (submitting) {
				ToastUtils.showShort(mContext, getString(R.string.baoliao_now_tijiao));
			} else {
				if (!edtFeedbackContent.getText().toString().equals("")) {
					cancelAction();
				} else {
					FeedBackActivity.this.finish();
				}
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here, and repeats from holding the key go to
		// super. The branch mirrors onBackPressed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (submitting) {
				ToastUtils.showShort(mContext, getString(R.string.baoliao_now_tijiao));
			} else {
				if (!edtFeedbackContent.getText().toString().equals("")) {
					cancelAction();
				} else {
					FeedBackActivity.this.finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (submitting) {
			ToastUtils.showShort(mContext, getString(R.string.baoliao_now_tijiao));
		} else {
			if (!edtFeedbackContent.getText().toString().equals("")) {
				cancelAction();
			} else {
				FeedBackActivity.this.finish();
			}
		}
	}

	private boolean validateContent() {
		// Rejects empty content and anything over 1000 characters, each with a long toast. Exactly
		// 1000 characters passes.
		if (StringUtils.isEmpty(feedbackContent)) {
			Toast.makeText(mContext, getString(R.string.input_replay_content), Toast.LENGTH_LONG).show();
			return false;
		} else if (feedbackContent.length() > 1000) {
			Toast.makeText(mContext, getString(R.string.input_replay_content_almit), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
}
