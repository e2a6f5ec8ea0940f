package com.midatix.model.ws.categoryList;

import com.google.gson.annotations.Expose;

/**
 * One sub-category. toString returns the name, which a plain ArrayAdapter displays.
 */
public class SubDatum {
    @Expose
    private String id;
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
