/*
 * Mutable holder for five strings with no behaviour; each stays null until a caller assigns it.
 */
package app.profile.listeners;

public final class StringFieldHolder {

    public String first;

    public String second;

    public String third;

    public String fourth;

    public String fifth;
}
