package com.midatix.Async;

import com.midatix.service.SuperAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Posts a multipart form, one text part per field and one file part per path, and hands back the
 * raw reply. The request starts at once.
 */
public class MultipartAsync extends SuperAsync {

    public MultipartAsync(final String url, final HashMap<String, String> fields, final String fileFieldName,
                          final ArrayList<String> filePaths, final String mimeType, onTaskComplate<String> callback) {
        start(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return generalRequest.postMultipart(url, fields, fileFieldName, filePaths, mimeType);
            }
        }, callback);
    }
}
