/*
 * Immutable pair of two strings, held as key and value.
 */
package app.store;

public final class StringPair {

  public final String key;
  public final String value;

  public StringPair(String key, String value) {
    this.key = key;
    this.value = value;
  }
}
