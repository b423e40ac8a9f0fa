/*
 * Abstract subclass of CredentialOption that adds nothing.
 */
package app.credentials;

public abstract class CredentialOptionBase extends CredentialOption { }
