/*
 * Checked exception whose message is SignInErrors.message applied to the given integer code.
 */
package com.TelleTor.TelleTor2.Exceptions;

import d0.SignInErrors;

public class GoogleSignInException extends Exception{
     public GoogleSignInException(int code){
          super(SignInErrors.message(code));
     }
}
