package app.quarara;

/**
 * Checked exception that carries only a message.
 */
public final class SelectorException extends Exception {
    public SelectorException(String message){
        super(message);
    }
}
