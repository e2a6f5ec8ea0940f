package com.midatix.model.ws.searchAdvertisement;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The owner's contact details inside an ad ("user_info"), used by both the clean-fill ads and
 * the buy/sell detail.
 */
public class UserInfo implements Serializable {
    @Expose
    private String email;
    @Expose
    private String phoneno;

    public String getEmail() {
        return email;
    }

    public String getPhoneno() {
        return phoneno;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "email='" + email + '\'' +
                ", phoneno='" + phoneno + '\'' +
                '}';
    }
}
