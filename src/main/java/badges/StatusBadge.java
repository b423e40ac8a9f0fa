package badges;

/**
 * The status badge on the credit boost details screen: its text and colours.
 */
public final class StatusBadge {
    public final CharSequence text;
    public final int backgroundColor;
    public final int textColor;
    public final int flags;

    public StatusBadge(CharSequence text, int backgroundColor, int textColor, int flags) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.flags = flags;
    }
}
