// Stands in for the screen-sharing SDK's start-up provider (the SDK is not served): keeps the application it is
// created in, which a() hands to the SDK's code.
package io.quarara;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class QuararaInitProvider extends ContentProvider {
    private static Application application;

    public static Application a() {
        return application;
    }

    @Override
    public boolean onCreate() {
        application = (Application) getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
