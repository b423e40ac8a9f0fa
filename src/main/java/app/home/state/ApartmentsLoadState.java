/*
 * Lists the four load phases for an apartment list: loading, ready with data, ready but empty, and
 * error.
 */
package app.home.state;

public enum ApartmentsLoadState {
    Loading,
    ReadyWithApartments,
    ReadyEmpty,
    Error
}
