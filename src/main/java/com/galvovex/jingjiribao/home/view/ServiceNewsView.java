/*
 * View contract for the service news list: receives page rows as string maps and a paging flag
 * with the total item count.
 */
package com.galvovex.jingjiribao.home.view;

import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: ServiceNewsView
 */
public interface ServiceNewsView extends LoadingView {
	public void getServiceNewListData(
			ArrayList<HashMap<String, String>> newsArrayList);

	public void isHashNextPager(boolean hashNextPager, int totalCount);
}
