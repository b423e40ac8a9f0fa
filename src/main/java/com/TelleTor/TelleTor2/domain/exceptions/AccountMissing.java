/*
 * Checked exception that only passes the caller's message to Exception.
 */
package com.TelleTor.TelleTor2.domain.exceptions;

public class AccountMissing extends Exception {
    public AccountMissing(String str) {
        super(str);
    }
}
