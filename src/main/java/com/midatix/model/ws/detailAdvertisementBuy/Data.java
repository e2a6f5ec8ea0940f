package com.midatix.model.ws.detailAdvertisementBuy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midatix.model.ws.addAdvertisementBuy.DatumBuy;
import com.midatix.model.ws.searchAdvertisement.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy/sell ad of a detail reply: the listed ad plus its owner's contact and its reviews.
 * add_desire is an index into {"", "Sell", "Wanted", "Wethire", "DryHire"}.
 */
public class Data extends DatumBuy {
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;
    @Expose
    private List<Review> reviews = new ArrayList<>();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    @Override
    public String toString() {
        return "Data{" + super.toString() + ", userInfo=" + userInfo + ", reviews=" + reviews + '}';
    }
}
