package com.midatix.Async;

import com.midatix.service.SuperAsync;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Posts a JSON object to the server and hands back the raw reply. The request starts at once.
 */
public class JsonAsync extends SuperAsync {

    public JsonAsync(final String url, final JSONObject body, onTaskComplate<String> callback) {
        start(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return generalRequest.postJson(url, body);
            }
        }, callback);
    }
}
