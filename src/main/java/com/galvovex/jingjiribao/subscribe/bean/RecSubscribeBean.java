/*
 * Holds the parsed JSON reply for recommended subscription columns: a message, a success flag and
 * a list of column entries, each described by the nested bean. The static factories turn a JSON
 * string into instances with Gson, which fills the private fields by matching JSON keys to field
 * names, and the getters and setters expose each field. The fragment calls objectFromData on the
 * raw reply, checks isSuccess, then reads getRecSubCols. Both classes implement Serializable, so
 * instances can go through Java serialization.
 */
package com.galvovex.jingjiribao.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecSubscribeBean implements Serializable{

    private String msg;
    private boolean success;
    /**
     * Gson fills a List field with an ArrayList, which is why the fragment can cast the result to
     * ArrayList; the field stays null when the reply has no such key.
     */
    private List<RecSubColsBean> recSubCols;

    public static RecSubscribeBean objectFromData(String str) {

        // Returns null when str is null, and a JSON string that does not match the structure
        // raises a Gson exception instead of returning.
        return new Gson().fromJson(str, RecSubscribeBean.class);
    }
    public static List<RecSubscribeBean> arrayRecSubscribeBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime, so the array
        // elements come back as RecSubscribeBean objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<RecSubscribeBean>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public void setRecSubCols(List<RecSubColsBean> recSubCols) {
        this.recSubCols = recSubCols;
    }

    /**
     * One recommended column; keys missing from the JSON leave int fields at 0, strings at null
     * and isSubscribed at false.
     */
    public static class RecSubColsBean implements Serializable {

        private int columnID;
        private String columnName;
        private String description;
        private int hasSubColumn;
        private String columnStyle;
        private String linkUrl;
        private String channelType;
        private int topCount;
        private String imgUrl;
        private int isHide;
        private String keyword;
        private String fullColumn;
        /**
         * Both counts are kept as strings exactly as the JSON gives them, with no numeric parsing
         * here.
         */
        private String colInitSubCount;
        private String colSubCount;
        private String version;

        /**
         * Gson matches this field to a JSON key spelled isSubscribed; the fragment turns it into
         * the text "true" or "false" for the grid item.
         */
        private boolean isSubscribed;

        public static RecSubColsBean objectFromData(String str) {

            return new Gson().fromJson(str, RecSubColsBean.class);
        }

        /**
         * Same TypeToken approach as the outer class, for a JSON array of column entries.
         */
        public static List<RecSubColsBean> arrayRecSubColsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<RecSubColsBean>>() {}.getType();

            return new Gson().fromJson(str, listType);
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }
}
