/*
 * Holds one news column or channel as the app uses it: identity, name, images, type and display
 * style codes, link, ordering, and UI flags such as hidden, chosen and clicked. The integer
 * constants group codes by range: channel types in the 100s, column types in the 200s, position
 * types in the 4000s, bottom-bar types in the 5000s, and article-data types at 0 and in the 500s.
 * columnStyle and columnType hold such codes as strings. ColumnConverter builds instances from
 * NewColumn. Equality and hashing depend on columnId alone, so two objects with the same id
 * collapse into one entry in sets and maps.
 */
package com.galvovex.jingjiribao.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Column implements Serializable {
	/**
	 * Keeping this value fixed lets previously serialized instances still deserialize after
	 * compatible field changes; changing it makes those reads fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3563794809210853295L;

	public static final int TYPE_CHANNEL_NEWS_PAGE = 101; // 新闻版类型
	public static final int TYPE_CHANNEL_DIGITAL_NEWSPAPER = 102; // 数字报类型
	public static final int TYPE_CHANNEL_DISCOLSE = 109; // 报料
	public static final int TYPE_CHANNEL_LOCAL_SERVICE = 103;// 本地服务类型
	public static final int TYPE_CHANNEL_INTERACTION = 104; // 互动类型
	public static final int TYPE_CHANNEL_POINT_STORE = 105; // 积分商城
	public static final int TYPE_CHANNEL_WEB = 106; // web页面
	public static final int TYPE_CHANNEL_PS = 108; // ps读者需求

	public static final int TYPE_CHANNEL_USER_CHOISE = 107; // 自定义类型
	public static final int TYPE_CHANNEL_TPOIC_COMMUNICATE = 107; // 话题交流

	// 频道栏目类型
	public static final int TYPE_COLUMN_NEWS = 201;// 新闻
	public static final int TYPE_COLUMN_IMAGE = 202;// 图片
	public static final int TYPE_COLUMN_VIDEO = 203; // 视频
	public static final int TYPE_COLUMN_RECOMMEND = 204;// 推荐
	public static final int TYPE_COLUMN_LOCAL = 205; // 本地
	public static final int TYPE_COLUMN_WEB = 206;// 网页
	public static final int TYPE_COLUMN_HOT = 207;// 热点
	public static final int TYPE_COLUMN_FORUM = 208; //论坛
	public static final int TYPE_COLUMN_LIFE = 209;//生活
	public static final int TYPE_COLUMN_DATA = 212; //数据
	public static final int TYPE_COLUMN_SPECIAL = 211; //专题库
										
	public static final int POS_TYPE_YZT = 4000;								
	public static final int POS_TYPE_RMQ = 4001;					
	public static final int POS_TYPE_CHANNEL_LEFT = 4002;//频道左图			
	public static final int POS_TYPE_CHANNEL_BOTTOM = 4003;//频道下图

	// 底部频道栏目类型
	public static final int TYPE_COLUMN_BOTTOM_CUSTOMERIZE = 5000;//自定义
	public static final int TYPE_COLUMN_BOTTOM_SEE = 5001;//看
	public static final int TYPE_COLUMN_BOTTOM_FORUM = 5002;//论坛
	public static final int TYPE_COLUMN_BOTTOM_MY = 5003;//我的
	
	// 稿件类型
	public static final int TYPE_DATA_NOMAL = 0;// 新闻
	public static final int TYPE_DATA_NEWEST = 501;// 最新
	public static final int TYPE_DATA_RECOMMEND = 502; // 推荐
	
	/**
	 * columnId alone defines equality in equals() and the value of hashCode().
	 */
	public int columnId;
	private String columnName;
	private long columnVersion = 0;
	/**
	 * Both image URLs default to empty strings rather than null, so toString and getters return ""
	 * until a setter runs.
	 */
	private String columnImgUrl = "";// 栏目图片路径(正常)
	private String highColumnImgUrl = "";// 栏目图片路径(高亮)
	/**
	 * topCount用途为 1、异常处理、是否有稿， topCount<=0显示无稿； 2、图片轮训， topCount显示新闻版轮播数量；
	 * 
	 */
	public int topCount;// 栏目顶部稿件数量
	/**
	 * columnStyle 1.新闻类型：  201; 2.网页新闻类型： 206; 3.数字报类型： 102; 4.图文类型： 205; 5.互动类型：
	 * 104; 6.在线留言类型： 208; 7.报料： 109; 8.服务： 103; 9.读者必须： 108; 10.专题库： 211;
	 */
	public String columnType;// 该栏目类型（1. 新闻频道、2.数字报频道、 3.互动频道、4.图文频道、5.自定义频道(可能包括其他内容)）
	/**
	 * Holds one of the numeric codes above as text, such as "201", or a plain label set by
	 * ColumnConverter, so comparisons must use string equality.
	 */
	public String columnStyle;//展示类型 用columnStyle代替
	public int orderId;//排序
	private boolean isChosenColumn;
	public String linkUrl;// 网页地址
	public String description;// 描述
	private String columnValue;//config 当前栏目需要的jsonbean
	public boolean isForbidden;//是否隐藏
	/**
	 * Kept as the int copied directly from NewColumn, not converted to a boolean the way
	 * isForbidden is.
	 */
	public int hasSubColumn;//是否有子栏目
	private boolean showcolumn;
	private String CityCode;
	private String sortLetters;
	private boolean isClicked;
	/**
	 * Stored with "->" separators; getFullNodeName turns them into commas when read.
	 */
	public String fullNodeName; //中间带->的链接
	public String keyword;
	/**
	 * Each map holds one article's key/value pairs; the list stays null until setArticals is
	 * called.
	 */
	private List<HashMap<String, String>> articals;
	public String phoneIcon;//频道图标（手机）
	public String padIcon;//频道图标（平）


	public void setPhoneIcon(String phoneIcon) {
		this.phoneIcon = phoneIcon;
	}

	public String getPhoneIcon() {
		return phoneIcon;
	}

	public void setPadIcon(String padIcon) {
		this.padIcon = padIcon;
	}

	public String getPadIcon() {
		return padIcon;
	}

	public boolean isForbidden() {
		return isForbidden;
	}

	public void setForbidden(boolean forbidden) {
		isForbidden = forbidden;
	}

	public boolean isShowcolumn() {
		return showcolumn;
	}
	public void setShowcolumn(boolean showcolumn) {
		this.showcolumn = showcolumn;
	}
	/**
	 * Returns the same field as isChosenColumn below.
	 */
	public boolean isChosencolumn() {
		return isChosenColumn;
	}
	public void setChosenColumn(boolean isChosenColumn) {
		this.isChosenColumn = isChosenColumn;
	}
	public List<HashMap<String, String>> getArticals() {
		return articals;
	}
	public void setArticals(List<HashMap<String, String>> articals) {
		this.articals = articals;
	}
	
	public boolean isClicked() {
		return isClicked;
	}
	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	//排序
	public void setSortLetters(String sortString) {
		this.sortLetters = sortString;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getColumnValue() {
		return columnValue;
	}
	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}
	public Column() {
		super();
	}
	/**
	 * Returns this instance itself, not a copy, so changes made through the result affect the
	 * original.
	 */
	public Column getColumn(){
		return this;
	}
	public String getHighColumnImgUrl() {
		return highColumnImgUrl;
	}
	public void setHighColumnImgUrl(String highColumnImgUrl) {
		this.highColumnImgUrl = highColumnImgUrl;
	}
	/**
	 * getColumnTopNum/setColumnTopNum and getTopCount/setTopCount read and write the same topCount
	 * field.
	 */
	public int getColumnTopNum() {
		return topCount;
	}
	public void setColumnTopNum(int columnTopNum) {
		this.topCount = columnTopNum;
	}
	public int getColumnId() {
		return columnId;
	}
	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public long getColumnVersion() {
		return columnVersion;
	}
	public void setColumnVersion(long columnVersion) {
		this.columnVersion = columnVersion;
	}
	public String getColumnImgUrl() {
		return columnImgUrl;
	}

	public void setColumnImgUrl(String columnImgUrl) {
		this.columnImgUrl = columnImgUrl;
	}

	@Override
	public String toString() {
		// Includes only identity, image, type, style, value, link and showcolumn fields; orderId,
		// keyword and the click and chosen flags do not appear.
		return "Column [columnId=" + columnId + ", columnName=" + columnName + ", columnVersion=" + columnVersion
				+ ", columnImgUrl=" + columnImgUrl + ", highColumnImgUrl=" + highColumnImgUrl + ", columnTopNum="
				+ topCount + ", columnType=" + columnType + ",columnStyle="+columnStyle+", columnValue=" + columnValue + ",linkUrl= "+linkUrl+", showcolumn=" + showcolumn+ "]";
	}

	public String getFullNodeName() {

		// Without a full path, the plain column name is returned. Otherwise every "->" becomes a
		// comma, so "A->B->C" reads as "A,B,C". The pattern has no regex metacharacters, so
		// replaceAll matches it literally.
		if(fullNodeName == null)
			return columnName;
		else
		{
			return fullNodeName.replaceAll("->",",");
		}

	}
	public void setFullNodeName(String fullNodeName) {
		this.fullNodeName = fullNodeName;
	}

	@Override
	public boolean equals(Object o) {
		// For another Column only columnId is compared, so differences in name or style are
		// ignored; a non-Column falls through to Object identity, which is false here.
		if(o instanceof Column)
		{
			Column c = (Column)o;
			if(columnId == c.columnId)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashCode consistent with equals: equal columns share an id and
		// therefore a hash.
		return columnId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getColumnStyle() {
		return columnStyle;
	}

	public void setColumnStyle(String columnStyle) {
		this.columnStyle = columnStyle;
	}

	public boolean isChosenColumn() {
		return isChosenColumn;
	}

	public int getTopCount() {
		return topCount;
	}

	public void setTopCount(int topCount) {
		this.topCount = topCount;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
