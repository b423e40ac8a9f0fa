package app.model;

/**
 * One rule of an application item: the item is shown when the item under key holds value.
 */
public final class ValidationRule {
    public String key;
    public String value;
}
