/*
 * Contract for storing a version string and reading it back.
 */
package app.device;

public interface ClientVersion {
    void setVersion(String version);

    String getVersion();
}
