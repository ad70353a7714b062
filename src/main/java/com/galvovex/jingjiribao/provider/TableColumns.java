/*
 * Holds the projection arrays used when querying the app's tables, and each array begins with _ID.
 * NewsColumnAttDao reads COLUMN_ATT_COLUMNS by position, so reordering that array changes which
 * values getColumnAtt assigns.
 */
package com.galvovex.jingjiribao.provider;

import android.provider.BaseColumns;

public class TableColumns implements BaseColumns {

	public static final String[] COLUMN_COLUMNS = new String[] { _ID,
			"COLUMN_ID", "COLUMN_NAME", "COLUMN_VERSION" };

	public static final String[] NEWS_COLUMNS = new String[] { _ID, "NEWS_ID",
			"NEWS_COLUMN_ID", "NEWS_TITLE", "NEWS_ABSTRACT", "NEWS_URL",
			"NEWS_SAMLLPIC_PATH", "NEWS_BIGPIC_PATH", "NEWS_PUB_TIME",
			"NEWS_COMMENT_COUNTER", "NEWS_IS_READ", "NEWS_VERSION" };
	
	public static final String[] NEWS_READ_COLUMNS = new String[] { _ID, "NEWS_READ_ID",
	     "NEWS_READ_TIME"};
	public static final String[] AUTO_COMPLETE_COLUMNS = new String[] { _ID,
		     "AUTO_COMPLETE_TYPE", "AUTO_COMPLETE_TEXT",
		     "AUTO_COMPLETE_CREATE_TIME"};

	/**
	 * Order matters here: positions 1 to 3 are read as site id, type and version.
	 */
	public static final String[] COLUMN_ATT_COLUMNS = new String[] { _ID, "NEWS_SITEID",
		     "NEWS_COLUMN_ATT_TYPE", "NEWS_COLUMN_ATT_VERSION"};
}
