package app.replay3;

public interface SessionProvider {
    /**
     * Factory method returning an kotlin.Pair session.
     */
    kotlin.Pair createSession();
}
