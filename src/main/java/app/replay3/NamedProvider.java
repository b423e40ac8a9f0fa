/*
 * Exposes a name together with a Kotlin coroutine Flow.
 */
package app.replay3;

public interface NamedProvider {
    kotlinx.coroutines.flow.Flow flow();

    String getName();
}
