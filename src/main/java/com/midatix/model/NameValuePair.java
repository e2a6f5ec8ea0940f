package com.midatix.model;

/**
 * A plain name/value pair. toString returns the value, so a plain ArrayAdapter shows it.
 */
public class NameValuePair {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
