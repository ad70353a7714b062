/*
 * View contract for column lists: besides the loading callbacks, it receives a hot list and a
 * second list of columns together in one call.
 */
package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.ArrayList;

/**
 * @ClassName: ColumnListView
 * 热点栏目列表
 */
public interface ColumnListView extends LoadingView{
    public void showColumnLists(ArrayList<NewColumn> resultHotNewColumnEntity, ArrayList<NewColumn> resuleNewColumnEntity);
}
