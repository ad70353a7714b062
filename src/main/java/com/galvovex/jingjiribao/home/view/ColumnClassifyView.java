/*
 * View contract for a column classification screen: adds to the loading callbacks one method that
 * receives the parsed classification response.
 */
package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

/**
 * @ClassName: ColumnClassifyView
 * 栏目分类列表
 */
public interface ColumnClassifyView extends LoadingView{
    public void showColumnClassify(ColumnClassifyResponse response) ;
}
