/*
 * Holds one record as plain strings that Gson can map to and from JSON. Every field is a String,
 * including dates, coordinates, amounts and flags, so nothing here parses or validates a value and
 * callers convert values themselves. Each field carries @Expose, so it is still mapped when Gson
 * is built to exclude fields that lack that annotation. Where @SerializedName is present, it ties
 * the camel-case field to a snake_case key. The accessors only read and write fields, with no
 * shared state and no required call order.
 */
package com.midatix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveAd {
    @SerializedName("add_desire")
    @Expose
    private String addDesire;
    @SerializedName("excavation_date")
    @Expose
    private String excavationDate;
    @SerializedName("excavation_reason")
    @Expose
    private String excavationReason;
    @SerializedName("need_date")
    @Expose
    private String needDate;
    @SerializedName("need_reason")
    @Expose
    private String needReason;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    /**
     * Expiry and activity are strings rather than booleans, so any check has to compare text. A
     * missing key leaves the field null, not false.
     */
    @SerializedName("is_expired")
    @Expose
    private String isExpired;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @Expose
    private String insertdate;
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Latitude and longitude stay as text. Double.parseDouble on them throws NumberFormatException
     * on empty or non-numeric input, and NullPointerException when the key was absent.
     */
    @Expose
    private String lat;
    @Expose
    private String longg;
    @SerializedName("contact_name")
    @Expose
    private String contactName;
    @SerializedName("site_address")
    @Expose
    private String siteAddress;
    @SerializedName("is_suburb")
    @Expose
    private String isSuburb;
    @SerializedName("contact_phone")
    @Expose
    private String contactPhone;
    /**
     * The amount is kept as a string, so any arithmetic needs an explicit parse by the caller
     * first.
     */
    @SerializedName("estimated_amount")
    @Expose
    private String estimatedAmount;
    @SerializedName("is_call")
    @Expose
    private String isCall;
    /**
     * The contaminant fields are independent strings. Nothing here ties per_contaminant,
     * type_of_contaminant or contaminant_detail to the value of is_contaminant.
     */
    @SerializedName("is_contaminant")
    @Expose
    private String isContaminant;
    @SerializedName("per_contaminant")
    @Expose
    private String perContaminant;
    @SerializedName("type_of_contaminant")
    @Expose
    private String typeOfContaminant;
    @SerializedName("contaminant_detail")
    @Expose
    private String contaminantDetail;
    @SerializedName("user_type")
    @Expose
    private String userType;

    /**
     * Getters return the stored reference unchanged, or null when Gson found no matching key.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }


    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(String estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public String getIsSuburb() {
        return isSuburb;
    }

    public void setIsSuburb(String isSuburb) {
        this.isSuburb = isSuburb;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public String getIsContaminant() {
        return isContaminant;
    }

    public void setIsContaminant(String isContaminant) {
        this.isContaminant = isContaminant;
    }

    public String getPerContaminant() {
        return perContaminant;
    }

    public void setPerContaminant(String perContaminant) {
        this.perContaminant = perContaminant;
    }

    public String getTypeOfContaminant() {
        return typeOfContaminant;
    }

    public void setTypeOfContaminant(String typeOfContaminant) {
        this.typeOfContaminant = typeOfContaminant;
    }

    public String getContaminantDetail() {
        return contaminantDetail;
    }

    public void setContaminantDetail(String contaminantDetail) {
        this.contaminantDetail = contaminantDetail;
    }


    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongg() {
        return longg;
    }

    public void setLongg(String longg) {
        this.longg = longg;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAddDesire() {
        return addDesire;
    }

    public void setAddDesire(String addDesire) {
        this.addDesire = addDesire;
    }

    public String getExcavationDate() {
        return excavationDate;
    }

    public void setExcavationDate(String excavationDate) {
        this.excavationDate = excavationDate;
    }

    public String getExcavationReason() {
        return excavationReason;
    }

    public void setExcavationReason(String excavationReason) {
        this.excavationReason = excavationReason;
    }

    public String getNeedDate() {
        return needDate;
    }

    public void setNeedDate(String needDate) {
        this.needDate = needDate;
    }

    public String getNeedReason() {
        return needReason;
    }

    public void setNeedReason(String needReason) {
        this.needReason = needReason;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getInsertdate() {
        return insertdate;
    }

    public void setInsertdate(String insertdate) {
        this.insertdate = insertdate;
    }
}
