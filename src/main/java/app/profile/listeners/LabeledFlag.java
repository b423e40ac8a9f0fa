/*
 * Immutable pair of a text and a boolean flag, both fixed in the constructor.
 */
package app.profile.listeners;

public final class LabeledFlag {
    public final String text;
    public final boolean flag;

    public LabeledFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
