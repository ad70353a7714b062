/*
 * Posts user behavior events to the event endpoint through RequestHelper. reportEvent keeps
 * sending an event until one post of it succeeds; that success is remembered under a key built
 * from the logged-in uid and the event fields. reportEventAlways posts every time. The login
 * account is read from this class's own CacheManager under "login". The request body carries sid,
 * id, type and eventType.
 */
package com.galvovex.jingjiribao.newsdetail.model;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.Logger;

import java.util.HashMap;

/**
 * 用户行为性性上报
 */
public class UserBehaviorReporter {
    private volatile static UserBehaviorReporter instance;
    /**
     * The application CacheManager, used here only to read the stored login JSON.
     */
    private CacheManager cache;
    private UserBehaviorReporter() {
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    public static UserBehaviorReporter getInstance() {
        if (instance == null) {
            synchronized (UserBehaviorReporter.class) {
                if(instance == null){
                    instance = new UserBehaviorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报一次事件，如果事件数据已经成功上传过一次，无需再次上传
     * @param id
     * @param type
     * @param eventType
     * @param extra
     */
    public void reportEvent(String id,String type,String eventType,String extra){

        Account account=null;
        String loginStr = cache.getAsString("login");
        // A missing or blank login entry leaves account null, so the key uses "default" instead of
        // a uid.
        if (loginStr != null && !loginStr.trim().equals("")) {
            account = Account.objectFromData(loginStr);

        }
        // The key has the shape event_<uid|default>_<id>_<type>_<eventType>_<extra>. For example,
        // uid 7, id "100", type "1", eventType "read" and extra "x" give "event_7_100_1_read_x". A
        // null part appears as "null". extra affects only this key, not the posted parameters.
        StringBuffer cacheKeyBuffer=new StringBuffer();
        cacheKeyBuffer.append("event_");
        cacheKeyBuffer.append(account!=null?(""+account.getUid()):"default");
        cacheKeyBuffer.append("_").append(id);
        cacheKeyBuffer.append("_").append(type);
        cacheKeyBuffer.append("_").append(eventType);
        cacheKeyBuffer.append("_").append(extra);
        String key=cacheKeyBuffer.toString();
        // Both this lookup and the later write use RequestHelper's cache, not the cache field of
        // this class.
        String cacheValue=RequestHelper.getInstance().cache.getAsString(key);
        // Once a post with this key has succeeded, later calls skip the network entirely.
        if("success".equalsIgnoreCase(cacheValue)){
            return;
        }
        RequestHelper.getInstance().postWithParams(getEventUrl(), buildEventParams(id, type, eventType), new ResponseCallback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(Object obj) {//成功
                Logger.verbose("postUserBehavior","-postUserBehavior-onSuccess-"+obj);
                // Written only on success, so a failed post is tried again on the next call with
                // the same key.
                RequestHelper.getInstance().cache.put(key,"success");
            }
            @Override
            public void onFail(Object obj) {//失败
                Logger.verbose("postUserBehavior","-postUserBehavior-onFail-"+obj);
            }
        });
    }

    /**
     * Posts the same parameters as reportEvent but with no success check or cache write, so every
     * call sends a request.
     */
    public void reportEventAlways(String id,String type,String eventType,String extra){

        Account account=null;
        String loginStr = cache.getAsString("login");
        if (loginStr != null && !loginStr.trim().equals("")) {
            account = Account.objectFromData(loginStr);

        }
        if (account != null) {
            String uid = "" + account.getUid();
        }
        RequestHelper.getInstance().postWithParams(getEventUrl(), buildEventParams(id, type, eventType), new ResponseCallback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(Object obj) {//成功
                Logger.verbose("postUserBehavior","-postUserBehavior-onSuccess-"+obj);
            }
            @Override
            public void onFail(Object obj) {//失败
                Logger.verbose("postUserBehavior","-postUserBehavior-onFail-"+obj);
            }
        });
    }


    //事件上报地址
    private String getEventUrl() {
        return  "https://h5.portal.example/api/event";
    }
    //事件上报参数
    private HashMap buildEventParams(String id,String type,String eventType) {
        // A raw HashMap. Its sid comes from the post_sid string resource, which is a different
        // resource from the sid used in article URLs.
        HashMap map = new HashMap();
        map.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        map.put("id", id);
        map.put("type", type);
        map.put("eventType",eventType);
        return map;
    }
}
