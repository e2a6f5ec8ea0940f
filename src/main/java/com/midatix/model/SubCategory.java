/*
 * Holds one mutable name string, which stays null until it is set.
 */
package com.midatix.model;

public class SubCategory {
    String name;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
