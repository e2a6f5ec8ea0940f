/*
 * Holds the logged-in user as Gson reads it from the login and profile replies, and also serves as
 * its own stored form: toString writes the object back to JSON for storage, and Gson parses that
 * text into a new instance.
 */
package com.midatix.model.ws.registrationModule;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the logged-in user. toString returns the JSON of the object, because that text
 * is what DataToPref.setUser stores and getUser parses back.
 */
public class RegistrationParsing {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String email;
    @Expose
    private String phoneno;
    @Expose
    private String address;
    @Expose
    private String city;
    @Expose
    private String state;
    @Expose
    private String postcode;
    /**
     * "I" individual, "C" commercial.
     */
    @Expose
    private String type;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * "1" when push notifications are on, "0" when off.
     */
    @SerializedName("is_push")
    @Expose
    private String isPush;
    @Expose
    private String fbid;
    @Expose
    private String gender;
    @Expose
    private String lat;
    @Expose
    private String longg;

    /**
     * The no-argument constructor lets Gson create the instance before it fills the fields.
     */
    public RegistrationParsing() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getType() {
        return type;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getIsPush() {
        return isPush;
    }

    @Override
    public String toString() {
        // A plain new Gson() ignores @Expose and writes every non-null field under its
        // @SerializedName key, so fbid, gender, lat and longg survive storage even without
        // getters; a user holding only id "7" becomes {"id":"7"}.
        return new Gson().toJson(this);
    }
}
