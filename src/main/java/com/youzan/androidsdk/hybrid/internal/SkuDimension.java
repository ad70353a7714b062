/*
 * Parses one SKU dimension from JSON: the id from "k_id", the name from "k", and one SkuValue for
 * each entry of the "values" object whose key is an integer. Equality and hash use only the id, so
 * two dimensions with the same id but different names or values count as equal.
 */
package com.youzan.androidsdk.hybrid.internal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SkuDimension {

    public int dimensionId;
    public String dimensionName;
    public List<SkuValue> values;

    /**
     * parse dimension json object to a sku dimension object
     * 解析一个sku维度json数据
     */
    public SkuDimension(JSONObject o) throws JSONException {
        // A null object leaves the id at 0 and the name and values null; values also stays null
        // when "values" is missing or is not an object.
        if (o == null) return;
        dimensionId = o.optInt("k_id");
        dimensionName = o.optString("k");
        final JSONObject valueObject = o.optJSONObject("values");
        if (valueObject != null) {
            values = new LinkedList<>();

            for (Iterator<String> iter = valueObject.keys();
                 iter.hasNext(); ) {
                try {
                    String k = iter.next();
                    // A key that is not a decimal integer throws NumberFormatException and that
                    // entry is skipped, so values can end up shorter than the object, or empty.
                    int valueId = Integer.valueOf(k);
                    String value = valueObject.optString(k);
                    values.add(new SkuValue(dimensionId, dimensionName, valueId, value));
                } catch (NumberFormatException e) {
                    // invalid value id, ignore
                }
            }
        }

    }

    @Override
    public String toString() {
        return dimensionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SkuDimension that = (SkuDimension) o;

        if (dimensionId != that.dimensionId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return dimensionId;
    }
}
