/*
 * View callbacks for registration: an Account on completion, plus string results for the password
 * reset, validation-code loading and invited-code registration.
 */
package com.galvovex.jingjiribao.memberCenter.view;

import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface RegisterView extends LoadingView {

    void registComplete(Account account);

    void forgetPwd(String content);

    void loadvalidateCode(String content);

    void registInvitedCode(String content);
}
