package com.midatix.service;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Performs the HTTP requests of the Async classes with the shared client. Both calls block, so
 * they run on a worker thread, and both return the raw reply body.
 */
@Singleton
public class GeneralRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client;
    private final Gson gson;

    @Inject
    public GeneralRequest(OkHttpClient client, Gson gson) {
        this.client = client;
        this.gson = gson;
    }

    /**
     * Posts the JSON object as the request body; its "method" key selects the server action.
     */
    public String postJson(String url, JSONObject body) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build());
    }

    /**
     * Posts a multipart form: one text part per field and one file part per path. With several
     * paths the parts are named fileField[0], fileField[1], ...
     */
    public String postMultipart(String url, Map<String, String> fields, String fileField,
                                List<String> paths, String mimeType) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
        }
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            String name = paths.size() == 1 ? fileField : fileField + "[" + i + "]";
            builder.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    private String execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " from " + request.urlString());
        }
        return response.body().string();
    }
}
