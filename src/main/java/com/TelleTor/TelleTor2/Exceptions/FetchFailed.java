/*
 * Checked exception holding just a message; callers must catch or declare it.
 */
package com.TelleTor.TelleTor2.Exceptions;

public class FetchFailed extends Exception {
    public FetchFailed(String message){
        super(message);
    }
}
