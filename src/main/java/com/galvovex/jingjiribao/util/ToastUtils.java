package com.galvovex.jingjiribao.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	
	/**
	 * A single static toast is reused, so a new message replaces the one showing; it keeps the
	 * application context of the context passed on its first creation.
	 */
	private static Toast toast ;
	/**
	 * 显示短的toast提示
	 * @param context
	 * @param message
	 */
	public static void showShort(Context context , String message){

		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		}else{
			//复用同一个toast，只显示一条吐司提示
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();
	}

	/**
	 * 显示短的toast提示
	 * @param context
	 * @param resId
	 */
	public static void showShortRes(Context context , int resId){
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		}else{
			//复用同一个toast，只显示一条吐司提示
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();
	}

	
	/**
	 * 显示长的toast提示
	 * @param context
	 * @param message
	 */
	public static void showLong(Context context , String message){
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		}else{
			//复用同一个toast，只显示一条吐司提示
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		toast.show();
	}

}
