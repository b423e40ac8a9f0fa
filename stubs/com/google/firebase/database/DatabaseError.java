// Part of the Firebase Realtime Database stand-in (com.google.firebase.database.DatabaseError).
package com.google.firebase.database;

public class DatabaseError {
    // code and message under the short names the app's code reads
    public final int a;
    public final String b;

    DatabaseError(int code, String message) {
        a = code;
        b = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(-11, "User code called from the Firebase Database runloop threw an exception:\n" + e.getMessage());
    }

    public static DatabaseError a(Throwable e) {
        return fromException(e);
    }

    public DatabaseException c() {
        return toException();
    }

    public int getCode() {
        return a;
    }

    public String getMessage() {
        return b;
    }

    public String getDetails() {
        return "";
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + b);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + b;
    }
}
