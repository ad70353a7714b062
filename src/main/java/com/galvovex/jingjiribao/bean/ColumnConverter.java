/*
 * Builds a Column from a NewColumn by copying fields one at a time and translating the text style
 * label into the column's style value.
 */
package com.galvovex.jingjiribao.bean;

public class ColumnConverter {

	public static Column toColumn(NewColumn newColumn){

		Column column = new Column();

		column.columnId = newColumn.columnID;
		column.setColumnName(newColumn.columnName);
		column.setDescription(newColumn.description);
		// Each label is checked on its own. "专题库" maps to the same news code 201 as "新闻", and the
		// last three labels are copied as text. Any other label, including null, leaves
		// columnStyle null.
		if("新闻".equals(newColumn.columnStyle) )
			column.setColumnStyle(Column.TYPE_COLUMN_NEWS+"");
		if("读报".equals(newColumn.columnStyle) )
			column.setColumnStyle(Column.TYPE_CHANNEL_DIGITAL_NEWSPAPER+"");
		if("报料".equals(newColumn.columnStyle) )
			column.setColumnStyle(Column.TYPE_CHANNEL_DISCOLSE+"");
		if("服务".equals(newColumn.columnStyle) )
			column.setColumnStyle(Column.TYPE_CHANNEL_LOCAL_SERVICE+"");
		if("专题库".equals(newColumn.columnStyle) )
			column.setColumnStyle(Column.TYPE_COLUMN_NEWS+"");//专题库
		if("生活".equals(newColumn.columnStyle) )
			column.setColumnStyle("生活");
		if("推荐".equals(newColumn.columnStyle) )
			column.setColumnStyle("推荐");
		if("订阅".equals(newColumn.columnStyle) )
			column.setColumnStyle("订阅");
		column.setLinkUrl(newColumn.linkUrl);
		column.setTopCount(newColumn.topCount);
		column.setColumnImgUrl(newColumn.imgUrl);
		// Any nonzero isHide, for example 1 or -1, marks the column forbidden.
		column.setForbidden(newColumn.isHide==0?false:true);
		column.hasSubColumn = newColumn.hasSubColumn;
		column.setFullNodeName(newColumn.fullColumn);
		column.setKeyword(newColumn.keyword);
		return column;
	}
}
