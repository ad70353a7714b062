/*
 * View callback that receives the Account after login, together with the isContribute flag.
 */
package com.galvovex.jingjiribao.memberCenter.view;

import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface LoginView  extends LoadingView{

    void loginComplete(Account account, boolean isContribute);

}
