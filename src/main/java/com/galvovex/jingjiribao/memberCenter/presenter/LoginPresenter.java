/*
 * Runs two login flows and reports the result through LoginView.loginComplete, together with the
 * loginOthers flag. A plain login goes straight to MemberService.login. A third-party login either
 * calls loginByOther directly or first downloads the profile photo, loads the OSS upload config
 * (up to three attempts), uploads the photo on the UI thread, adds the uploaded URL as "faceUrl"
 * to extraParams, and then calls loginByOther. Each failure along the photo path ends with
 * loginComplete(null, loginOthers). The loginOthers, extraParams and retryCount fields are shared
 * by all of these nested callbacks.
 */
package com.galvovex.jingjiribao.memberCenter.presenter;

import android.app.Activity;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.OssUploadManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.memberCenter.api.MemberService;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.view.LoginView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

import java.util.HashMap;

import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

public class LoginPresenter implements ResponseCallback, BasePresenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();

    private Activity activity;

    private LoginView view;

    /**
     * Set by whichever login entry point ran last and read by every success handler when the
     * response arrives.
     */
    private boolean loginOthers = false;

    /**
     * Holds the caller's map by reference, so the photo path's put of "faceUrl" changes the
     * caller's map too.
     */
    private HashMap extraParams = new HashMap();

    /**
     * Counts config-load attempts for the current photo; it is reset after each successful
     * download.
     */
    private int retryCount = 0;

    public LoginPresenter(Activity activity, LoginView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void init() {

    }

    public void login(HashMap map) {
        loginOthers = false;
        MemberService.getInstance().login(map, this);
    }

    public void loginOthers(HashMap params,String photoUrl) {
        loginOthers = true;
        extraParams = params;
        // The photo step runs only when the URL is non-empty and valid; otherwise the login goes
        // out without it.
        if (!StringUtils.isEmpty(photoUrl) && StringUtils.isValidUrl(photoUrl)) {
            Logger.verbose(TAG, TAG + "-loginOthers-0-");
            downloadUserPhoto(photoUrl);
        } else {
            Logger.verbose(TAG, TAG + "-loginOthers-1-");
            MemberService.getInstance().loginByOther(extraParams, this);
        }
    }

    @Override
    public void onStart() {
        // Only requests that use this presenter as their callback reach here, so the photo path's
        // nested requests do not show loading this way.
        view.showLoading();
    }

    public void handleLoginSuccess(String entity) {
        Account account = Account.objectFromData(entity);
        // A third-party login needs a non-null account with isSuccess(); otherwise the view gets
        // null.
        if (loginOthers) {
            if (account != null && account.isSuccess()) {
                account.setIsThirdPartyLogin(true);
                view.loginComplete(account, loginOthers);
            } else {
                view.loginComplete(null, loginOthers);
            }
        } else {
            // A plain login passes any non-null account without checking isSuccess; a null account
            // skips loginComplete, but hideLoading still runs.
            if (account != null) {
                account.setIsThirdPartyLogin(false);
                view.loginComplete(account, loginOthers);
            }
        }
        view.hideLoading();
    }

    public void handleLoginFail(String error) {
        Logger.verbose(TAG, TAG + "-login-onFail-" +error);
        // The raw error is only logged, and the user sees a fixed string resource.
        view.showError(activity.getString(R.string.login_fail_try_again));
        view.hideLoading();
    }

    @Override
    public void onSuccess(Object o) {
        handleLoginSuccess((String) o);
    }

    @Override
    public void onFail(Object o) {
        handleLoginFail((String) o);
    }

    public void downloadUserPhoto(final String picUrl) {
        // The file is saved as "userphoto.png", and the callback receives the saved path as a
        // String.
        RequestHelper.getInstance().downloadFile(picUrl, "userphoto.png", new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handlePhotoSuccess((String) o);
            }

            @Override
            public void onFail(Object o) {
                handlePhotoFail((String) o);
            }

            public void handlePhotoSuccess(String filePath) {
                if (filePath != null && !filePath.equals("")) {
                    Logger.verbose(TAG, TAG + "-userPhotoFile-path-" + filePath);
                    // The reset comes before checkAndLogin so that each downloaded photo gets the
                    // full three config attempts.
                    retryCount = 0;
                    checkAndLogin(filePath);
                } else {
                    view.loginComplete(null, loginOthers);
                }
            }

            public void handlePhotoFail(String error) {
                Logger.verbose(TAG, TAG + "-downloadLoginOthersUserPhoto-onFail-" + error);
                view.loginComplete(null, loginOthers);
            }
        });
    }

    // loads the upload config, retrying at most three times before giving up
    private void checkAndLogin(final String filePath) {
        // With retryCount at 0, the config loads as attempts 1, 2 and 3. A fourth call ends
        // the flow with a null account.
        if (retryCount < 3) {
            retryCount++;
            // The success callback carries a Boolean status, and a failure leads to another
            // attempt.
            OssUploadManager.getInstance().loadUploadConfig(new ResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object o) {
                    handleConfigSuccess((Boolean) o);
                }

                @Override
                public void onFail(Object o) {
                    handleConfigFail((Boolean) o);
                }

                public void handleConfigSuccess(Boolean status) {
                    // A false status ends the flow with a null account.
                    if (status) {
                        // Only a true config status moves on to uploading the photo.
                        loginOtherPlatform(filePath);
                    } else {
                        view.loginComplete(null, loginOthers);
                    }
                }

                public void handleConfigFail(Boolean error) {
                    // Each failure re-enters checkAndLogin, and the retryCount guard is what ends
                    // this recursion.
                    checkAndLogin(filePath);
                }
            });
        } else {
            view.loginComplete(null, loginOthers);
        }
    }

    private void loginOtherPlatform(final String filePath) {
        Logger.verbose(TAG, TAG + "start loging other:result-0:" + filePath);
        // The upload is started inside runOnUiThread, so it begins on the main thread whichever
        // thread delivered the config result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OssUploadManager.getInstance().uploadFile(filePath, new ResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleUploadSuccess((String) o);
                    }

                    @Override
                    public void onFail(Object o) {
                        handleUploadFail((String) o);
                    }

                    public void handleUploadSuccess(String url) {
                        // An empty upload URL still lets the login go ahead, just without
                        // "faceUrl".
                        if (!StringUtils.isEmpty(url)) {
                            extraParams.put("faceUrl", url);
                            Logger.verbose(TAG, TAG + "start login other:result-1:" + extraParams.toString());
                        }
                        // This request uses its own callback rather than the presenter, so the
                        // presenter's onStart and handleLoginSuccess are not involved, and the
                        // same account checks are repeated below.
                        MemberService.getInstance().loginByOther(extraParams, new ResponseCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleLoginOtherSuccess((String) o);
                            }

                            @Override
                            public void onFail(Object o) {
                                handleLoginOtherFail((String) o);
                            }

                            public void handleLoginOtherSuccess(String entity) {
                                Account account = Account.objectFromData(entity);
                                // loginOthers is read when the response arrives; the branches
                                // mirror handleLoginSuccess.
                                if (loginOthers) {
                                    if (account != null && account.isSuccess()) {
                                        account.setIsThirdPartyLogin(true);
                                        view.loginComplete(account, loginOthers);
                                    } else {
                                        view.loginComplete(null, loginOthers);
                                    }
                                } else {
                                    if (account != null) {
                                        account.setIsThirdPartyLogin(false);
                                        view.loginComplete(account, loginOthers);
                                    }
                                }
                                view.hideLoading();
                            }

                            public void handleLoginOtherFail(String error) {
                                // A failed third-party login reports a null account.
                                view.loginComplete(null, loginOthers);
                            }
                        });
                    }

                    public void handleUploadFail(String error) {
                        // A failed photo upload ends the flow without attempting the login.
                        view.loginComplete(null, loginOthers);
                    }
                });
            }
        });
    }
}
