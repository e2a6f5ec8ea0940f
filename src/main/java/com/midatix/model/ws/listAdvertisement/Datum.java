/*
 * Holds one listing entry for Gson and declares both Serializable and Parcelable. It uses the same
 * keys as ActiveAd plus per_mthree, image, title, access and a nested product_info list. Every
 * scalar is a String, mapped either to a snake_case key by @SerializedName or to its own field
 * name where that annotation is absent, and every field carries @Expose. The accessors just read
 * and write fields, and toString renders all of them, including the nested list.
 */
package com.midatix.model.ws.listAdvertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Datum implements Serializable,Parcelable {

    /**
     * per_mthree is kept as raw text. Any numeric use needs an explicit parse, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    @SerializedName("per_mthree")
    @Expose
    private String perMthree;
    /**
     * image holds whatever string the JSON gives; nothing here checks its form.
     */
    @Expose
    private String image;
    @SerializedName("add_desire")
    @Expose
    private String addDesire;
    @SerializedName("excavation_date")
    @Expose
    private String excavationDate;
    @SerializedName("excavation_reason")
    @Expose
    private String excavationReason;
    /**
     * The need and excavation dates stay as unparsed strings, so any date comparison needs parsing
     * first.
     */
    @SerializedName("need_date")
    @Expose
    private String needDate;
    @SerializedName("need_reason")
    @Expose
    private String needReason;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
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
    @Expose
    private String lat;
    @Expose
    private String longg;
    @Expose
    private String title;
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
    @SerializedName("estimated_amount")
    @Expose
    private String estimatedAmount;
    @SerializedName("is_call")
    @Expose
    private String isCall;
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
     * Starts as an empty ArrayList, so getProductInfo gives an empty list rather than null when
     * the JSON has no product_info key. This holds because Gson uses the implicit no-arg
     * constructor and leaves absent fields untouched. setProductInfo can still store null here.
     */
    @SerializedName("product_info")
    @Expose
    private List<ProductInfo> productInfo = new ArrayList<>();
    /**
     * access is free text; nothing here limits it to a set of allowed values.
     */
    @Expose
    private String access;

    /**
     * Getters return the stored string, or null when the key was missing. None of them trims,
     * parses or supplies a default.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * lat and longg are text, and Double.parseDouble on them throws on null, empty or non-numeric
     * values.
     */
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPerMthree() {
        return perMthree;
    }

    public void setPerMthree(String perMthree) {
        this.perMthree = perMthree;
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

    /**
     * isExpired and isActive are strings, so checks must compare text. A missing key gives null,
     * not false.
     */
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

    /**
     * Returns the field's own list, so adding or removing entries through it changes this Datum.
     */
    public List<ProductInfo> getProductInfo() {
        return productInfo;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here. Passing
     * null makes getProductInfo return null.
     */
    public void setProductInfo(List<ProductInfo> productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * The printed field order differs from the declaration order. productInfo is rendered last
     * through the list's own toString, which calls toString on each element.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", contactName='" + contactName + '\'' +
                ", siteAddress='" + siteAddress + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", estimatedAmount='" + estimatedAmount + '\'' +
                ", isSuburb='" + isSuburb + '\'' +
                ", isCall='" + isCall + '\'' +
                ", isContaminant='" + isContaminant + '\'' +
                ", perContaminant='" + perContaminant + '\'' +
                ", typeOfContaminant='" + typeOfContaminant + '\'' +
                ", contaminantDetail='" + contaminantDetail + '\'' +
                ", access='" + access + '\'' +
                ", lat='" + lat + '\'' +
                ", longg='" + longg + '\'' +
                ", image='" + image + '\'' +
                ", perMthree='" + perMthree + '\'' +
                ", userType='" + userType + '\'' +
                ", addDesire='" + addDesire + '\'' +
                ", excavationDate='" + excavationDate + '\'' +
                ", excavationReason='" + excavationReason + '\'' +
                ", needDate='" + needDate + '\'' +
                ", needReason='" + needReason + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", isExpired='" + isExpired + '\'' +
                ", isActive='" + isActive + '\'' +
                ", insertdate='" + insertdate + '\'' +
                ", productInfo=" + productInfo +
                '}';
    }

    /**
     * Returning 0 declares that the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
