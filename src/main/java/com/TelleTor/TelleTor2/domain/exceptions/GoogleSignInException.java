/*
 * Checked exception that only passes the caller's message to Exception.
 */
package com.TelleTor.TelleTor2.domain.exceptions;

public class GoogleSignInException extends Exception {
    public GoogleSignInException(String str) {
        super(str);
    }
}
