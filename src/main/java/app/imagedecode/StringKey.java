/*
 * Key subclass carrying one string value, assigned at construction.
 */
package app.imagedecode;

import keys.Key;

public final class StringKey extends Key {

    public final String value;

    public StringKey(String value) {
        this.value = value;
    }
}
