package app.replay3;

/**
 * The progress of a snapshot; its kinds (idle, start, a long snapshot's progress, end) extend it.
 */
public abstract class SelectorElement {
}
