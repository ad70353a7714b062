package com.galvovex.jingjiribao.digital.epaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.core.network.request.ServerWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EpaperArticleTest {

    @Test
    public void explore() throws Exception {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("cache_config",
                "{\"webUrl\":\"https://h5.readercloud.example/api/\",\"templateUrl\":\"https://static.example/template/localClientTemplate.zip\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("article_type", "99");
        bundle.putString("news_title", "经济日报：一季度国民经济开局良好");
        bundle.putInt("news_id", 1001);
        bundle.putString("column_url", "https://static.example/news/1001.js");
        bundle.putString("article_version", null);
        intent.putExtras(bundle);
        final EpaperNewsDetailService.EpapaerNewsDetailActivity activity = Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, intent).setup().get();
        ServerWait.until(() -> false);
        android.webkit.WebView web = (android.webkit.WebView) activity.mWebView.getView();
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
        File js = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PaperApp/localClientTemplate/article.js");
        System.out.println("JS " + js.exists() + " " + (js.exists() ? new String(java.nio.file.Files.readAllBytes(js.toPath()), "UTF-8").substring(0, 60) : ""));
        System.out.println("PRAISE " + activity.praiseNumTV.getText() + " COMMENTS " + activity.commentNumTV.getText());
        System.out.println("ERR " + activity.layoutError.getVisibility() + " CONTENT " + activity.findViewById(R.id.layout_newdetail).getVisibility());
        activity.praiseBtn.performClick();
        ServerWait.until(() -> activity.praiseCancleBtn.getVisibility() == View.VISIBLE);
        System.out.println("PRAISE2 " + activity.praiseNumTV.getText() + " " + ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        activity.collectBtn.performClick();
        System.out.println("COLLECT " + activity.collectCancleBtn.getVisibility() + " " + ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        activity.shareBtn.performClick();
        System.out.println("SHARE " + ShadowToast.getTextOfLatestToast() + " " + shadowOf(activity).getNextStartedActivity());
    }
}
