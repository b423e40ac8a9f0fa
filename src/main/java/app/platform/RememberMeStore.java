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

    /** The profile database whose rememberme table (row LOGINID 1) keeps the log-in. */
    public ProfileDatabaseHelper dbHelper;

    /**
     * Keeps the log-in e-mail and password in the rememberme row while remember me is ticked; the
     * caller passes true when the box is blank, and then the row is cleared.
     */
    public void rememberMe(String email, String password, Boolean blank) {
        if (blank) {
            clearRememberedLogin(dbHelper);
        } else {
            ContentValues cv = new ContentValues();
            cv.put("LOGINID", "1");
            cv.put("LOGINEMAIL", email);
            cv.put("LOGINPW", password);
            dbHelper.getWritableDatabase().replace("rememberme", null, cv);
        }
    }
}
