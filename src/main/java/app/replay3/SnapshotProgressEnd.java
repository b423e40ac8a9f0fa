/*
 * Stateless SelectorElement exposed through the shared INSTANCE constant.
 */
package app.replay3;

public final class SnapshotProgressEnd extends SelectorElement {
    public static final SnapshotProgressEnd INSTANCE = new SnapshotProgressEnd();
}
