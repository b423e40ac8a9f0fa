package com.TelleTor.TelleTor2.Home;

import android.content.Context;

/**
 * An option shown on the home screen grid.
 */
public final class HomeScreenItem {
    /**
     * Lookups in HomeScreenItems match by substring, so an identifier that is part of another one
     * also matches it.
     */
    private String identifier; // Hardcoded Name for item.
    private String localizedName; // Translatable name for the item
    private int imageResourceID; // Resource ID for the image

    public HomeScreenItem(String identifier,
                          int nameResourceID,
                          int imageResourceID,
                          Context context) {
        this.identifier = identifier;
        // Resolved once at construction, so the name keeps the locale that was active then.
        this.localizedName = context.getString(nameResourceID);
        this.imageResourceID = imageResourceID;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getImageResourceID() {
        return imageResourceID;
    }

    public String getOptionName() {
        return localizedName;
    }

    public void setImageResourceID(int imageResourceID) {
        this.imageResourceID = imageResourceID;
    }
}
