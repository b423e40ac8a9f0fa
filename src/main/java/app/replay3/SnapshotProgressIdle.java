/*
 * Stateless SelectorElement available through the single INSTANCE constant.
 */
package app.replay3;

public final class SnapshotProgressIdle extends SelectorElement {
    public static final SnapshotProgressIdle INSTANCE = new SnapshotProgressIdle();
}
