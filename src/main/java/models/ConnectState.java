package models;

/** The state object ConnectToApartment makes for itself when it is created. */
public final class ConnectState {
}
