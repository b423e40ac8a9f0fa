package app.replay3;

/**
 * Exposes a name and a descriptor for the implementing provider.
 */
public interface NamedProvider {
    sf.g_2 getDescriptor();

    String getName();
}
