// Stands in for Guava's toString helper's value holder (private there): one value (primary) and the next holder
// of the chain (secondary).
package core;

public final class MultiTypeHolder {
    public final int kind;
    public Object primary;
    public Object secondary;

    public MultiTypeHolder(int kind, boolean flag) {
        this.kind = kind;
    }
}
