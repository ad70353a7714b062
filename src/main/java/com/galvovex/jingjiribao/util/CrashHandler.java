package com.galvovex.jingjiribao.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Installed as the process-wide default handler through the singleton.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	@SuppressWarnings("unused")
	private Map<String, String> extraInfo = new HashMap<String, String>();
	@SuppressWarnings("unused")
	private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMdd_HH-mm-ss");
	private CrashHandler() {}
	public static CrashHandler getInstance() {
		return instance;
	}
	
	public void init(Context ctx) {
		context = ctx;
		// The previous handler is saved before replacing it, so unhandled cases can still be
		// passed on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// isHandled is true for any non-null throwable, so only a null throwable goes to the saved
		// handler unlogged.
		if (!isHandled(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), ex);
			try {
				// Sleep to process the exception
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
			// Stop the application's background processes
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// After a one-second pause, the exception goes to the saved handler; with none, the
			// package's background processes are stopped and this process is killed.
			am.restartPackage(context.getPackageName());
			
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * True whenever error is non-null.
	 */
	public boolean isHandled(Throwable error) {
		
		if (error != null) {
			return true;
		}
		
		return false;
	}

}
