/*
 * A fixed name-value pair; ApiRequest uploads its File values and looks up "file" and "callback"
 * by name.
 */
package com.solmelio.gansu.common.http.core.param;

public class RequestParam {

    private final String mName;
    private final Object mValue;

    public RequestParam(String name, Object value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public Object getValue() {
        return mValue;
    }
}
