/*
 * View contract for the service view pager that receives a parent column and its sub-columns.
 * ServiceColumnPresenter passes null for both when the request fails.
 */
package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.ArrayList;

/**
 * @ClassName: ServiceViewPagerView
 */
public interface ServiceViewPagerView extends LoadingView{
	public void getServiceViewPagerColumns(
			NewColumn apptColumnEntity,
			ArrayList<NewColumn> columnSubList);
}
