/*
 * Decides, once given a Context, whether to report that the user still needs binding. It first
 * fetches the open-app config and, when that is enabled, asks whether the user is already bound.
 * The BooleanCallback gets true only when the config is enabled and the user is not bound, and
 * false when the config is disabled. Request failures are only logged, and a finishing Activity
 * skips the second query. In those cases the callback is never called.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.app.Activity;
import android.content.Context;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.common.SdkInfo;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.model.config.OpenAppConfig;
import com.youzan.androidsdk.query.CheckBindUserQuery;
import com.youzan.androidsdk.query.OpenAppConfigQuery;

public class UserBindChecker implements ActionCallbacks.ContextCallback {

    /**
     * Invoked without a null check, so it must be non-null whenever a decision is reached.
     */
    private ActionCallbacks.BooleanCallback callback;

    public UserBindChecker(ActionCallbacks.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(final Context context) {
        HttpRequest.from(context).put("ua", SdkInfo.USER_AGENT)
                .intercept(new LoginRequiredChecker(true))
                .with(new OpenAppConfigQuery() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleConfig((OpenAppConfig) data);
                    }

                    protected void handleConfig(OpenAppConfig config) {
                        if (config.isEnabled()) {
                            // Non-Activity contexts always proceed; an Activity proceeds only
                            // while it is not finishing.
                            if (!(context instanceof Activity)
                                    || !((Activity) context).isFinishing()) {
                                HttpRequest.from(context)
                                        .intercept(new LoginRequiredChecker(true))
                                        .with(new CheckBindUserQuery() {
                                            @Override
                                            protected void onSuccess(Object data) {
                                                handleBindResult((Boolean) data);
                                            }

                                            protected void handleBindResult(Boolean result) {
                                                // Inverted: a bound user (true) yields false, and an
                                                // unbound one yields true.
                                                callback.onResult(!result);
                                            }

                                            @Override
                                            protected void onFailure(YouzanException exception) {
                                                // Only logged, so the callback gets no result when
                                                // the bind check fails.
                                                Logger.log(
                                                        (Object) ("check bind user failed:"
                                                                + exception));
                                            }
                                        });
                            }
                        } else {
                            // A disabled config reports false without querying bind status.
                            callback.onResult(false);
                        }
                    }

                    @Override
                    protected void onFailure(YouzanException exception) {
                        Logger.log((Object) "open app config query failed");
                    }
                });

    }
}
