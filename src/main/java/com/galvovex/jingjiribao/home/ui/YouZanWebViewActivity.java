/*
 * Shows the Youzan mall page in a YouzanHybrid web view and connects the app's own login to it.
 * initView finds the views and reads the mall URL, then initData loads that URL and registers the
 * bridge listeners. When the page asks about login, the app either logs the current account in
 * through YouzanLoginPresenter, opens NewLoginActivity with request code 17, or fetches a guest
 * token; any token returned is synced into the web view. onActivityResult either finishes the
 * login flow or hands file results back to the page. Pull-to-refresh stays off until the first
 * page load finishes.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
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

public class YouZanWebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private YouzanHybrid youZanHybrid;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * The placeholder value is replaced in initView before initData reads it.
     */
    public String url ="url";


    @Override
    protected void initView() {
        youZanHybrid = (YouzanHybrid)findViewById(R.id.view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.RED);
        // This stays disabled until the load-finished listener in initYouzanBridge turns it on, so
        // the user cannot pull to refresh during the first load.
        swipeRefresh.setEnabled(false);
        // initData needs this assignment and the view lookups above to have run first, otherwise
        // it would load the placeholder or call a null youZanHybrid.
        url = getResources().getString(R.string.youZanMallUrl);

    }

    @Override
    protected void initData() {
        youZanHybrid.loadUrl(url);
        initYouzanBridge();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_youzan_webview3;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.youZanLeftName);
    }

    @Override
    public void onBackPressed() {
        // pageGoBack is expected to return false when the page has no history left, and only then
        // does Back close the activity.
        if (!youZanHybrid.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // The load-finished listener stops the spinner once the reload completes.
        youZanHybrid.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is the one the login screen is started with below, so this path runs
        // after that screen returns even if the result is not RESULT_OK; the results of screens
        // the page opened (a file chooser) go back to the page.
        if (requestCode == 17) {
            // After the login screen returns, this handler skips the readApp.isLogins check and
            // tries the Youzan login straight away with whatever account getAccountInfo now gives.
            // The reload below makes the page ask about login again, which triggers it.
            youZanHybrid.subscribe(new com.youzan.androidsdk.b.a() {
                @Override
                public void a(Context context,boolean isLogins) {
                    ColumnLoadCallback callback = new ColumnLoadCallback() {

                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFail(String result) {
                            // The presenter hands the login response to onFail here, and the token
                            // is synced only when the parsed message is exactly 登录成功. Otherwise a
                            // failure toast is shown.
                            if (result != null) {
                                YouZanBean youZanBean = new YouZanBean();
                                 youZanBean = YouZanBean.objectFromData(result);

                                if (youZanBean != null && youZanBean.getMsg().equals("登录成功")) {
                                    e_2 cartSync = new e_2();
                                    // The access token, cookie value and cookie key from the
                                    // response are copied into the e_2 object, which sync pushes
                                    // into the web view.
                                    cartSync.a(youZanBean.getData().getAccess_token());
                                    cartSync.c(youZanBean.getData().getCookie_value());
                                    cartSync.b(youZanBean.getData().getCookie_key());
                                    youZanHybrid.sync(cartSync);
                                }else {
                                    ToastUtils.showShort(mContext,"有赞商城登录失败");
                                }
                            }
                        }
                    };
                    Account userAccount =getAccountInfo();

                   YouzanLoginPresenter youzanLoginPresenter = new YouzanLoginPresenter(YouZanWebViewActivity.this, this, callback);

                    // With no account, for example when the user backed out of the login screen,
                    // the page steps back and the bridge listeners are registered again.
                    if (userAccount != null) {
                        youzanLoginPresenter.login(getResources().getString(R.string.youzanClientId),
                                getResources().getString(R.string.youzanClientSecret),
                                userAccount.getUid()+"",
                                userAccount.getNickName()+"",
                                userAccount.getSex(),
                                userAccount.getMobile()+"",
                                userAccount.getFaceUrl()+"",
                                "",
                                PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext())+"");
                    }
                    else{
                        youZanHybrid.pageGoBack();
                        initYouzanBridge();
                    }
                }
            });
            youZanHybrid.reload();
        } else {
            youZanHybrid.receiveFile(requestCode, data);
        }
    }


    private void initYouzanBridge() {
        c_2.a(true);
        youZanHybrid.subscribe(new com.youzan.androidsdk.b.a() {
            @Override
            public void a(final Context context, boolean isLogins) {
                //判断是否登录，如已登录则做处理
                if (readApp.isLogins) {
                    ColumnLoadCallback callback = new ColumnLoadCallback() {

                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFail(String result) {
                            if (result != null) {
                                YouZanBean youZanBean = new YouZanBean();
                                youZanBean = YouZanBean.objectFromData(result);

                                if (youZanBean != null && youZanBean.getMsg().equals("登录成功")) {
                                    e_2 cartSync = new e_2();
                                    cartSync.a(youZanBean.getData().getAccess_token());
                                    cartSync.c(youZanBean.getData().getCookie_value());
                                    cartSync.b(youZanBean.getData().getCookie_key());
                                    youZanHybrid.sync(cartSync);
                                }else {
                                    ToastUtils.showShort(mContext,"有赞商城登录失败");
                                }

                            }
                        }
                    };
                    Account userAccount =getAccountInfo();

                    YouzanLoginPresenter youzanLoginPresenter = new YouzanLoginPresenter(mContext, this, callback);

                    if (userAccount != null) {
                        youzanLoginPresenter.login(getResources().getString(R.string.youzanClientId),
                                getResources().getString(R.string.youzanClientSecret),
                                userAccount.getUid()+"",
                                userAccount.getNickName()+"",
                                userAccount.getSex(),
                                userAccount.getMobile()+"",
                                userAccount.getFaceUrl()+"",
                                "",
                                PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext())+"");
                    }
                } else {
                    // The page wants a logged-in user but the app has none, so the login screen
                    // opens with the two Youzan flags set. Its request code, 17, is the one
                    // onActivityResult checks for.
                    if (isLogins) {
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isYouzanLogin", true);
                        bundle.putBoolean("isYouzanFrom", true);
                        intent.putExtras(bundle);

                        startActivityForResult(intent,(17));
                    } else {
                        // Guest path: initToken fetches a token without user data. Only onSuccess
                        // with message "success" syncs it, and onFail does nothing.
                        ColumnLoadCallback callback = new ColumnLoadCallback() {

                            @Override
                            public void onSuccess(String result) {
                                if (result != null) {
                                    YouZanBean youZanBean = new YouZanBean();
                                    youZanBean = YouZanBean.objectFromData(result);

                                    if (youZanBean != null && youZanBean.getMsg().equals("success")) {
                                        e_2 cartSync = new e_2();
                                        cartSync.a(youZanBean.getData().getAccess_token());
                                        cartSync.c(youZanBean.getData().getCookie_value());
                                        cartSync.b(youZanBean.getData().getCookie_key());
                                        youZanHybrid.sync(cartSync);
                                    }

                                }
                            }

                            @Override
                            public void onFail(String result) {
                            }
                        };


                        YouzanLoginPresenter youzanLoginPresenter = new YouzanLoginPresenter(mContext, this, callback);

                        youzanLoginPresenter.initToken(getResources().getString(R.string.youzanClientId),
                                getResources().getString(R.string.youzanClientSecret));

                    }
                }
            }
        });



        /**
         * 开启页面
         */
        youZanHybrid.subscribe(new com.youzan.androidsdk.b.b() {
            @Override
            public void a(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // The page's own request code is kept, so the result comes back through
                // onActivityResult and, for any code other than 17, reaches receiveFile.
                startActivityForResult(intent, requestCode);
            }
        });

        /**
         * 加载结束，停止刷新并启用下拉刷新
         */
        youZanHybrid.subscribe(new e() {
            @Override
            public void a(Context context) {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
            }
        });

        /**
         * 分享接口
         */
        youZanHybrid.subscribe(new d() {
            @Override
            public void a(Context context, com.youzan.androidsdk.c.c.e shareData) {
                // The shared text joins the values of a() and e(), and g() becomes the subject. If
                // no installed app handles a text/plain ACTION_SEND, startActivity throws
                // ActivityNotFoundException.
                String content = shareData.a() + shareData.e();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.g());
                // This flag starts the share target in a new task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

            }
        });

    }

}
