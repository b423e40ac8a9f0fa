package com.stripe.android;

import android.content.Intent;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.google.firebase.database.DatabaseReference;


/**
 * The app's small shared steps that the optimised build pulled out of many callers into one class:
 * reading fields, intent extras, number pickers, string builders and request maps.
 */
public final class a_2 {

    private a_2() {
    }

    /** Whether the field's text equals the given text. */
    public static boolean A(TextView field, String text) {
        return field.getText().toString().equals(text);
    }

    /** Length of the field's text. */
    public static int f(TextView field) {
        return field.getText().toString().length();
    }

    /** Part of the field's text, from start up to end. */
    public static String m(TextView field, int start, int end) {
        return field.getText().toString().substring(start, end);
    }

    /** A string extra of the intent, or the fallback when it is not there. */
    public static String l(Intent intent, String key, Object logger, String fallback) {
        String value = intent.getStringExtra(key);
        return value != null ? value : fallback;
    }

    public static StringBuilder q(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder r(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder s(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static String o(String first, Object second, String third, Object fourth, String fifth) {
        return s(first, second, third, fourth, fifth).toString();
    }

    /** A map holding one entry, for request parameters and log details. */
    public static HashMap<String, Object> t(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Lets the picker choose one of count options, from first to count - last. */
    public static void v(int count, int last, NumberPicker picker, int first) {
        picker.setMaxValue(count - last);
        picker.setMinValue(first);
    }

    /** Shows the time in the field in the given date pattern. */
    public static void w(Object logger, long millis, String pattern, TextView field) {
        field.setText(new SimpleDateFormat(pattern, Locale.US).format(new Date(millis)));
    }

    public static void z(String message) {
        Log.d("App", message);
    }

    public static DatabaseReference h(DatabaseReference ref, String a, String b, String c) {
        return ref.child(a).child(b).child(c);
    }

    public static DatabaseReference i(DatabaseReference ref, String a, String b, String c, String d) {
        return ref.child(a).child(b).child(c).child(d);
    }

    /** The child at the path built from path, id and rest. */
    public static DatabaseReference j(StringBuilder path, String id, String rest, DatabaseReference ref) {
        return ref.child(path.append(id).append(rest).toString());
    }

    /** Stores the field's text at the reference. */
    public static void y(TextView field, DatabaseReference ref) {
        ref.setValue(field.getText().toString());
    }

    /** Takes the next element, whose type the optimised build removed, and gives the error to throw for it. */
    public static ClassCastException k(java.util.Iterator<?> iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }
}
