/*
 * Answers MockWebServer requests from memory: bodies put at a path, file parts uploaded to
 * numbered paths, and board posts kept in insertion order, with one counter for both post and
 * upload ids. Unknown paths get 404, and client sends every request to the local server whatever
 * host it names.
 */
package com.solmelio.gansu.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's servers behind https://app.example, which can't be had here: keeps in
 * memory the documents put at a path, uploaded images and the message board's posts.
 */
public class AppServer extends Dispatcher {

    private static final String BOARD = "/govapi/api/";
    private static final String DELETE = BOARD + "deleteAppMessageBorad/";

    private final Map<String, byte[]> documents = new HashMap<>();
    private final Map<String, Map<String, String>> posts = new LinkedHashMap<>();
    private int lastId;

    /**
     * A client that sends every request to the local server.
     */
    public static OkHttpClient client(MockWebServer server) {
        return new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build())).build();
    }

    public synchronized void put(String path, String body) {
        documents.put(path, body.getBytes());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Map<String, String> fields = fields(request);
        String id = fields.get("id");
        switch (path.replace(BOARD, "")) {
            case "addAppMessageBorad":
                fields.put("id", String.valueOf(++lastId));
                posts.put(String.valueOf(lastId), fields);
                return json(Map.of("_success", true));
            case "editAppMessageBorad":
                return json(Map.of("_success", null != posts.computeIfPresent(id, (key, post) -> fields)));
            case "getAppMessageBoradList":
                return json(Map.of("_success", true, "list", new ArrayList<>(posts.values())));
            case "getAppMessageBoradSearchList":
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> post : posts.values()) {
                    String text = post.get("title") + "\n" + post.get("content");
                    if (text.contains(fields.get("keyword"))) found.add(post);
                }
                return json(Map.of("_success", true, "list", found));
            case "getAppMessageBoradContent":
                Map<String, Object> post = new HashMap<>(posts.getOrDefault(id, Map.of()));
                post.put("_success", posts.containsKey(id));
                return json(post);
            case "appMessageBoradStatistics":
                return json(Map.of("_success", true, "total", posts.size()));
            case "app/image/upload":
                return upload(request);
        }
        if (path.startsWith(DELETE)) {
            return json(Map.of("_success", null != posts.remove(path.substring(DELETE.length()))));
        }
        byte[] document = documents.get(path);
        return null == document ? new MockResponse().setResponseCode(404)
                : new MockResponse().setBody(new Buffer().write(document));
    }

    private MockResponse upload(RecordedRequest request) {
        String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            for (MultipartReader.Part part; null != (part = reader.nextPart()); ) {
                if (part.headers().get("Content-Disposition").contains("filename=")) {
                    String stored = "/upload/" + ++lastId;
                    documents.put(stored, part.body().readByteArray());
                    return json(Map.of("_success", true, "url", "https://app.example" + stored));
                }
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400);
        }
        return json(Map.of("_success", false));
    }

    private static Map<String, String> fields(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (request.getBody().size() > 0) {
            url = url.newBuilder().encodedQuery(request.getBody().clone().readUtf8()).build();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) fields.put(name, url.queryParameter(name));
        return fields;
    }

    private static MockResponse json(Map<String, ?> body) {
        return new MockResponse().setBody(new Gson().toJson(body));
    }
}
