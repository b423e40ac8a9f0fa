/*
 * Final subclass of BaseCredentialOption that declares no members.
 */
package app.credentials;

public final class PasswordCredentialOption extends BaseCredentialOption {

}
