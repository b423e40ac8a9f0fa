// Stands in for a bouncycastle parameter-name table entry (a value and its label).
package app.params;

public class ParamName {
    public final int value;
    public final String label;

    public ParamName(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
