/*
 * Checked exception that only passes the caller's message to Exception.
 */
package com.TelleTor.TelleTor2.domain.exceptions;

public class FetchFailed extends Exception {
    public FetchFailed(String str) {
        super(str);
    }
}
