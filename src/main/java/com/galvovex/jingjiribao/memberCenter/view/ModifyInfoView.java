/*
 * View callback that receives the result string of an info modification.
 */
package com.galvovex.jingjiribao.memberCenter.view;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface ModifyInfoView extends LoadingView {


    void modifyInfo(String result);
}
