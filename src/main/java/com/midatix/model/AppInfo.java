/*
 * Immutable holder pairing an installed application's icon with its name; both are set once in the
 * constructor and never changed.
 */
package com.midatix.model;

import android.graphics.drawable.Drawable;

/**
 * An installed application: its icon and its name.
 */
public class AppInfo {
    private final Drawable icon;
    private final String name;

    public AppInfo(Drawable icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
