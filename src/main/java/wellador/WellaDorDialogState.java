package wellador;

/**
 * Title and message that the cancellation result screen shows.
 */
public final class WellaDorDialogState
{
    public final String title;
    public final String message;

    public WellaDorDialogState(String title, String message)
    {
        this.title = title;
        this.message = message;
    }
}
