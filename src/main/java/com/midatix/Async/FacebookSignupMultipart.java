package com.midatix.Async;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts the fb_register.php form with the profile picture, if any.
 */
public class FacebookSignupMultipart extends MultipartAsync {

    public FacebookSignupMultipart(String url, HashMap<String, String> fields, String fileFieldName,
              ArrayList<String> filePaths, String mimeType, onTaskComplate<String> callback) {
        super(url, fields, fileFieldName, filePaths, mimeType, callback);
    }
}
