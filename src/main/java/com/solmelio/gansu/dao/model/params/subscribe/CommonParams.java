/*
 * Collects request fields in an unordered HashMap; put overwrites a repeated key and returns this,
 * and getMap returns the live map rather than a copy.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    protected final Map<String, String> mMap = new HashMap<>();

    public CommonParams put(String key, String value) {
        mMap.put(key, value);
        return this;
    }

    public Map<String, String> getMap() {
        return mMap;
    }
}
