package app.replay3;

public interface SessionProvider {
    /**
     * Factory method returning an Nd.h_2 session.
     */
    Nd.h_2 createSession();
}
