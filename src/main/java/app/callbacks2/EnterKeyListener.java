/*
 * Reacts to the Enter key on a view by calling a focus-dependent action on the host activity.
 * Number 0 calls searchIfFocused on a SendRentalPacket; any other number calls checkIfEmailIsFocus
 * on a ConnectToApartment.
 */
package app.callbacks2;

import android.view.KeyEvent;
import android.view.View;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

public final class EnterKeyListener implements View.OnKeyListener {
   public final int magicNumber;
   /**
    * The branch casts the host. With number 0 it must be a SendRentalPacket, and with any other
    * number a ConnectToApartment, or the cast throws ClassCastException on the first key.
    */
   public final BaseActivity host;
   
   public EnterKeyListener(BaseActivity activity, int magic) {
	   this.magicNumber = magic;
	   this.host = activity;
   }
   
   @Override
   public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
       switch (magicNumber) {
       case 0:
           // Enter's ACTION_UP is still consumed but triggers nothing, so a single press runs the
           // action once.
           if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
        	   ((SendRentalPacket)host).searchIfFocused();
           }
           // Only Enter is consumed, so the view still receives other keys.
           return keyCode == KeyEvent.KEYCODE_ENTER;
       default:
           // As in case 0, only key down reaches handleEnterKey.
           if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
               ((ConnectToApartment)host).checkIfEmailIsFocus();
           }
           return keyCode == KeyEvent.KEYCODE_ENTER;
       }
   }
}
