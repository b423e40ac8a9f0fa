/*
 * Pairs a node with a rectangle; both are set once at construction.
 */
package app.quarara.lifecycle;

import android.graphics.Rect;

import nodes.Node;

public final class BoundsHolder {
    public final Node owner;
    public final Rect bounds;

    public BoundsHolder(Node node, Rect rect) {
        this.owner = node;
        this.bounds = rect;
    }
}
