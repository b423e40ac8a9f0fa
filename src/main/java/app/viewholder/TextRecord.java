/*
 * Plain mutable record of four strings and an int count, with no behaviour of its own.
 */
package app.viewholder;

public final class TextRecord {
    public String first;
    public String second;
    public String third;
    public String fourth;

    public int count;
}
