// Stands in for the QuararaIO screen-sharing SDK's session config (the SDK is not served): the selectors set at start-up.
package app.quarara;

public final class CheckBoxHolder {
    public String[] redactionSelectors = new String[0];
    public String[] unredactionSelectors = new String[0];
}
