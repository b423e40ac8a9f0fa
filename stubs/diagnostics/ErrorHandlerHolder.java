// Stands in for Guava's toString helper (its chain of value holders is private): "Name{value, ...}" built from the
// holders linked after the head, each holder's primary being one value.
package diagnostics;

import core.MultiTypeHolder;

public final class ErrorHandlerHolder {
    private final String className;
    private final MultiTypeHolder head = new MultiTypeHolder(15, false);
    /** The last holder of the chain; a new value's holder is linked after it. */
    public Object delegate = head;

    public ErrorHandlerHolder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(className).append('{');
        String separator = "";
        for (MultiTypeHolder holder = (MultiTypeHolder) head.secondary; holder != null; holder = (MultiTypeHolder) holder.secondary) {
            text.append(separator).append(holder.primary);
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
