/*
 * Has getters only, so its fields are filled solely by Gson from JSON; keys absent from the JSON
 * stay null, and no other code can change an instance after parsing.
 */
package com.midatix.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of the buy/sell search request that BuySellHire passes to MenuSearchAddList. The
 * field names are the JSON keys; a key left out stays null.
 */
public class JsonParsing {
    @Expose
    private String lat;
    @Expose
    private String longg;
    @Expose
    private String method;
    @Expose
    private String user_id;
    @Expose
    private String cat_id;
    @Expose
    private String sub_cat_id;
    @Expose
    private String title;
    @Expose
    private String add_desire;

    public String getLat() {
        return lat;
    }

    public String getLongg() {
        return longg;
    }

    public String getMethod() {
        return method;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_desire() {
        return add_desire;
    }

    @Override
    public String toString() {
        // Prints every field in a fixed order and writes a null field as the text 'null' between
        // quotes, e.g. lat='null', so the result is for logging, not valid JSON.
        return "JsonParsing{" +
                "lat='" + lat + '\'' +
                ", longg='" + longg + '\'' +
                ", method='" + method + '\'' +
                ", user_id='" + user_id + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", sub_cat_id='" + sub_cat_id + '\'' +
                ", title='" + title + '\'' +
                ", add_desire='" + add_desire + '\'' +
                '}';
    }
}
