/*
 * Runs the share sheet for news items through ShareSDK's OnekeyShare and reports each result back
 * to the app and to the page that asked for it. showShare records the calling WebView and link,
 * picks an image, adds a copy-link button and adjusts the content per platform before showing the
 * sheet with this object as the listener. The listener methods turn each result into a Message and
 * hand it through UIHandler to handleMessage. That method shows toasts or notifications, reports
 * successful shares, and calls the page's xkyShareNotify function. The ids set by setShareParams
 * and the platform codes from setPlatformCodes are shared state that these reports read.
 */
package com.galvovex.jingjiribao.share;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * One process-wide instance serves as both the share listener and the Handler callback for its own
 * messages.
 */
public class ShareManager implements Handler.Callback, PlatformActionListener {
    private static volatile ShareManager instance;

    /**
     * Only the context passed on the very first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {

            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }

        return instance;
    }

    private Context context;
    private ShareManager() {
    }

    private ShareManager(Context context) {

        this.context = context;
        initShareSdk();
    }

    private void initShareSdk() {

        MobSDK.init(context.getApplicationContext());
        //执行异步调用
        Platform[] ps = {};
        // ps is always empty here, so the platform list is always fetched on a background thread.
        if (ps == null || ps.length == 0) {
            new Thread() {
                public void run() {
                    ShareSDK.getPlatformList();
                }
            }.start();
        }
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sina != null) {
            sina.SSOSetting(false);// true表示不使用SSO方式授权；false表示要使用SSO方式授权
        }


    }

    private WebView webView;
    /**
     * Holds the link from the latest showShare call until the next share result is handled, then
     * it is cleared.
     */
    private String callbackUrl;
    private String platformSubCode;//分享子类型
    public String platformTypeCode;//分享类型

    /**
     * Public share-target ids that go into behavior reports and analytics on copy-link and
     * successful shares; they keep the values of the last setShareParams call.
     */
    public String newsId;
    public String columnId;
    public String shareUrl;
    public String sourceId;

    /**
     * Call before showShare so that reports for that share carry the right news, column and source
     * ids.
     */
    public void setShareParams(String newsId, String columnId, String shareUrl, String sourceId) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.shareUrl = shareUrl;
        this.sourceId = sourceId;
    }

    /**
     * Does nothing without a context, and stops with a toast when title is empty or the text
     * "null". The text, title and link are captured as finals because the copy-link button and the
     * content callback run later, when the user picks a target.
     */
    public void showShare(final String text, final String title, String sharePicPath, String shareImageUrl, final String url, WebView webView) {
        this.webView = webView;
        this.callbackUrl = url;
        if (context == null) {
            return;
        }

        if (sharePicPath == null) {
            sharePicPath = "";
        }
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            Toast.makeText(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_no), Toast.LENGTH_SHORT).show();

            return;
        }


        OnekeyShare oks = new OnekeyShare();
        Logger.verbose("showShare", "imageUrl:" + shareImageUrl);

        // An http or https image URL wins over a local path; a non-empty URL with any other scheme
        // is not used and the local path is tried instead.
        if (!TextUtils.isEmpty(shareImageUrl) && (URLUtil.isHttpUrl(shareImageUrl) || URLUtil.isHttpsUrl(shareImageUrl))) {//优先使用url

            oks.setImageUrl(shareImageUrl);
        } else if (!TextUtils.isEmpty(sharePicPath)) {

            oks.setImagePath(sharePicPath);
        }
        // With neither image source given, the app icon is written once as a PNG under the
        // external share_image folder and that file is reused on later shares.
        if (TextUtils.isEmpty(sharePicPath) && TextUtils.isEmpty(shareImageUrl)) {
            String sharePath = FileUtils.externalDir + "/share_image/";
            String shareImagePath_str = sharePath + "share_icon.png";
            File shareIconFile = new File(sharePath);
            shareIconFile.mkdirs();
            File fie = new File(shareImagePath_str);
            if (!fie.exists()) {
                try {
                    fie.createNewFile();

                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    FileOutputStream fos = new FileOutputStream(fie);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            oks.setImagePath(shareImagePath_str);
        }

        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share_copylink);
        String label = context.getResources().getString(R.string.logo_share_copylink);
        // Title and link on two lines, used both for the clipboard copy and as the body for SMS
        // and email.
        final String finalUrl = title + "\n" + url;
        View.OnClickListener listener = new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // 使用剪切板
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cData = ClipData.newPlainText(context.getString(R.string.app_name), finalUrl);
                cm.setPrimaryClip(cData);
                Toast toast = Toast.makeText(context, ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy), Toast.LENGTH_SHORT);
                toast.show();
                try {
                    // The copy-link action is reported with type code "8"; any exception from the
                    // reporter is swallowed so the copy still completes and analytics still
                    // records it.
                    UserBehaviorReporter.getInstance().reportEvent(columnId, shareUrl, sourceId, "8");
                } catch (Exception e) {
                }
                AnalyticsManager.getInstance().recordShare(newsId, columnId);


            }
        };

        // customize the Logos
        oks.setCustomerLogo(enableLogo, label, listener);
        final String finalUrl2 = url;
        // Runs for the chosen platform just before sending and overwrites the defaults per
        // platform; several checks can match one name, so the later blocks for SMS and email
        // override text set earlier.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = platform.getName();
                Logger.info("title", "" + title);
                Logger.info("text", "" + text);
                Logger.info("finalUrl2", "" + finalUrl2);
                if (Email.NAME.equals(name) || ShortMessage.NAME.equals(name))// 邮件和信息
                {
                    {
                        paramsToShare.setTitle(title);


                    }

                }

                // Without text, QZone gets the title as its text and no title; otherwise both are
                // set. The site URL comes from BaseUrlManager.
                if (QZone.NAME.equals(name))//qzone
                {
                    {
                        if (StringUtils.isEmpty(text)) {
                            paramsToShare.setText(title);

                        } else {
                            paramsToShare.setTitle(title);
                            paramsToShare.setText(text);
                        }
                        paramsToShare.setTitleUrl(finalUrl2);
                        paramsToShare.setSite(ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                        paramsToShare.setSiteUrl(BaseUrlManager.getInstance().getBaseUrl());
                    }


                }
                if (QQ.NAME.equals(name)) {

                    {
                        paramsToShare.setTitle(title);


                        paramsToShare.setText(text);


                        paramsToShare.setTitleUrl(finalUrl2);
                    }

                }


                if (SinaWeibo.NAME.equals(name)) {
                    paramsToShare.setText(title + " " + finalUrl2);

                }

                if (Wechat.NAME.equals(name)) {

                    paramsToShare.setTitle(title);
                    if (!StringUtils.isEmpty(text)) {
                        paramsToShare.setText(text);
                    }

                }

                if (WechatMoments.NAME.equals(name)) {

                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                }
                // Both WeChat targets get the link and share type 4.
                if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
                    paramsToShare.setUrl(finalUrl2);
                    paramsToShare.setShareType(4);

                }
                if (ShortMessage.NAME.equals(platform.getName())) {
                    {


                        // SMS and email send the title-and-link text with no image URL.
                        paramsToShare.setText(finalUrl);

                        paramsToShare.setImageUrl(null);

                    }
                }
                if (Email.NAME.equals(platform.getName())) {
                    {
                        paramsToShare.setText(finalUrl);
                        paramsToShare.setImageUrl(null);
                    }
                }
                if (Facebook.NAME.equals(platform.getName())) {
                    String shareUrl = finalUrl2;
                    HashMap shareDic = StringUtils.parseUrlParams(shareUrl);
                    Object aid = shareDic.get("aid");
                    Object sc = shareDic.get("sc");
                    String newsParams = "newsid=" + aid + "_" + sc + "&app=1";


                    String[] newsUrl_strArray = shareUrl.split("[?]");
                    String newsUrl_str = "";
                    if (newsUrl_strArray != null && newsUrl_strArray.length > 0) {
                        newsUrl_str = newsUrl_strArray[0] + "?" + newsParams;
                    }
                    Logger.info("AAAAAAA:", "BBBB:" + newsUrl_str);

                    paramsToShare.setImageUrl(shareImageUrl);
                    paramsToShare.setText(title + "\n" + newsUrl_str);
                    paramsToShare.setUrl(newsUrl_str);
                    paramsToShare.setShareType(4);
                }


            }
        });
        // Facebook is hidden from the sheet unless the isShowFacebook string resource is exactly
        // "1".
        if (!"1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowFacebook))) {

            oks.addHiddenPlatform(Facebook.NAME);
        }


        // 启动分享GUI
        oks.setSilent(false);
        // Share results arrive in onComplete, onError or onCancel on this instance.
        oks.setCallback(this);
        oks.show(context);


    }


    @Override
    public boolean handleMessage(Message msg) {
        String tip;
        if (context == null) {
            return false;
        }

        switch (msg.what) {
            case 1: {
                tip = String.valueOf(msg.obj);
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                // Success is detected by comparing the toast text with the share_success string,
                // so reports fire only for share results and use the platform code set by
                // setPlatformCodes.
                if (this.context.getString(R.string.share_success).equals(tip)) {
                    try {
                        UserBehaviorReporter.getInstance().reportEvent(columnId, shareUrl, sourceId, platformTypeCode);
                    } catch (Exception e) {
                    }
                    AnalyticsManager.getInstance().recordShare(newsId, columnId);
                }
                // Tells the page the outcome only when showShare received a WebView; the escaped
                // result is placed inside single quotes in the script call.
                if (webView != null) {
                    if (this.context.getString(R.string.share_success).equals(tip)) {
                        // The first argument to buildShareNotifyParam is 1 for success, 0 for error and
                        // -1 for cancel.
                        String resultStr = StringUtils.buildShareNotifyParam(1, callbackUrl, platformSubCode);

                        webView.loadUrl("javascript: xkyShareNotify('" + escapeJsString(resultStr) + "')");
                    } else if (this.context.getString(R.string.share_error).equals(tip)) {
                        String resultStr = StringUtils.buildShareNotifyParam(0, callbackUrl, platformSubCode);

                        webView.loadUrl("javascript: xkyShareNotify('" + escapeJsString(resultStr) + "')");
                    } else if (this.context.getString(R.string.share_cancel).equals(tip)) {
                        String resultStr = StringUtils.buildShareNotifyParam(-1, callbackUrl,platformSubCode);

                        webView.loadUrl("javascript: xkyShareNotify('" + escapeJsString(resultStr) + "')");
                    }
                }
                // Clearing the link means a later result cannot notify the page with a stale URL.
                callbackUrl = null;
            }
            break;
            case 2: {
                String detailExpCls = "";
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        tip = this.context.getString(R.string.auth_success);
                        showNotification(2000, tip);
                    }
                    break;
                    case 2: {
                        // 失败
                        tip = this.context.getString(R.string.auth_error);
                        // obj is the Throwable from onError, and its simple class name decides
                        // whether a missing-client message is shown instead of the generic auth
                        // error.
                        detailExpCls = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(detailExpCls)
                                || "WechatTimelineNotSupportedException".equals(detailExpCls)) {
                            showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                        } else if ("GooglePlusClientNotExistException".equals(detailExpCls)) {
                            showNotification(2000, "GooglePlusClientNotExistException");
                        } else if ("QQClientNotExistException".equals(detailExpCls)) {
                            showNotification(2000, "QQClientNotExistException");
                        } else {
                            showNotification(2000, tip);
                        }


                    }
                    break;
                    case 3: {
                        // 取消
                        tip = this.context.getString(R.string.auth_cancle);
                        showNotification(2000, tip);
                    }
                    break;
                }

            }
            break;
            case 3: {
                // Delivered after a delay by showNotification to remove its notification.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        // Returning false reports the message as not consumed.
        return false;
    }


    private static String escapeJsString(String value) {
        String str = String.valueOf(value);
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Maps the platform to a report type code and a notify sub code. Facebook sets only the type
     * code, so the sub code keeps whatever the previous share left.
     */
    public void setPlatformCodes(Platform platform) {
        if (platform == null) {
            return;
        }
        if (ShortMessage.NAME.equals(platform.getName())) {// 短信
            platformTypeCode = "6";
            platformSubCode = "7";
        }
        if (Email.NAME.equals(platform.getName())) {
            //邮件
            platformTypeCode = "7";
            platformSubCode = "6";
        }
        if (Wechat.NAME.equals(platform.getName())) {
            //微信
            platformTypeCode = "1";
            platformSubCode = "2";
        }
        if (WechatMoments.NAME.equals(platform.getName())) {
            //微信朋友圈
            platformTypeCode = "2";
            platformSubCode = "1";
        }
        if (QQ.NAME.equals(platform.getName())) {
            //QQ
            platformTypeCode = "3";
            platformSubCode = "5";
        }
        if (QZone.NAME.equals(platform.getName())) {
            //QQ 空间
            platformTypeCode = "4";
            platformSubCode = "4";
        }
        if (SinaWeibo.NAME.equals(platform.getName())) {
            //新浪微博
            platformTypeCode = "5";
            platformSubCode = "3";
        }
        if (Facebook.NAME.equals(platform.getName())) {
            //Facebook
            platformTypeCode = "9";
        }
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Logger.verbose("onComplete", "onComplete:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 成功
                msg.what = 1;
                msg.obj = this.context.getString(R.string.auth_success);
            }
            break;
            case 9: {

                // The codes must be set here, before the message is posted, because handleMessage
                // reads them when it reports and notifies the page.
                setPlatformCodes(plat);


                // 成功
                res.size();
                msg.what = 1;
                msg.obj = this.context.getString(R.string.share_success);

                // A score event is committed only when the app flags a login and a cached account
                // can be parsed.
                if (ReaderApplication.getInstace().isLogins && getLoginAccount() != null)

                {

                    StatisticsManager.getInstance().commitScoreEvent("4", "" + getLoginAccount().getUid());
                }
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = plat;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }


    /**
     * Reads the "login" cache entry each time; returns null when it is missing or blank, otherwise
     * whatever Account.objectFromData gives.
     */
    public Account getLoginAccount() {

        String accountStr = CacheManager.getInstance(ReaderApplication.applicationContext).getAsString("login");
        Logger.verbose("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-" + accountStr);

        if (accountStr == null || accountStr.trim().equals("")) {
            return null;
        }

        Account accountResponse = null;

        accountResponse = Account.objectFromData(accountStr);

        return accountResponse;

    }

    @Override
    public void onError(Platform arg0, int action, Throwable t) {
        Logger.verbose("onError", "onError:" + action);
        Logger.verbose("onError", "throwable:" + t);
        Message msg = new Message();
        switch (action) {
            case 1: {
                // 失败
                msg.what = 1;
                msg.obj = this.context.getString(R.string.auth_error);
            }
            break;
            case 9: {
                msg.what = 1;
                msg.obj = this.context.getString(R.string.share_error);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = t;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform arg0, int action) {
        Logger.verbose("onCancel", "onCancel:" + action);
        Message msg = new Message();
        switch (action) {
            case 1: {
            }
            break;
            case 9: {

                setPlatformCodes(arg0);

                // 取消
                msg.what = 1;
                msg.obj = this.context.getString(R.string.share_cancel);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = arg0;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Shows one notification under a fixed id, replacing any earlier one, and when cancelTime is
     * positive posts a what 3 message to remove it after that many milliseconds. Any exception is
     * printed and not rethrown.
     */
    private void showNotification(long cancelTime, String text) {
        try {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(
                    app.NOTIFICATION_SERVICE);
            // 2147483647 / 13 is 165191049 in integer division, so the id is 165191050.
            final int id = Integer.MAX_VALUE / 13 + 1;
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon, text, when);
            PendingIntent.getActivity(app, 0, new Intent(), 0);

            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(id, notification);

            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, this);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


}
