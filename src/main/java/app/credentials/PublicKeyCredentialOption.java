/*
 * Abstract subclass of CredentialOption that adds no members.
 */
package app.credentials;

public abstract class PublicKeyCredentialOption extends CredentialOption {

}
