package com.midatix.model.ws.categoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One buy/sell category with its sub-categories. toString returns the name, which plain
 * ArrayAdapters display.
 */
public class Datum {
    @Expose
    private String id;
    @Expose
    private String name;
    @SerializedName("sub_category")
    @Expose
    private List<SubDatum> subCategory = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never null: an absent or null "sub_category" gives an empty list.
     */
    public List<SubDatum> getSubCategory() {
        if (subCategory == null) {
            subCategory = new ArrayList<>();
        }
        return subCategory;
    }

    @Override
    public String toString() {
        return name;
    }
}
