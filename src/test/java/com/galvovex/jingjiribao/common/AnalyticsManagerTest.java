/*
 * Records a column visit, an article click, a favourite and a share through AnalyticsManager, then
 * calls onAppExit and reads back from the upload endpoint what was sent. The batch count is
 * compared before and after, and the new last batch must hold one entry per action plus one
 * appClose.
 */
package com.galvovex.jingjiribao.common;

import com.galvovex.sdk.ApiConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /** What the reader did is stored as events of the analytics SDK and goes up as one batch when the app exits. */
    @Test
    public void recordedActionsGoUpWhenTheAppExits() throws Exception {
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        analytics.recordColumn("要闻");
        analytics.trackArticleClick("要闻", "1001");
        analytics.commitCollectAnalysis("要闻", "1001");
        analytics.recordShare("1001", "12");
        // The endpoint keeps batches from earlier runs, so the count is taken first and exactly
        // one new batch is expected.
        int before = batches().size();

        analytics.onAppExit();

        JsonArray batches = batches();
        assertEquals(before + 1, batches.size());
        // The newest batch is the last element, and it is the one this exit sent.
        JsonObject data = batches.get(batches.size() - 1).getAsJsonObject().getAsJsonObject("data");
        assertEquals("要闻", data.getAsJsonArray("columnClick").get(0).getAsJsonObject().get("bid").getAsString());
        JsonObject click = data.getAsJsonArray("articleClick").get(0).getAsJsonObject();
        assertEquals("1001", click.get("aid").getAsString());
        assertEquals("要闻", click.get("bid").getAsString());
        assertEquals("1001", data.getAsJsonArray("articleFavorite").get(0).getAsJsonObject().get("aid").getAsString());
        assertEquals("12", data.getAsJsonArray("articleShare").get(0).getAsJsonObject().get("bid").getAsString());
        // The exit itself adds exactly one appClose event to the batch.
        assertEquals(1, data.getAsJsonArray("appClose").size());
    }

    private static JsonArray batches() throws Exception {
        // Reads everything stored at ApiConfig.uploadUrl as a single JSON array of batches.
        try (InputStreamReader in = new InputStreamReader(new URL(ApiConfig.uploadUrl).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonArray();
        }
    }
}
