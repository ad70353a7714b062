/*
 * One value of a SKU dimension, built directly or from the JSON keys kid, vid, k and v. Identity
 * is the key id and value id pair; equals and hashCode ignore the names.
 */
package com.youzan.androidsdk.hybrid.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuValue {
	public int keyId;
	public int valueId;
	public String valueName;
	public String keyName;
	
	public SkuValue(int kid, String k, int vid, String v) {
		keyId = kid;
		keyName = k;
		valueId = vid;
		valueName = v;
	}
	
	/**
	 * A null json leaves both ids at 0 and both names null; missing keys give 0 ids and empty
	 * names.
	 */
	public SkuValue(JSONObject json) throws JSONException {
		if (json != null) {
			keyId = json.optInt("kid", 0);
			valueId = json.optInt("vid", 0);
			keyName = json.optString("k");
			valueName = json.optString("v");
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		SkuValue skuValue = (SkuValue) o;
		return keyId == skuValue.keyId && valueId == skuValue.valueId;
	}

	@Override
	public int hashCode() {
		return keyId * 31 + valueId;
	}
	
	public String getCompositeId() {
		// Example: keyId 3 and valueId 17 give "3:17".
		return keyId + ":" + valueId;
	}
	
	@Override
	public String toString() {
		return valueName;
	}
}
