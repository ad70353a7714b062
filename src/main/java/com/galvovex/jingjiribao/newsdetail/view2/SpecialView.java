/*
 * Contract for a special-topic view that gets its data as a map of string keys to string values,
 * in addition to the LoadingView callbacks.
 */
package com.galvovex.jingjiribao.newsdetail.view2;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.HashMap;

public interface SpecialView extends LoadingView {
    /**
     * 显示专题数据
     */
    void getSpecialData(HashMap<String, String> news);

}
