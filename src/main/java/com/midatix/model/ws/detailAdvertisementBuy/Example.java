package com.midatix.model.ws.detailAdvertisementBuy;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Gson reply with one buy/sell ad and its reviews (BuysellSingleProduct, GiveReviewRatings,
 * GetCleanfillReviewRatings). Serializable, with everything it holds, because it travels in a
 * Bundle under "class".
 */
public class Example implements Serializable {
    @Expose
    private String sucess;
    @Expose
    private String msg;
    @Expose
    private Data data;

    public String getSucess() {
        return sucess;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Example{" +
                "sucess='" + sucess + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
