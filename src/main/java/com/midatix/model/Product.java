package com.midatix.model;

/**
 * A plain product bean (name, description, amount). Not final: callers subclass it anonymously.
 */
public class Product {
    private String name;
    private String description;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
