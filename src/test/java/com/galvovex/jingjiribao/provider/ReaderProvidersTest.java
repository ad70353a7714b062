/*
 * Exercises the collect and read-mark content providers through the app's ContentResolver.
 * CollectManager is checked for insert, lookup and delete by news id, and its stored row is read
 * back raw through CollectProvider. NewsReadProvider is written and queried directly, both with a
 * where clause and through the row URI that insert returns.
 */
package com.galvovex.jingjiribao.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.jingjiribao.newsdetail.model.CollectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReaderProvidersTest {

    @Test
    public void collectIsStoredFoundAndRemovedByNewsId() {
        CollectManager collects = CollectManager.getInstance();
        // Deleting an id that was never stored returns false, which also shows the table holds no
        // row for 301 at the start.
        assertFalse(collects.deleteCollect("301"));
        // This is taken before the insert, so the stored COLLECT_TIME must be at or after it.
        long before = System.currentTimeMillis();
        assertTrue(collects.insertCollect("标题", "https://img.cdn.example/a.png", "301", "0"));
        assertTrue(collects.isCollected("301"));
        assertFalse(collects.isCollected("302"));

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CollectProvider.CONTENT_URI,
                CollectColumns.COLUMNS, "COLLECT_NEWSID = ?", new String[]{"301"}, null);
        assertEquals(1, cursor.getCount());
        assertEquals("标题", cursor.getString(cursor.getColumnIndex(CollectColumns.COLLECT_TITLE)));
        // The image URL passed to insertCollect is not what COLLECT_URL holds: that column reads
        // back empty.
        assertEquals("", cursor.getString(cursor.getColumnIndex(CollectColumns.COLLECT_URL)));
        assertTrue(cursor.getLong(cursor.getColumnIndex(CollectColumns.COLLECT_TIME)) >= before);
        cursor.close();

        assertTrue(collects.deleteCollect("301"));
        assertFalse(collects.isCollected("301"));
    }

    @Test
    public void readMarkIsKeptPerNewsIdWithItsTime() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // Only the id is supplied, and NEWS_READ_TIME is filled in without the caller giving it,
        // as the positive time read below shows.
        values.put("NEWS_READ_ID", 88);
        Uri row = resolver.insert(NewsReadProvider.CONTENT_URI, values);
        assertNotNull(row);

        Cursor read = resolver.query(NewsReadProvider.CONTENT_URI, TableColumns.NEWS_READ_COLUMNS, "NEWS_READ_ID = 88", null, null);
        assertEquals(1, read.getCount());
        assertTrue(read.getLong(read.getColumnIndex("NEWS_READ_TIME")) > 0);
        read.close();
        Cursor unread = resolver.query(NewsReadProvider.CONTENT_URI, TableColumns.NEWS_READ_COLUMNS, "NEWS_READ_ID = 89", null, null);
        assertEquals(0, unread.getCount());
        unread.close();
        // The URI returned by insert addresses the single new row, so this query needs no
        // selection.
        Cursor byRow = resolver.query(row, TableColumns.NEWS_READ_COLUMNS, null, null, null);
        assertEquals(88, byRow.getInt(byRow.getColumnIndex("NEWS_READ_ID")));
        byRow.close();
    }
}
