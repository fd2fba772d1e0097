/*
 * Pairs the OkHttpClient that every ApiRequest sends through with the base URL its paths resolve
 * against; both are fixed at construction and not checked.
 */
package com.solmelio.gansu.common.http.core;

import okhttp3.OkHttpClient;

/**
 * The client of every request, and the base that relative API paths resolve against.
 */
public class CallFactory {

    private final OkHttpClient mClient;
    private final String mBaseUrl;

    public CallFactory(OkHttpClient client, String baseUrl) {
        mClient = client;
        mBaseUrl = baseUrl;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
