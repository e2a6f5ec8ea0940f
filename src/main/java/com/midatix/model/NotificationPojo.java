package com.midatix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the GCM "message" payload. Serializable because it travels in Bundles under
 * "class". The flag names the ad kind: "S", "D", "B", "H" or "N".
 */
public class NotificationPojo implements Serializable {
    @Expose
    private String msg;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @Expose
    private String flag;
    @SerializedName("product_id")
    @Expose
    private String productId;

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getFlag() {
        return flag;
    }

    public String getProductId() {
        return productId;
    }
}
