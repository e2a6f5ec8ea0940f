/*
 * Reads a buy/sell ad list reply; sucess and msg live in ExampleCommon and are read through its
 * getters. This class adds only the data list of DatumBuy, which starts empty for a reply without
 * the key.
 */
package com.midatix.model.ws.addAdvertisementBuy;

import com.google.gson.annotations.Expose;
import com.midatix.model.ws.addAdvertisement.ExampleCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson reply listing buy/sell ads: {sucess, msg, data: [ad]}.
 */
public class Example extends ExampleCommon {
    @Expose
    private List<DatumBuy> data = new ArrayList<>();

    public List<DatumBuy> getData() {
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
