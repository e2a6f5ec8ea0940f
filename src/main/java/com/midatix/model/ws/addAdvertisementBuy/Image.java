package com.midatix.model.ws.addAdvertisementBuy;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One picture of a buy/sell ad ({image: url}), used by both the ad list and the detail.
 */
public class Image implements Serializable {
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return image;
    }
}
