/*
 * Checks that EventUploader.uploadEvents sends the stored events in one batch and removes the sent
 * ones from EventDatabase. The test seeds five events and reads the list of batches the upload URL
 * already holds. It then uploads and reads the list again: exactly one new batch must appear, with
 * its events grouped under camel-cased type keys, and only the event of unmapped type may stay in
 * the table.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    @Test
    public void storedEventsGoUpAsOneBatchGroupedByTypeAndLeaveTheDatabase() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        EventDatabase db = new EventDatabase(ctx).open();
        // The first argument is the type, which is read back as urlsign at the end. The 11th
        // argument, 3, becomes the entry's numeric row, and the 13th becomes its etime.
        db.insertEvent("appinit", "7", "", "", "", "", "", "", "", "", "3", "", "1000", "", "", "", "");
        // The sixth and seventh arguments come back as the click's aid and bid.
        db.insertEvent("articleclick", "7", "", "", "", "55", "12", "", "", "", "", "", "1001", "", "", "", "");
        db.insertEvent("appinit", "7", "", "", "", "", "", "", "", "", "", "", "1002", "", "", "", "");
        // The 15th argument is JSON text, and the batch carries it as a nested keywords object
        // rather than a string.
        db.insertEvent("nofavarticle", "7", "", "", "", "", "", "", "", "", "", "", "1003", "", "{\"k\":\"v\"}", "", "");
        // This type is unmapped, so it is not counted, not sent, and left in the table.
        db.insertEvent("unknown", "7", "", "", "", "", "", "", "", "", "", "", "1004", "", "", "", "");
        db.close();
        // Counting first lets the check below hold whatever batches the URL listed before.
        int before = batches().size();

        EventUploader.uploadEvents(ctx);

        JsonArray batches = batches();
        assertEquals(before + 1, batches.size());
        JsonObject batch = batches.get(batches.size() - 1).getAsJsonObject();
        assertEquals(AppConfig.appId, batch.get("appid").getAsString());
        // The count is four, not five, because the unknown event is left out. The two appinit
        // events share one key, which gives three keys.
        assertEquals(4, batch.get("count").getAsInt());
        JsonObject data = batch.getAsJsonObject("data");
        assertEquals(3, data.size());
        JsonArray appInit = data.getAsJsonArray("appInit");
        assertEquals(2, appInit.size());
        assertEquals(3, appInit.get(0).getAsJsonObject().get("row").getAsInt());
        assertEquals("1000", appInit.get(0).getAsJsonObject().get("etime").getAsString());
        // Events of the same type keep insertion order. The second appinit was stored with no row
        // value, so its entry has no row key.
        assertFalse(appInit.get(1).getAsJsonObject().has("row"));
        JsonObject click = data.getAsJsonArray("articleClick").get(0).getAsJsonObject();
        assertEquals("55", click.get("aid").getAsString());
        assertEquals("12", click.get("bid").getAsString());
        assertEquals("v", data.getAsJsonArray("nofavArticle").get(0).getAsJsonObject()
                .getAsJsonObject("keywords").get("k").getAsString());

        db.open();
        Cursor left = db.queryEvents();
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("unknown", left.getString(left.getColumnIndex("urlsign")));
        left.close();
        db.close();
    }

    private static JsonArray batches() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(ApiConfig.uploadUrl).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonArray();
        }
    }
}
