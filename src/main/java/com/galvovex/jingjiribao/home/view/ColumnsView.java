/*
 * View contract for a columns screen that receives the whole parsed ColumnsResponse at once.
 */
package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

/**
 * @ClassName: ColumnsView
 * 栏目列表
 */
public interface ColumnsView extends LoadingView{
    public void showColumns(ColumnsResponse response) ;
}
