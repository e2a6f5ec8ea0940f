package com.midatix.Async;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts the signup.php form with the profile picture, if any.
 */
public class SignupMultipartAsync extends MultipartAsync {

    public SignupMultipartAsync(String url, HashMap<String, String> fields, String fileFieldName,
              ArrayList<String> filePaths, String mimeType, onTaskComplate<String> callback) {
        super(url, fields, fileFieldName, filePaths, mimeType, callback);
    }
}
