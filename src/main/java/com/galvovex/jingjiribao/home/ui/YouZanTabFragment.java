/*
 * Hosts a hybrid shop web view that loads the mall URL from resources, and connects the page's
 * callbacks to the app. setupYouzanBridge subscribes four handlers: one that logs the signed-in
 * account into the shop, fetches a guest token, or opens NewLoginActivity with request code 17;
 * one that forwards activity starts from the page; one that enables pull-to-refresh once a page
 * has loaded; and one that sends a plain-text share. Tokens returned by YouzanLoginPresenter reach
 * the page through mView.sync. onActivityResult re-subscribes the login handler and reloads the
 * page for code 17, and hands every other result to the view as a file result.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.bean.YouZanBean;
import com.galvovex.jingjiribao.home.crypto.YouzanLoginPresenter;
import com.galvovex.jingjiribao.home.view.ColumnLoadCallback;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.b.d;
import com.youzan.androidsdk.b.e;
import com.youzan.androidsdk.c_2;
import com.youzan.androidsdk.e_2;
import com.youzan.androidsdk.hybrid.YouzanHybrid;

public class YouZanTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.view)
    YouzanHybrid mView;
    @Bind(R.id.toorbar_back_lay)
    RelativeLayout mToolbarlay;
    @Bind(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    public String urlExtraKey = "url";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_youzan_webview3;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView() {
        mToolbarlay.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pull-to-refresh stays off until the load-complete handler enables it, so it cannot fire
        // before the first page finishes loading.
        refreshLayout.setEnabled(false);
        // Handlers are subscribed before loadUrl so callbacks raised during the first load are
        // handled.
        setupYouzanBridge();

        String url = getResources().getString(R.string.youZanMallUrl);

        mView.loadUrl(url);

    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    public void onRefresh() {
        // The refresh spinner is cleared by the load-complete handler, not here.
        mView.reload();
    }

    private void setupYouzanBridge() {
        c_2.a(true);
        mView.subscribe(new com.youzan.androidsdk.b.a() {
            @Override
            public void a(Context context, boolean b) {
                // Three cases: an app-signed-in user is logged into the shop; a signed-out user is
                // sent to the login screen when b is true; otherwise a guest token is requested.
                if (readApp.isLogins) {
                    ColumnLoadCallback callback = new ColumnLoadCallback() {
                        @Override
                        public void onSuccess(String url) {

                        }

                        @Override
                        public void onFail(String error) {
                            // The login response is examined in onFail. A body whose msg equals
                            // "登录成功" syncs the token; any other msg, or an unparsable body, shows
                            // the failure toast; a null argument does nothing.
                            if (error != null) {
                                YouZanBean youZanBean = new YouZanBean();
                                youZanBean = YouZanBean.objectFromData(error);
                                if (youZanBean != null && youZanBean.getMsg().equals("登录成功")) {
                                    //同步登陆token
                                    e_2 syncCart = new e_2();
                                    // The access token and the cookie value and key from the
                                    // response data are copied onto the object handed to
                                    // mView.sync.
                                    syncCart.a(youZanBean.getData().getAccess_token());
                                    syncCart.c(youZanBean.getData().getCookie_value());
                                    syncCart.b(youZanBean.getData().getCookie_key());
                                    mView.sync(syncCart);
                                } else {
                                    ToastUtils.showShort(context, "有赞商城登录失败");
                                }
                            }
                        }
                    };
                    Account account = getAccountInfo();
                    YouzanLoginPresenter loginPresenter = new YouzanLoginPresenter(context, this, callback);
                    // With no stored account, no login call is made and the callback never fires,
                    // so the page gets no token.
                    if (account != null) {
                        // Arguments are the client id and secret from resources, then uid,
                        // nickname, sex, mobile, face URL, an empty string and the push client id;
                        // concatenation with "" turns a null value into the text "null".
                        loginPresenter.login(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret), "" + account.getUid(), "" + account.getNickName(), account.getSex(), "" + account.getMobile(), "" + account.getFaceUrl(),
                                "", "" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()));
                    }
                } else if (b) { //未登录且需要登录时打开登录页
                    Intent mIntent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isYouzanLogin", true);
                    bundle.putBoolean("isYouzanFrom", true);
                    mIntent.putExtras(bundle);
                    // Code 17 must match the check in onActivityResult, which treats that code as
                    // the return from login.
                    startActivityForResult(mIntent, 17);
                } else {
                    //游客登录，初始化有赞token
                    ColumnLoadCallback callback = new ColumnLoadCallback() {
                        @Override
                        public void onSuccess(String info) {
                            if (info != null) {
                                YouZanBean youZanBean = new YouZanBean();
                                youZanBean = YouZanBean.objectFromData(info);
                                // Guest tokens are synced only when msg equals "success"; other
                                // replies and onFail are ignored without any message.
                                if (youZanBean != null && youZanBean.getMsg().equals("success")) {
                                    //同步登陆token
                                    e_2 syncCart = new e_2();
                                    syncCart.a(youZanBean.getData().getAccess_token());
                                    syncCart.c(youZanBean.getData().getCookie_value());
                                    syncCart.b(youZanBean.getData().getCookie_key());
                                    mView.sync(syncCart);
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    };
                    YouzanLoginPresenter loginPresenter = new YouzanLoginPresenter(context, this, callback);
                    // Guest initialisation sends only the client credentials, no user data.
                    loginPresenter.initToken(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret));
                }

            }
        });
        //转发页面发起的startActivityForResult
        mView.subscribe(new com.youzan.androidsdk.b.b() {
            @Override
            public void a(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // The result comes back to this fragment's onActivityResult; codes other than 17
                // go to receiveFile, while a page request using 17 would be handled as the login
                // return.
                startActivityForResult(intent, i);
            }
        });
        //监听页面加载完成接口
        mView.subscribe(new e() {
            @Override
            public void a(Context context) {
                // Stops the spinner from a manual refresh and turns pull-to-refresh on once any
                // page has loaded.
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        });

        //监听页面触发分享事件回调
        mView.subscribe(new d() {
            @Override
            public void a(Context context, com.youzan.androidsdk.c.c.e shareData) {
                // The share text is the return values of two shareData calls joined with no
                // separator; a third call supplies the subject.
                String shareContent = shareData.a() + shareData.e();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.g());
                // NEW_TASK lets the chooser start from the context that this callback runs in.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            // Replaces the login handler: a user who is now signed in gets the same login flow as
            // in setupYouzanBridge, and one who is still signed out is sent back a page instead of
            // to the login screen again.
            mView.subscribe(new com.youzan.androidsdk.b.a() {
                @Override
                public void a(Context context, boolean loginRequired) {
                    if (readApp.isLogins) {
                        ColumnLoadCallback callback = new ColumnLoadCallback() {
                            @Override
                            public void onSuccess(String url) {

                            }

                            @Override
                            public void onFail(String error) {
                                if (error != null) {
                                    YouZanBean youZanBean = new YouZanBean();
                                    youZanBean = YouZanBean.objectFromData(error);
                                    if (youZanBean != null && youZanBean.getMsg().equals("登录成功")) {
                                        //同步登陆token
                                        e_2 syncCart = new e_2();
                                        syncCart.a(youZanBean.getData().getAccess_token());
                                        syncCart.c(youZanBean.getData().getCookie_value());
                                        syncCart.b(youZanBean.getData().getCookie_key());
                                        mView.sync(syncCart);
                                    } else {
                                        ToastUtils.showShort(context, "有赞商城登录失败");
                                    }
                                }
                            }
                        };
                        Account account = getAccountInfo();
                        YouzanLoginPresenter loginPresenter = new YouzanLoginPresenter(context, this, callback);
                        if (account != null) {
                            loginPresenter.login(getResources().getString(R.string.youzanClientId), getResources().getString(R.string.youzanClientSecret), "" + account.getUid(), "" + account.getNickName(), account.getSex(), "" + account.getMobile(), "" + account.getFaceUrl(),
                                    "", "" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()));
                        }
                    } else {
                        //未登录时返回上一页并重新注册回调
                        mView.pageGoBack();
                        // Re-subscribes all four handlers, restoring the original login handler
                        // that opens the login screen on request.
                        setupYouzanBridge();
                    }
                }
            });
            // Reloads so the page is fetched again under the newly subscribed handler and the
            // current login state.
            mView.reload();
        } else {
            //页面打开的界面（如选择文件）的结果交回页面
            mView.receiveFile(requestCode, data);
        }
    }
}
