/*
 * Shows a map of strings in a white, closable panel inside a PanelDialog; the panel exists only
 * once createContentView has run, so setData depends on that call having happened first.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class DataOverlay extends PanelDialog {
	private CloseDialogView dataPanel;
	
	public DataOverlay(Context context) {
		super(context);
	}
	
	@Override
	protected View createContentView(Context context, ViewGroup container) {
		dataPanel = new CloseDialogView(context);
		dataPanel.setBackgroundColor(0xFFFFFFFF);
		dataPanel.setOnCloseListener(this);
		
		return dataPanel;
	}
	
	public void setData(Map<String, String> data) {
		dataPanel.setData(data);
	}
}
