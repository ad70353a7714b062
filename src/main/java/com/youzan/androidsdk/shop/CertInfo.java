/*
 * Carries one certification entry, built either from five direct values or from a JSON object with
 * matching keys.
 */
package com.youzan.androidsdk.shop;

import org.json.JSONException;
import org.json.JSONObject;

public class CertInfo {

    private int certType;
    private String name;
    private String url;
    private String logo;
    private String sid;

    /**
     * Stores the arguments as given; the parameter order puts logo before url, unlike the field
     * order.
     */
    public CertInfo(int certType, String name, String logo, String url, String sid) {
        this.certType = certType;
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.sid = sid;
    }

    /**
     * A null json leaves the strings null and certType 0, while a present object turns each
     * missing key into an empty string or 0; the type comes from the key cert_type.
     */
    public CertInfo(JSONObject json) throws JSONException {
        if (json != null) {
            certType = json.optInt("cert_type");
            name = json.optString("name");
            logo = json.optString("logo");
            url = json.optString("url");
            sid = json.optString("sid");
        }
    }

    public int getCertType() {
        return certType;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getSid() {
        return sid;
    }
}
