package app.callbacks2;

import android.view.KeyEvent;
import android.view.View;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

/**
 * When magicNumber is 0, host must be a SendRentalPacket; for any other value it must be a
 * ConnectToApartment, or the cast throws.
 */
public final class EnterKeyListener implements View.OnKeyListener {
   public final int magicNumber;
   public final BaseActivity host;
   
   public EnterKeyListener(BaseActivity activity, int magic) {
	   this.magicNumber = magic;
	   this.host = activity;
   }
   
   @Override
   public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
       // 66 is the Enter key, action 0 is key down.
       switch (magicNumber) {
       case 0:
           if (keyCode == 66 && event.getAction() == 0) {
        	   ((SendRentalPacket)host).searchIfFocused();
           }
           // Returning true consumes every key event, not just Enter, so the view never receives
           // other keys.
           return true;
       default:
           // Unlike case 0, this branch does not check the action, so both key down and key up
           // reach handleEnterKey.
           if (keyCode == 66) {
               ((ConnectToApartment)host).checkIfEmailIsFocus();
           }
           return true;
       }
   }
}
