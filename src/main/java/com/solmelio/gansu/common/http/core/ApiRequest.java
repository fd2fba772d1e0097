/*
 * Builds and sends one blocking OkHttp call, then turns the reply into a result object, raw text
 * or a saved file. The constructor fixes the endpoint by resolving the given path against the
 * CallFactory's base URL. executeWithParams and executeRaw go through call, which gives the body
 * text or null. executeForCode streams the body into a file itself. Every route ends in send,
 * which shapes the body or query from the map and the HttpMethod. call never throws: failures are
 * logged and become null, which executeWithParams then turns into an empty instance of the wanted
 * class.
 */
package com.solmelio.gansu.common.http.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.http.core.param.HttpMethod;
import com.solmelio.gansu.common.http.core.param.RequestParam;
import com.solmelio.gansu.common.http.progress.ProgressHelper;
import com.solmelio.gansu.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * GET sends the map as query parameters, POST as form fields, POSTFILE as a multipart form.
 */
public class ApiRequest {

    private static final Gson GSON = new Gson();

    private final String mUrl;
    private final CallFactory mCallFactory;

    public ApiRequest(String url, CallFactory callFactory) {
        // Standard URL resolution: a path without a leading slash goes after the base's last
        // slash, a leading slash replaces the base path, and a full URL replaces the base
        // entirely.
        mUrl = HttpUrl.get(callFactory.getBaseUrl()).resolve(url).toString();
        mCallFactory = callFactory;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    public <T> T execute(Class<T> cls, HttpMethod method, Map<String, String> map) {
        return cls.cast(executeWithParams(cls, method, map));
    }

    /**
     * A failed call gives a new cls, whose _success is false.
     */
    public Object executeWithParams(Class<?> cls, HttpMethod method, Map<String, String> map,
                                    RequestParam... params) {
        // A null body from call and unparsable text both make parse give null.
        Object result = parse(call(mUrl, method, map, params), cls);
        // An empty object yields a new cls with default fields, so a CommonResponse subclass
        // reports _success false, just as a 2xx reply whose JSON lacks the key does.
        return null == result ? parse("{}", cls) : result;
    }

    /**
     * Joins path by plain concatenation, not resolution, so mUrl and path must meet with exactly
     * one slash; gives the body text or null.
     */
    public String executeRaw(String path, HttpMethod method) {
        return call(mUrl + path, method, null);
    }

    /**
     * Saves the body into the "file" param, reporting to the "callback" param.
     *
     * @return 0 on success, else the HTTP status
     */
    public int executeForCode(String path, HttpMethod method, RequestParam... params)
            throws IOException {
        // Only the "file" and "callback" params are read; without a callback the progress reports
        // are skipped.
        File file = (File) find(params, "file");
        ProgressHelper.Callbacks.ProgressListener listener =
                (ProgressHelper.Callbacks.ProgressListener) find(params, "callback");
        // No map is passed, so the request carries only the query already in path; DOWNLOAD, like
        // GET, takes the query branch of send.
        try (Response response = send(mUrl + path, method, null)) {
            // Returning before the output stream opens means a failed status neither creates nor
            // truncates the file.
            if (!response.isSuccessful()) return response.code();
            // OkHttp gives -1 when the length is unknown, and that value reaches the listener
            // unchanged as total.
            long total = response.body().contentLength();
            long read = 0;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Reports after each chunk of up to 8192 bytes; a 3-byte body gives one report,
                // (3, 3, false).
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (null != listener) listener.onProgress(read, total, false);
                }
            }
            // Sent once after both streams close, so that 3-byte body ends with (3, 3, true).
            if (null != listener) listener.onProgress(read, total, true);
            return 0;
        }
    }

    /**
     * @return null for null or unparsable text; "{}" gives a new cls
     */
    public static <T> T parse(String json, Class<T> cls) {
        try {
            // Gson's syntax and type errors are subclasses of JsonParseException, so text such as
            // "<html>" lands in the catch and gives null.
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtil.e("ApiRequest " + e.getMessage());
            return null;
        }
    }

    private String call(String url, HttpMethod method, Map<String, String> map,
                        RequestParam... params) {
        // try-with-resources closes the response after string() has read the body, which frees its
        // connection.
        try (Response response = send(url, method, map, params)) {
            // Any 2xx status counts; other codes are logged with the URL and fall through to null,
            // as an IOException does.
            if (response.isSuccessful()) return response.body().string();
            LogUtil.e("ApiRequest " + url + " " + response.code());
        } catch (IOException e) {
            LogUtil.e("ApiRequest " + e.getMessage());
        }
        return null;
    }

    private Response send(String url, HttpMethod method, Map<String, String> map,
                          RequestParam... params) throws IOException {
        // A null map counts as empty, which lets executeRaw and executeForCode pass none.
        if (null == map) map = Collections.emptyMap();
        Request.Builder builder = new Request.Builder().url(url);
        if (HttpMethod.POST == method) {
            FormBody.Builder form = new FormBody.Builder();
            map.forEach(form::add);
            builder.post(form.build());
        } else if (HttpMethod.POSTFILE == method) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            map.forEach(form::addFormDataPart);
            // Only params whose value is a File become parts, named by the param and carrying the
            // file's name; other values are dropped.
            for (RequestParam param : params) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    form.addFormDataPart(param.getName(), file.getName(), RequestBody.create(file, null));
                }
            }
            builder.post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            map.forEach(query::addQueryParameter);
            builder.url(query.build());
        }
        // execute blocks the calling thread, and the caller owns the Response and must close it.
        return mCallFactory.getClient().newCall(builder.build()).execute();
    }

    /**
     * The first param with that name wins; the result is null when none matches.
     */
    private static Object find(RequestParam[] params, String name) {
        for (RequestParam param : params) {
            if (name.equals(param.getName())) return param.getValue();
        }
        return null;
    }
}
