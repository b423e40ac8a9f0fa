/*
 * Stateless SelectorElement offered through the shared INSTANCE constant.
 */
package app.replay3;

public final class SnapshotProgressStart extends SelectorElement {
    public static final SnapshotProgressStart INSTANCE = new SnapshotProgressStart();
}
