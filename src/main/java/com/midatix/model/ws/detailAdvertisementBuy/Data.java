package com.midatix.model.ws.detailAdvertisementBuy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midatix.model.ws.addAdvertisementBuy.Image;
import com.midatix.model.ws.searchAdvertisement.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The buy/sell ad of a detail reply, with its pictures, owner contact and reviews. add_desire is
 * an index into {"", "Sell", "Wanted", "Wethire", "DryHire"}.
 */
public class Data implements Serializable {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String address;
    @Expose
    private String price;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @Expose
    private String notes;
    @Expose
    private String details;
    @Expose
    private String phone;
    @SerializedName("add_desire")
    @Expose
    private String addDesire;
    @Expose
    private String totalratings;
    @Expose
    private List<Image> images = new ArrayList<>();
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;
    @Expose
    private List<Review> reviews = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getCatName() {
        return catName;
    }

    public String getNotes() {
        return notes;
    }

    public String getDetails() {
        return details;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddDesire() {
        return addDesire;
    }

    /**
     * The average rating as numeric text; "0" when the reply has none.
     */
    public String getTotalratings() {
        return totalratings == null ? "0" : totalratings;
    }

    /**
     * Never null: an absent or null "images" gives an empty list.
     */
    public List<Image> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    @Override
    public String toString() {
        return "Data{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", price='" + price + '\'' +
                ", catName='" + catName + '\'' +
                ", notes='" + notes + '\'' +
                ", details='" + details + '\'' +
                ", phone='" + phone + '\'' +
                ", addDesire='" + addDesire + '\'' +
                ", totalratings='" + totalratings + '\'' +
                ", images=" + images +
                ", userInfo=" + userInfo +
                ", reviews=" + reviews +
                '}';
    }
}
