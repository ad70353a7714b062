/*
 * View callback that receives the resulting Account from the forgotten-password flow, on top of
 * the loading callbacks.
 */
package com.galvovex.jingjiribao.memberCenter.view;

import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface ForgetPwdView extends LoadingView {

    void forgetComplete(Account account);
}
