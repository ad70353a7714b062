/*
 * Lists the _ID column and the comment columns that comment queries read from the newscommentlib
 * table, in this order.
 */
package com.galvovex.jingjiribao.provider;

import android.provider.BaseColumns;

public class CommentColumns implements BaseColumns {
	public static final String[] COMMENT_COLUMNS = new String[] { _ID,
			"NEWS_COMMENT_ID", "NEWS_COMMENT_CONTENT", "NEWS_COMMENT_USERNAME",
			"NEWS_COMMENT_COMMENTTIME", "NEWS_COMMENT_GREAT", 
			"NEWS_COMMENT_ARTICLEID", "NEWS_COMMENT_ARTICLETITLE", "NEWS_COMMENT_ATTR"};
}
