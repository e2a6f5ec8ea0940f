package com.midatix.model;

/**
 * One entry of a tab's drop-down menu. The id tells BaseChild what to open (3 clean-fill ad,
 * 4 disposal ad, 5 supply ad, 6 buy/sell ad). Not to be confused with android.view.MenuItem.
 */
public class MenuItem {
    private final int id;
    private final String name;

    public MenuItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
