/*
 * Base activity that stores itself, the application context and the application object on creation
 * and builds a semi-transparent night-mode mask view without attaching it. Helpers resolve
 * resource ids by name, read the device id and turn action codes into names.
 */
package com.galvovex.jingjiribao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseActivity extends Activity {
    private String TAG = "BaseActivity";
    protected ReaderApplication app = null;
    protected Activity activity;
    protected Context appContext;
    protected final int tabCount = 4;
    protected LinearLayout rootLayout = null;
    protected ArrayList<HashMap<String,String>> dataList = new ArrayList<>();
    protected int pageIndex = 0;
    protected int pageCount = 0;
    protected int selectedIndex = 0;
    protected int loadState = 0;
    protected View nightModeMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getApplicationContext();
        this.activity = this;
        if(app == null) {
            app = (ReaderApplication) getApplication();
        }
        nightModeMask = new View(this);
        nightModeMask.setId(R.id.view_nightmode_mask);
        // ARGB with alpha 0x80, so black at about half opacity.
        nightModeMask.setBackgroundColor(0x80000000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the self reference so the destroyed activity is not reached through this field.
        this.activity = null;
    }
    public int getID(Context context, String name) {
        // The qualified "package:id/name" form lets the type and package arguments be null; an
        // unknown name gives 0.
        int id = context.getResources().getIdentifier(context.getPackageName()+":id/"+name, null, null);
        return id;
    }
    public int getIDByLayout(Context context, String name) {
        // Same lookup for layouts: name "main" resolves package:layout/main, or 0 if absent.
        int id = context.getResources().getIdentifier(context.getPackageName()+":layout/"+name, null, null);
        return id;
    }


	public static String getIMEI(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission and may return null when the device has no such id.
		return telephonyManager.getDeviceId();

	}
	/**
	 * Maps codes 1, 2, 5, 6, 7, 8 and 9 to names; any other code, such as 3 or 4, gives UNKNOWN.
	 */
	public static String actionToString(int action){
        String result;
        switch (action){
            case 1:
                result = "ACTION_AUTHORIZING";
                break;
            case 2:
                result = "ACTION_GETTING_FRIEND_LIST";
                break;
            case 6:
                result = "ACTION_FOLLOWING_USER";
                break;
            case 5:
                result = "ACTION_SENDING_DIRECT_MESSAGE";
                break;
            case 7:
                result = "ACTION_TIMELINE";
                break;
            case 8:
                result = "ACTION_USER_INFOR";
                break;
            case 9:
                result = "ACTION_SHARE";
                break;
            default:
                result = "UNKNOWN";
        }
        return result;
    }
}
