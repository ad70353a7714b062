/*
 * Handles a tap on a push notification. onStartCommand checks whether the app is in the
 * foreground. If it is not, SplashActivity is launched with the tap's extras unchanged. If it is,
 * buildTargetIntent reads the raw payload from the "getuiData" extra, picks a screen from its "ty"
 * field and fills that screen's arguments. The service stops itself after one start, whichever
 * branch runs.
 */
package com.galvovex.jingjiribao.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jingjiribao.base.ActivityStack;
import com.galvovex.jingjiribao.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.NewsSpecialActivity;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.ui.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveGeTuiData extends Service{
	private static final String TAG = ReceiveGeTuiData.class.getSimpleName();
	private Intent mIntent;
	private String getuiData;
	private ReaderApplication app;

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.verbose(TAG,"onStartCommand-isAppOnForeground: "+((ReaderApplication)getApplicationContext()).isAppOnForeground3(this));
		if(intent != null){
			app = (ReaderApplication)getApplicationContext();
			// When the app is not in the foreground, the splash screen gets the whole original
			// bundle, including getuiData, so the payload travels with the launch.
			if(!app.isAppOnForeground3(this)){//if app is not running, start activity
				mIntent = new Intent(ReceiveGeTuiData.this,SplashActivity.class);
				
				//传入个推透传的原始数据
				mIntent.putExtras(intent.getExtras());
				
				// NEW_TASK is needed because the activity is started from a Service context rather
				// than an Activity.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				Logger.verbose(TAG,TAG+"-onStartCommand-启动应用");
			}else{//if app is running, jump
				startActivity(buildTargetIntent(intent));
				Logger.verbose(TAG,TAG+"-onStartCommand-跳转到相应的页面");
			}

		}
		// Runs whether or not intent was null, ending the service after this single command.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private Intent buildTargetIntent(Intent orgIntent){
		Intent intent = null;
		JSONObject jsonObject;
		
		//获取个推透传的原始数据
		getuiData = orgIntent.getExtras().getString("getuiData");
		
		// Expects the extras built by GeTuiIntentService; isFromGeTui is copied into the target
		// screen's arguments.
		Bundle args = new Bundle();
		args.putBoolean("isFromGeTui", orgIntent.getExtras().getBoolean("isFromGeTui"));
		
		try {
			jsonObject = new JSONObject(getuiData);
			// optInt gives 0 for a missing "ty", which falls through to the article branch at the
			// end.
			int type = jsonObject.optInt("ty");
			//图集
			if (type == 1){
				intent = new Intent(this, ImageViewActivity.class);
				args.putInt("news_id", jsonObject.getInt("id"));
				args.putInt("column_id", 0);
				args.putInt("countPraise", 0);
			//专题
			}else if (type == 3){
				intent = new Intent(this, NewsSpecialActivity.class);
				args.putString("specialTitle", jsonObject.getString("ti"));
				// The same id string is passed as both the link id and the file id for the special
				// page.
				args.putString("linkID", jsonObject.getInt("id")+"");
				args.putString("fileID", jsonObject.getInt("id")+"");

			} else if (type == 6) {
				// 直播
				if ("0".equalsIgnoreCase(ReaderApplication
						.getInstace().getResources().getString(R.string.isLivingShowVideo))) {
					// A string resource picks the live screen: "0" chooses this picture-list
					// activity, and any other value chooses the video one below.
					intent = new Intent(this,
							LivingPicListItemDetailActivity.class);
				} else {
					intent = new Intent(this,
							LivingListItemDetailActivity.class);
				}
				SeeLiving seeLiving = new SeeLiving();
				String aid =  jsonObject.getString("aid");
				// aid is preferred as the file id; when it is empty or the literal text "null",
				// the payload id is used instead.
				if (aid != null && !aid.equalsIgnoreCase("null") && aid.length() > 0)
					seeLiving.fileId = aid;
				else
					seeLiving.fileId = jsonObject.getString("id");

				seeLiving.linkID = jsonObject.getString("id");
				seeLiving.title = jsonObject.getString("ti");

				args.putSerializable("seeLiving", seeLiving);
				args.putString("aid", aid);
			} else if (type == 4) {
				// 链接类新闻
				intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
				args.putInt("news_id", jsonObject.getInt("id"));
				args.putString("news_title",jsonObject.getString("ti"));
				args.putString("article_type",4+"");

			}else if (type == 101) {
				// 问吧
				intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
				args.putString("news_title",jsonObject.getString("ti"));
				args.putInt("isAskPlus",1);
				args.putInt("news_id", jsonObject.optInt("aid"));
				args.putString("article_type",101+"");

			}else if (type == 102) {
				// 问吧
				intent = new Intent(this, AskBarPlusDetailActivity.class);
				args.putString("news_title",jsonObject.getString("ti"));
				args.putInt("isAskPlus",1);
				args.putInt("news_id", jsonObject.optInt("aid"));
				args.putString("article_type",101+"");

			}else if (type == 103){
				intent = new Intent(this, TopicDetailActivity.class);
				args.putString("news_title",jsonObject.getString("ti"));
				args.putInt("isAskPlus",1);
				args.putInt("news_id", jsonObject.optInt("aid"));
				args.putString("article_type",102+"");
			//文章
			}else{
				// Any other type, including 0 and unknown values, opens the standard article
				// detail for the payload id.
				intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
				args.putInt("countPraise", 0);
				args.putInt("news_id", jsonObject.getInt("id"));
				args.putInt("column_id", 0);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		intent.putExtras(args);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		return intent;
	}

}
