/*
 * Models the article detail payload (text, column data, author and editor fields, share link,
 * images and related items) and builds it from JSON text with Gson. Four static factories cover a
 * single object or a list, parsed either from the whole string or from the value under one key of
 * an outer object. The remaining members are plain accessors over the fields Gson fills by name.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailImageResponse implements Serializable {

    /**
     * Fields are filled by exact name match with the JSON keys; keys with no field are ignored,
     * and fields with no key keep 0 or null.
     */
    private long version;
    private int discussClosed;
    private Widgets widgets;
    private String columnIcon;
    private String shareUrl;
    private String attAbstract;
    private String content;
    private int articleType;
    private String editor;
    private String columnDescription;
    private int columnID;
    private String columnName;
    /**
     * Kept as the raw text from the server; no date parsing is done here.
     */
    private String publishtime;
    private String collaborator;
    /**
     * With no concrete element type, Gson fills related and images with its generic forms: maps
     * for objects, lists for arrays, strings, booleans, and Double for every number.
     */
    private List<?> related;
    private int fileId;
    private String imageUrl;
    private List<Object> images;
    private String author;
    private String subtitle;
    private String title;
    private String source;

    /**
     * Unlike the other factories, any exception from Gson, such as malformed JSON, is swallowed
     * and reported as null, so callers only have to test for null.
     */
    public static DetailImageResponse objectFromData(String str) {

        DetailImageResponse detailImageResponse = null;
        try {
            detailImageResponse = new Gson().fromJson(str, DetailImageResponse.class);
        } catch (Exception e) {

        }

        return detailImageResponse;
    }

    public static DetailImageResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // The outer text is parsed with org.json, the value under key is taken as a string,
            // and that string is parsed a second time by Gson. A missing key throws JSONException
            // and yields null, while a Gson syntax error still propagates.
            return new Gson().fromJson(jsonObject.getString(key), DetailImageResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str) {

        // The TypeToken captures the full list type so Gson builds DetailImageResponse elements
        // instead of maps.
        Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
        }.getType();

        // Null or empty input returns null, and malformed JSON throws unchecked.
        return new Gson().fromJson(str, listType);
    }

    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the caller receives an empty list, not null, so on that path the
        // result can be iterated without a null check.
        return new ArrayList<>();
    }

    public Widgets getWidgets() {
        return widgets;
    }

    public void setWidgets(Widgets widgets) {
        this.widgets = widgets;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public List<?> getRelated() {
        return related;
    }

    public void setRelated(List<?> related) {
        this.related = related;
    }

    public List<Object> getImages() {
        return images;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    /**
     * Declares no fields, so a widgets object in the JSON yields an empty instance and its content
     * is dropped; being static lets Gson create it without an outer DetailImageResponse.
     */
    public static class Widgets {

    }
}
