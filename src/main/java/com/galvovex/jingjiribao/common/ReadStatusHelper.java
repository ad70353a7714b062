/*
 * Tracks which news items were read by querying and inserting rows through the NewsReadProvider
 * content URI, and reads a string resource switch for whether read marking is on. markNewsRead
 * runs isNewsRead first, so an id that is already stored is not inserted again.
 */
package com.galvovex.jingjiribao.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.provider.NewsReadProvider;
import com.galvovex.jingjiribao.provider.TableColumns;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

public class ReadStatusHelper{

		public static boolean isMarkReadEnabled(Context context) {
			
			boolean bln = false;
			String isMarkRead = "";
			if (context != null) {
				isMarkRead = context.getString(R.string.list_mark_read_status);
				// Only the exact string "1" turns marking on; an empty value or any other text
				// returns false.
				if (!StringUtils.isEmpty(isMarkRead)&&"1".equals(isMarkRead)) {
					bln = true;
				}
			}
			
			return bln;
		}
		
		public static boolean isNewsRead(final Context context, final int newsId) {
			boolean bln = false;
			if (context != null) {
				final Uri url = NewsReadProvider.CONTENT_URI;
				Cursor cursor = null; 
				try {
					// Any row whose NEWS_READ_ID equals the id counts as read; the int id is
					// appended directly into the selection text.
					cursor = context.getContentResolver().query(url, TableColumns.NEWS_READ_COLUMNS, "NEWS_READ_ID = "+newsId, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						bln = true;
						cursor.close();
					}
				} catch(Exception e) {
					if(cursor != null){
						cursor.close();
					}
					bln = false;
				} finally {
					if(cursor != null){
						cursor.close();
					}
				}
			}
			return bln;
		}
		
		public static void markNewsRead(final Context context, final int newsId) {
			if (!isNewsRead(context, newsId)) {
				// Unlike isNewsRead, this method has no null check, so a null context fails at
				// the content resolver call.
				final Uri url = NewsReadProvider.CONTENT_URI;
				ContentValues values = new ContentValues();
				values.put("NEWS_READ_ID", newsId);
				context.getContentResolver().insert(url, values);
				Logger.verbose("newsRead","-ReadStatusHelper-newsRead-");
			}
		}
}
