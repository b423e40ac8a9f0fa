/*
 * An enum with exactly two constants, NONE and ONLY_LOCAL_ASSETS, and no other members.
 */
package app.replay3;

public enum AssetPolicy {
    NONE,
    ONLY_LOCAL_ASSETS;
}
