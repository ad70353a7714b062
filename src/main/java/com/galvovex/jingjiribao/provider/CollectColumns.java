/*
 * Column names of the collectlib table, used in the table's CREATE and ALTER statements and in
 * CollectProvider's defaults and row lookups.
 */
package com.galvovex.jingjiribao.provider;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns supplies _ID, the autoincrement primary key.
 */
public class CollectColumns implements BaseColumns {
	
	public static final String COLLECT_TITLE = "COLLECT_TITLE";
	
	public static final String COLLECT_ABSTRACT = "COLLECT_ABSTRACT";
	
	public static final String COLLECT_ICON = "COLLECT_ICON";
	
	public static final String COLLECT_MIDDLE = "COLLECT_MIDDLE";

	public static final String COLLECT_URL = "COLLECT_URL";
	
	/**
	 * CollectProvider.insert fills this with the current time in milliseconds when the caller
	 * leaves it out.
	 */
	public static final String COLLECT_TIME = "COLLECT_TIME";
	
	public static final String COLLECT_NEWSID = "COLLECT_NEWSID";
	
	public static final String COLLECT_SHARE_URL = "COLLECT_SHARE_URL";
	
	public static final String COLLECT_ATTID = "COLLECT_ATTID";
	
	public static final String COLLECT_ACTIVE_TIME = "COLLECT_ACTIVE_TIME";
	
	/**
	 * Stored as the column name "columnId", in a different case style from the other names here.
	 */
	public static final String COLUMN_ID = "columnId";
	
	public static final String COLLECT_DATATYPE = "COLLECT_DATATYPE";
	
	public static final String COLLECT_EXTRADATA = "COLLECT_EXTRADATA";
	
	// every column of the collect table, for use as a query projection
	public static final String[] COLUMNS = { _ID, COLLECT_TITLE, COLLECT_ABSTRACT,COLLECT_ICON,COLLECT_MIDDLE,COLLECT_URL,COLLECT_TIME,
		COLLECT_NEWSID,COLLECT_SHARE_URL,COLLECT_ATTID,COLUMN_ID,COLLECT_ACTIVE_TIME,COLLECT_DATATYPE,COLLECT_EXTRADATA};
	
}
