/*
 * Checked exception that carries only the message its thrower supplies.
 */
package com.TelleTor.TelleTor2.Exceptions;

public class AccountMissing extends Exception {
    public AccountMissing(String message){
        super(message);
    }
}
