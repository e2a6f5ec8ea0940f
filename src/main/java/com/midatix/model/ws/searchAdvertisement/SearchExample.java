/*
 * Reads a clean-fill, supply or disposal ad list; sucess and msg come from ExampleCommon, and data
 * holds SearchDatum entries, starting empty so a reply without the key gives an empty list.
 */
package com.midatix.model.ws.searchAdvertisement;

import com.google.gson.annotations.Expose;
import com.midatix.model.ws.addAdvertisement.ExampleCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson reply listing clean-fill, supply or disposal ads: {sucess, msg, data: [ad]}.
 */
public class SearchExample extends ExampleCommon {
    @Expose
    private List<SearchDatum> data = new ArrayList<>();

    public List<SearchDatum> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SearchExample{" +
                "sucess='" + getSucess() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
