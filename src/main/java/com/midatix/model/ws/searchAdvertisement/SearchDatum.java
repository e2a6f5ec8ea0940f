package com.midatix.model.ws.searchAdvertisement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midatix.model.ws.listAdvertisement.Datum;

/**
 * One clean-fill, supply or disposal ad. The ad keys and their getters come from
 * listAdvertisement.Datum; this adds the city and the owner's contact details.
 */
public class SearchDatum extends Datum {
    @Expose
    private String city;
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;

    public String getCity() {
        return city;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "SearchDatum{" +
                "city='" + city + '\'' +
                ", userInfo=" + userInfo +
                ", " + super.toString() +
                '}';
    }
}
