package com.TelleTor.TelleTor2.Home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import com.TelleTor.TelleTor2.R;

import app.listeners.AppLogger;

/**
 * Holds the list of options shown on the home screen.
 */
public final class HomeScreenItems {

    // Member variables
    private static final String TAG = "E0";
    /**
     * List order is grid order. getItems hands out this same list, so the adapter sees in-place
     * changes.
     */
    private ArrayList<HomeScreenItem> items;
    private final Context context;

    /**
     * Static entry used by the Runnable built in updateItemImageByID.
     */
    public static
    void applyItemImageUpdateStatic(HomeScreenItems instance,
                                    String itemID,
                                    int newImageResourceID,
                                    BaseAdapter adapter) {
        instance.lambdaUpdateItemImageByID(itemID, newImageResourceID, adapter);
    }

    /**
     * Every item whose identifier contains itemID is updated. For example, "Re" changes both
     * Repair and Remind. This calls notifyDataSetChanged, so it must run on the UI thread.
     */
    private
    void applyItemImageUpdate(String itemID, int newImageResourceID, BaseAdapter adapter) {
        boolean itemFound = false;
        boolean updated = false;

        // Iterate through items and update the image resource ID if the identifier matches
        for (HomeScreenItem item : items) {
            if (item.getIdentifier().contains(itemID)) {
                itemFound = true;
                if (item.getImageResourceID() != newImageResourceID) {
                    item.setImageResourceID(newImageResourceID);
                    io.sentry.android.core.SentryLogcatAdapter.d(TAG, "Updated icon for item matching '" + itemID + "'");
                    updated = true;
                }
            }
        }

        // Notify the adapter of data changes if any update was made
        if (updated && adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Log if no item with the given ID was found
        if (!itemFound) {
            io.sentry.android.core.SentryLogcatAdapter.w(TAG, "No item found with ID containing: " + itemID);
        }
    }

    private void lambdaUpdateItemImageByID(String itemID, int newImageResourceID, BaseAdapter adapter) {
        applyItemImageUpdate(itemID, newImageResourceID, adapter);
    }

    // Constructor
    public HomeScreenItems(Context context) {
        // Context is needed both to resolve item names now and to pick the UI-thread dispatch
        // later.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        this.context = context;
        items = new ArrayList<>();
        initHomeScreenItems(); // Load the options
    }

    /**
     * The ten default items, with names resolved once here.
     */
    private void initHomeScreenItems() {
        items.addAll(Arrays.asList(
                // Translatable names are resolved here
                new HomeScreenItem("Apply", R.string.apply, R.drawable.icon_apply, context),
                new HomeScreenItem("Repair", R.string.create_maintenance_request, R.drawable.ic_menu_repair, context),
                new HomeScreenItem("Rent", R.string.rent_payment, R.drawable.ic_menu_rent, context),
                new HomeScreenItem("Message", R.string.messages, R.drawable.ic_menu_messages, context),
                new HomeScreenItem("Remind", R.string.sms_activity_name_text, R.drawable.ic_menu_remind, context),
                new HomeScreenItem("Insure", R.string.insurance, R.drawable.ic_menu_insure, context),
                new HomeScreenItem("Loading", R.string.loading, R.drawable.ic_loading, context),
                new HomeScreenItem("Documents", R.string.documents, R.drawable.ic_menu_documents, context),
                new HomeScreenItem("Rate Us?", R.string.leave_a_review, R.drawable.img_ratings, context),
                new HomeScreenItem("Settings", R.string.settings, R.drawable.ic_settings, context)
        ));
    }

    /**
     * Substring match, so containsItem("Re") is true. The same rule applies when
     * addItemIfNotPresent checks for duplicates.
     */
    public boolean containsItem(String identifier) {
        for (HomeScreenItem i : items) {
            if (i.getIdentifier().contains(identifier)) {
                return true;
            }
        }
        return false;
    }

    // Method to add an HomeScreenItem to the list if not present
    public void addItemIfNotPresent(HomeScreenItem item, int index) {
        if (!containsItem(item.getIdentifier())) {
            // An index equal to size() appends. Any other out-of-range index is recorded as an
            // exception, and the item is appended.
            if (index >= 0 && index <= items.size()) {
                items.add(index, item); // Inserting at the specified index
            } else {
                // Handle the case where index is out of bounds
                Exception e = new Exception("addItemIfNotPresent: index out of bounds. "
                        + "Adding item to end of HomeScreenItem list");
                new AppLogger();
                AppLogger.recordException(e);
                items.add(item); // Adding item at the end as a fallback
            }
        }
    }

    // Method to replace an HomeScreenItem in the list if found by identifier
    public boolean replaceItemByID(String itemIdentifier, HomeScreenItem newItem) {
        boolean itemFound = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier().equals(itemIdentifier)) {
                items.set(i, newItem);
                itemFound = true;
                break; // Only the first matching item is replaced
            }
        }

        // Logging the replacement outcome
        if (!itemFound) {
            io.sentry.android.core.SentryLogcatAdapter.d(TAG, "Item with the identifier '"
                    + itemIdentifier + "' not found. No item replaced.");
        }

        return itemFound; // Return true if an item was replaced, false otherwise
    }

    // Method to remove an HomeScreenItem from the list by identifier
    public boolean removeItemByID(String identifier) {
        boolean removed = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier().equals(identifier)) {
                items.remove(i);
                removed = true;
                break; // Only the first matching item is removed
            }
        }
        return removed; // Return true if an item was removed, false otherwise
    }

    public void updateItemImageByID(String identifier, int newImageResourceID, BaseAdapter adapter) {
        // An empty identifier is rejected because every identifier contains "" and would match all
        // items.
        if (identifier == null || identifier.isEmpty()) {
            io.sentry.android.core.SentryLogcatAdapter.w(TAG, "updateItemImageByID: identifier is null or empty");
            return;
        }

        Runnable updateTask =
                () -> applyItemImageUpdateStatic(this, identifier, newImageResourceID, adapter);

        // Run the operation on the UI thread
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(updateTask);
        } else {
            // Fallback if context is not an Activity
            new Handler(Looper.getMainLooper()).post(updateTask);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<HomeScreenItem> getItems() {
        return items;
    }

    /**
     * Returns null when the index is out of range, so callers must handle null.
     */
    public String getItemIDAtIndex(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).getIdentifier(); // Return the item name
        } else {
            // Handle the case where index is out of bounds
            Exception e = new Exception("getItemNameAtIndex: index out of bounds. Returning null for item name");
            new AppLogger();
            AppLogger.recordException(e);
            return null;
        }
    }
}
