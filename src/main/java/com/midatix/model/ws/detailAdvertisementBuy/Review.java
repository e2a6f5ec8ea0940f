/*
 * Holds one review as Gson reads it; all values stay text, and userId is mapped from "user_id" but
 * read only by toString.
 */
package com.midatix.model.ws.detailAdvertisementBuy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One review of an ad: who wrote it, the comment and the star rating (float text such as
 * "3.5").
 */
public class Review implements Serializable {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @Expose
    private String name;
    @Expose
    private String comment;
    @Expose
    private String ratings;
    /**
     * insertdate is kept as the server's text, with no parsing or format check.
     */
    @Expose
    private String insertdate;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returned unparsed, e.g. "3.5"; turning it into a number is left to the caller.
     */
    public String getRatings() {
        return ratings;
    }

    public String getInsertdate() {
        return insertdate;
    }

    @Override
    public String toString() {
        return "Review{" +
                "userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", comment='" + comment + '\'' +
                ", ratings='" + ratings + '\'' +
                ", insertdate='" + insertdate + '\'' +
                '}';
    }
}
