/*
 * Reads the Category_list reply into categories, each with its sub-categories; sucess and msg come
 * from ExampleCommon, and data starts as an empty list, so a reply without the key yields no
 * categories.
 */
package com.midatix.model.ws.categoryList;

import com.google.gson.annotations.Expose;
import com.midatix.model.ws.addAdvertisement.ExampleCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson reply to Category_list: {sucess, msg, data: [category]}.
 */
public class Example extends ExampleCommon {
    @Expose
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Example{" +
                "sucess='" + getSucess() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
