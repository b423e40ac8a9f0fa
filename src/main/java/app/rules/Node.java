/*
 * Immutable list cell: each Node holds an AbstractType and a fixed link to the following Node.
 */
package app.rules;

import types.AbstractType;

public final class Node {
    public final AbstractType data;
    public final Node next;

    public Node(AbstractType t, Node n) {
        this.data = t;
        this.next = n;
    }
}
