/*
 * An immutable bundle of title, subtitle, message and action label. The message is a CharSequence,
 * so styled text fits, and the rest are strings.
 */
package wellador;

public final class MessageInfo
{
    public final String title;
    public final String subtitle;
    public final CharSequence message;
    public final String actionLabel;

    public MessageInfo(String title, String subtitle, CharSequence message, String actionLabel)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.actionLabel = actionLabel;
    }
}
