/*
 * Callback that takes the raw response text on success or failure.
 */
package com.galvovex.jingjiribao.home.view;

/**
 * @ClassName: ColumnLoadCallback
 * 加载完成后的回调
 */
public interface ColumnLoadCallback{
    void onSuccess(String json);
	void onFail(String json);
}
