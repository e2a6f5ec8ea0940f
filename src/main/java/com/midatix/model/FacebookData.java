package com.midatix.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of the stored Facebook Graph "/me" JSON.
 */
public class FacebookData {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
