/*
 * Holds one buy/sell/hire ad as Gson reads it; the @SerializedName keys map snake_case JSON such
 * as "cat_id" onto camelCase fields. Getters hand back the raw text, except getTotalratings and
 * getImages, which replace a missing value. userId, lat and longg are filled and printed by
 * toString but have no getter.
 */
package com.midatix.model.ws.addAdvertisementBuy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One buy/sell/hire ad. Serializable because it travels in Bundles under "class". add_desire is
 * "1" sell, "2" wanted, "3" wet hire, "4" dry hire.
 */
public class DatumBuy implements Serializable {
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("sub_cat_id")
    @Expose
    private String subCatId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @Expose
    private String title;
    @SerializedName("add_desire")
    @Expose
    private String addDesire;
    @Expose
    private String details;
    @Expose
    private String address;
    @Expose
    private String price;
    @Expose
    private String phone;
    @Expose
    private String notes;
    @Expose
    private String totalratings;
    @Expose
    private String lat;
    @Expose
    private String longg;
    /**
     * The initializer covers a reply with no "images" key; an explicit JSON null is still written
     * over it by Gson, which is why getImages checks again.
     */
    @Expose
    private List<Image> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    /**
     * May be null when the ad has no sub-category.
     */
    public String getSubCatId() {
        return subCatId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddDesire() {
        return addDesire;
    }

    public String getDetails() {
        return details;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }

    public String getNotes() {
        return notes;
    }

    public String getCatName() {
        return catName;
    }

    /**
     * The average rating as numeric text; "0" when the reply has none.
     */
    public String getTotalratings() {
        // For example a stored "4.5" is returned as is, while a null gives "0", so a caller
        // parsing the text as a number needs no null check.
        return totalratings == null ? "0" : totalratings;
    }

    /**
     * Never null: an absent or null "images" gives an empty list.
     */
    public List<Image> getImages() {
        // Storing the new list in the field, not just returning it, means later calls, and callers
        // that add to the list, share one instance.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    @Override
    public String toString() {
        // Prints the raw field, so a null totalratings shows as 'null' here even though
        // getTotalratings returns "0"; images prints each Image as its URL text.
        return "DatumBuy{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", catId='" + catId + '\'' +
                ", subCatId='" + subCatId + '\'' +
                ", catName='" + catName + '\'' +
                ", title='" + title + '\'' +
                ", addDesire='" + addDesire + '\'' +
                ", details='" + details + '\'' +
                ", address='" + address + '\'' +
                ", price='" + price + '\'' +
                ", phone='" + phone + '\'' +
                ", notes='" + notes + '\'' +
                ", totalratings='" + totalratings + '\'' +
                ", lat='" + lat + '\'' +
                ", longg='" + longg + '\'' +
                ", images=" + images +
                '}';
    }
}
