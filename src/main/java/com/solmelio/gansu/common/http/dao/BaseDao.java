/*
 * Holds the Android context and CallFactory for subclasses; neither is checked, and the example
 * passes a null context.
 */
package com.solmelio.gansu.common.http.dao;

import android.content.Context;

import com.solmelio.gansu.common.http.core.CallFactory;

public class BaseDao {

    protected Context mContext;
    protected CallFactory mCallFactory;

    public BaseDao(Context context, CallFactory callFactory) {
        mContext = context;
        mCallFactory = callFactory;
    }
}
