/*
 * Uploads queued analytics events in one batch. It reads every row from EventDatabase, groups rows
 * by AppEvents type in declaration order, passes each row's fields through EventParamBuilder, and
 * joins the JSON under camel-cased event names. The result is posted with app id, device id, time
 * and count through HttpPostTask on a single-thread executor, and the calling thread waits for it
 * before deleting the rows it sent.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * EventUploader类实现事件上传功能
 */
public class EventUploader {
	/**
	 * Sends all stored events as one request; the rows in the payload are deleted once the server
	 * has answered, so a failed or timed-out request leaves them for the next upload.
	 */
	public static void uploadEvents(Context ctx) {
		
		Log.i("REC", "收到发送事件数据的广播");
		// Collects "name":[...] segments joined by commas; it is wrapped in braces only when
		// posted.
		String allEvents = "";
		List<NameValuePair> params = null;
		EventDatabase eventDb = new EventDatabase(ctx);
		String eventStatDataString = "";
		int totalCount = 0;
		// Only ids that went into the payload are deleted, so events inserted while the upload
		// runs stay queued.
		List<Long> sentIds = new ArrayList<Long>();
		// Must come before queryEvents, which needs the database that open() sets.
		eventDb.open();
		Cursor cur = null;
		try {
			cur = eventDb.queryEvents();
			// 某个事件的所有上传数据：[{...},{},{}...]
			AppEvents[] events = AppEvents.values();
			// The cursor is scanned once per event type and each row is matched by its urlsign, so
			// a row whose urlsign equals no AppEvents name is never sent or deleted.
			for (int i = 0, len = events.length; i < len; ++i) {

				// 拿到当前遍历到的事件类型
				String targetEvent = String.valueOf(events[i]);

				String eventStatJson = "";
				
				while (cur.moveToNext()) {
					// 只处理当前事件类型的记录
					if (targetEvent.equals(cur.getString(cur.getColumnIndex("urlsign")))) {
						Map<String, Object> map = new HashMap<String, Object>();
						String id = cur.getString(cur.getColumnIndex("_id"));
						String uid = cur.getString(cur.getColumnIndex("uid"));
						String v = cur.getString(cur.getColumnIndex("v"));
						String mainVersion = cur.getString(cur.getColumnIndex("mainVersion"));
						String cname = cur.getString(cur.getColumnIndex("cname"));
						String aid = cur.getString(cur.getColumnIndex("aid"));
						String bid = cur.getString(cur.getColumnIndex("bid"));
						String rt = cur.getString(cur.getColumnIndex("rt"));
						String rule_view = cur.getString(cur.getColumnIndex("rule_view"));
						String param_view = cur.getString(cur.getColumnIndex("param_view"));
						String row = cur.getString(cur.getColumnIndex("row"));
						String rtype = cur.getString(cur.getColumnIndex("rtype"));
						String etime = cur.getString(cur.getColumnIndex("etime"));
						String rule = cur.getString(cur.getColumnIndex("rule"));
						String attrs = cur.getString(cur.getColumnIndex("attrs"));
						String separator = cur.getString(cur.getColumnIndex("separator"));
						String debug = cur.getString(cur.getColumnIndex("debug"));
						// Only an exact empty string drops a field; a null column still passes the
						// check and is put into the map.
						if (!"".equals(uid)) {
							map.put("uid", uid);
						}
						if (!"".equals(v)) {
							map.put("v", v);
						}
						if (!"".equals(mainVersion)) {
							map.put("mainVersion", mainVersion);
						}
						if (!"".equals(cname)) {
							map.put("cname", cname);
						}
						if (!"".equals(aid)) {
							map.put("aid", aid);
						}
						if (!"".equals(rt)) {
							map.put("rt", rt);
						}
						if (!"".equals(rule_view)) {
							map.put("rule_view", rule_view);
						}
						if (!"".equals(param_view)) {
							map.put("param_view", param_view);
						}
						if (!"".equals(row)) {
							// A non-numeric row value throws here, which ends the whole loop; rows
							// not yet in the payload stay for the next upload.
							map.put("row", Integer.parseInt(row));
						}
						if (!"".equals(rtype)) {
							map.put("rtype", rtype);
						}
						if (!"".equals(rule)) {
							map.put("rule", rule);
						}
						// For nofavarticle the attrs text is parsed into a JSON object and sent as
						// keywords, while every other type sends attrs as the raw string. Invalid
						// JSON throws and ends the loop like a bad row value.
						if ("nofavarticle".equalsIgnoreCase(targetEvent)) {
							if (!"".equals(attrs)) {
								map.put("keywords", JSONObject.parseObject(attrs));
							}
						} else {
							if (!"".equals(attrs)) {
								map.put("attrs", attrs);
							}
						}
						
						if (!"".equals(separator)) {
							map.put("separator", separator);
						}
						if (!"".equals(debug)) {
							map.put("debug", debug);
						}
						
						Map<String, Object> eventMap = new HashMap<String, Object>();
						// etime and bid are not put into the map; they reach
						// EventParamBuilder.build as separate arguments along with the event name.
						eventMap = new EventParamBuilder().build(ctx, targetEvent, etime, bid, map);
						// Counts rows, not event types; it becomes the count parameter and decides
						// whether any request is made.
						++totalCount;
						String eventInfo = JSONObject.toJSONString(eventMap);
						// 组装json串
						if (!"".equals(eventInfo)) {
							// With two rows, the first yields {a} and the second {a},{b}, ready to
							// sit inside the brackets.
							eventStatJson = "".equals(eventStatJson)? eventInfo: eventStatJson+","+eventInfo;
						}
						// 已组装进json串的记录，上传成功后从数据库中删除
						sentIds.add(Long.parseLong(id));
					}
				}
				
				// 如果最终json不为空，有事件数据，从事件名称到事件内的数据，组装json串
				String singleEventStatJson = "";
				// Each lowercase AppEvents name is mapped to its camel-cased key, for example
				// columnclick to columnClick and nofavarticle to nofavArticle.
				if (!"".equals(eventStatJson)) {
					String urlEvent = targetEvent;
					if (urlEvent.equals("appinit")) {
						urlEvent = "appInit";//应用开启事件
					}
					if (urlEvent.equals("appclose")) {
						urlEvent = "appClose";//应用关闭事件
					}
					if (urlEvent.equals("columnclick")) {
						urlEvent = "columnClick";//栏目点击事件
					}
					if (urlEvent.equals("articleclick")) {
						urlEvent = "articleClick";//文章点击事件 
					}
					if (urlEvent.equals("articleShow")) {
						urlEvent = "articleShow";//文章曝光事件
					}
					if (urlEvent.equals("articlecomment")) {
						urlEvent = "articleComment";//文章评论事件
					}
					if (urlEvent.equals("articlefavorite")) {
						urlEvent = "articleFavorite";//文章收藏事件
					}
					if (urlEvent.equals("articlereturn")) {
						urlEvent = "articleReturn";//文章回访事件
					}
					if (urlEvent.equals("recshow")) {
						urlEvent = "recShow";//推荐流事件
					}
					if (urlEvent.equals("articleshare")) {
						urlEvent = "articleShare";//文章分享事件
					}

					if (urlEvent.equals("articleview")) {
						urlEvent = "articleView";//文章浏览事件 
					}
					
					if (urlEvent.equalsIgnoreCase("nofavArticle")) {
						urlEvent = "nofavArticle";//文章未收藏事件
					}
					
					// For example "columnClick":[{...},{...}].
					singleEventStatJson = "\"" + urlEvent + "\":[" + eventStatJson + "]";
				}
				// 回到第一条记录之前，下一种事件从头遍历
				cur.moveToPosition(-1);
				if (!"".equals(singleEventStatJson)) {
					allEvents = "".equals(allEvents)? singleEventStatJson: allEvents + "," + singleEventStatJson;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("REC", e.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		// Closed before the network call; it is reopened only for the deletions.
		eventDb.close();
		
		Log.i("REC", "当前事件数量：" + totalCount);
		if (totalCount > 0) {
			String appId = AppConfig.appId;
			// Current time in epoch milliseconds, as a decimal string.
			String submitTime =  String.valueOf((new Date(System.currentTimeMillis())).getTime());
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appid",appId));
			params.add(new BasicNameValuePair("dev", DeviceInfo.getInstance(ctx).deviceId));
			params.add(new BasicNameValuePair("t",submitTime));
			params.add(new BasicNameValuePair("count", String.valueOf(totalCount)));
			// With two types this reads {"appInit":[...],"columnClick":[...]}.
			params.add(new BasicNameValuePair("data",
					"{" + allEvents + "}"));

			Log.i("REC", "请求url：" + ApiConfig.uploadUrl);
			Log.i("REC", "请求参数:" + params.toString());
			// A fresh executor for each upload; it is shut down at the end whatever the outcome.
			ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
			Future<String> taskFuture = taskExecutor.submit(new HttpPostTask(ApiConfig.uploadUrl, params));
			// 等待获取任务执行结果，设定5秒失效
			try {
				// Blocks the calling thread for up to five seconds. Deletion happens whenever a
				// result comes back and does not look at its content.
				eventStatDataString = taskFuture.get(5, TimeUnit.SECONDS);
				eventDb.open();
				for (Long sentId : sentIds) {
					eventDb.deleteEvent(sentId);
				}
				eventDb.close();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e("REC", e.toString());
			} catch (ExecutionException e) {
				// HttpPostTask threw, so nothing is deleted.
				e.printStackTrace();
			} catch (TimeoutException e) {
				// The task is not cancelled on timeout and shutdown lets it keep running, but the
				// rows stay queued.
				e.printStackTrace();
				Log.e("REC", e.toString());
			}
			Log.i("REC", "返回结果:" + eventStatDataString);
			taskExecutor.shutdown();  // 完成任务后需要关闭线程池
		}
		
	}
}
