/*
 * Fetches the column list for the service view pager from a remote getColumns endpoint and hands
 * it to a ServiceViewPagerView. init only calls loadColumns, which requests the URL built by
 * buildColumnsUrl. The anonymous callback shows the loading state on start. On success it parses
 * the response into a ColumnsResponse; on failure it passes nulls. Either way it hides the loading
 * state at the end.
 */
package com.galvovex.jingjiribao.home.crypto;

import android.content.Context;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.view.ServiceViewPagerView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

public class ServiceColumnPresenter implements BasePresenter {
	private Context context;
	private String columnId;
	private ServiceViewPagerView pagerView;

	public ServiceColumnPresenter(Context context, String columnId,
			ServiceViewPagerView pagerView) {
		this.context = context;
		this.columnId = columnId;
		this.pagerView = pagerView;
	}

	@Override
	public void init() {
		loadColumns();
	}

	/**
	 * 获取服务模块viewpager的栏目数据
	 */
	public void loadColumns() {
		RequestHelper.getInstance().getRequest(
				buildColumnsUrl(columnId),
				new ResponseCallback() {
					@Override
					public void onStart() {
						pagerView.showLoading();
					}

					@Override
					public void onSuccess(Object response) {
						// The callback receives an Object, and this cast assumes the request layer
						// delivers the body as a String.
						onColumnsSuccess((String) response);
					}
					
					public void onColumnsSuccess(String response) {
						Logger.verbose("getColumn", "-getServiceViewPagerNewsListColumns-result-:"
								+ response);
						ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
						// Columns reach the view only when parsing succeeded and the columns list
						// is non-null; otherwise the view gets no call, but loading is still
						// hidden below.
						if (columnsResponse!=null && columnsResponse.columns!=null) {
							pagerView.getServiceViewPagerColumns(columnsResponse.column, columnsResponse.columns);
						}
						pagerView.hideLoading();
					}

					@Override
					public void onFail(Object response) {
						onColumnsFail((String) response);
					}
					
					public void onColumnsFail(String response) {
						pagerView.hideLoading();
						// On failure both arguments are null, so view implementations must accept
						// a null parent column and a null list.
						pagerView.getServiceViewPagerColumns(null,null);
					}
				});
	}
	
	/**
	 * 栏目列表接口
	 */
	public String buildColumnsUrl(String columnId) {
		// The sid string resource is inserted verbatim as the first query parameter, so columnId
		// "12" yields getColumns?<sid>&cid=12.
		String sid = ReaderApplication.getInstace().getResources()
				.getString(R.string.sid);
		return "https://h5.newaircloud.com/api/getColumns?"
				+ sid
				+ "&cid=" + columnId;
	}
}
