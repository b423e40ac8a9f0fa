// Stands in for the screen-sharing SDK's reference holder (the SDK is not served): holds one value.
package refs;

public final class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
