package app.platform;

import app.database.ProfileDatabaseHelper;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

/**
 * Clears the stored "remember me" login fields.
 * This class is not meant to be subclassed.
 */
public final class RememberMeStore {

    /** Shared preferences instance. */
    public SharedPreferences prefs;

    /**
     * Clears the stored login email and password from the "rememberme" table.
     *
     * @param dbHelper database helper holding the table
     */
    public static void clearRememberedLogin(ProfileDatabaseHelper dbHelper) {
        // Clear the "remember me" records
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        // The row with LOGINID 1 is the only one touched; if it does not exist, nothing is
        // inserted.
        ContentValues cv = new ContentValues();
        cv.put("LOGINID", "1");
        // Fields become empty strings, not NULL.
        cv.put("LOGINEMAIL", "");

        db.update("rememberme", cv, "LOGINID = ?", new String[]{"1"});

        SQLiteDatabase db2 = dbHelper.getWritableDatabase();


        // The password is cleared in a second update, so the email is already cleared if this one
        // fails.
        ContentValues cv2 = new ContentValues();
        cv2.put("LOGINID", "1");
        cv2.put("LOGINPW", "");

        db2.update("rememberme", cv2, "LOGINID = ?", new String[]{"1"});
    }

    /**
     * Keeps the login e-mail and password when remember is true, and forgets them otherwise.
     */
    public void rememberMe(String email, String password, Boolean remember) {
        if (remember) {
            prefs.edit().putString("LOGINEMAIL", email).putString("LOGINPW", password).apply();
        } else {
            prefs.edit().remove("LOGINEMAIL").remove("LOGINPW").apply();
        }
    }
}
