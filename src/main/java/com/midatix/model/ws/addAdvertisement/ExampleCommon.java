/*
 * Carries a status string, a message and an Integer id for Gson, alongside user, contact, call and
 * coordinate strings. Fields without @SerializedName use their own names as JSON keys, so sucess,
 * msg, longg, lat and flg must match the JSON spelling exactly.
 */
package com.midatix.model.ws.addAdvertisement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExampleCommon {
    @Expose
    private String sucess;
    @Expose
    private String msg;

    /**
     * Integer rather than int, so a missing or null cleanfill_id stays null instead of becoming
     * zero. Unboxing it into an int would then throw NullPointerException.
     */
    @SerializedName("cleanfill_id")
    @Expose
    private Integer cleanfillId;

    @SerializedName("is_call")
    private String isCall;

    @SerializedName("user_id")
    @Expose
    private String userID;

    @Expose
    private String longg;

    @Expose
    private String lat;

    @Expose
    private String flg;


    @SerializedName("contact_name")
    @Expose
    private String contactName;

    public String getSucess() {
        return sucess;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCleanfillId() {
        return cleanfillId;
    }

    public void setCleanfillId(Integer cleanfillId) {
        this.cleanfillId = cleanfillId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLongg() {
        return longg;
    }

    public void setLongg(String longg) {
        this.longg = longg;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getFlg() {
        return flg;
    }

    public void setFlg(String flg) {
        this.flg = flg;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Prints all nine fields, showing null ones as the word null.
     */
    @Override
    public String toString() {
        return "ExampleCommon{" +
                "sucess='" + sucess + '\'' +
                ", msg='" + msg + '\'' +
                ", cleanfillId=" + cleanfillId +
                ", isCall='" + isCall + '\'' +
                ", userID='" + userID + '\'' +
                ", contactName='" + contactName + '\'' +
                ", longg='" + longg + '\'' +
                ", lat='" + lat + '\'' +
                ", flg='" + flg + '\'' +
                '}';
    }
}
