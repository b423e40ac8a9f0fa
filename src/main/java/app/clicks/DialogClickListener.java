/*
 * Dispatches clicks for several dialogs and for android:onClick bindings declared in XML, choosing
 * the action from kind. The generic constructor takes any kind; its branches cast for a
 * ViewPaymentMethods property picker at 0 and a date picker at 2. The typed constructors fix kind
 * 1 for a review prompt, 3 for onClick reflection, 4 for an option picker that writes into an
 * EditText, and 5 for the SetReminder day picker. The fields are plain Objects whose meaning
 * depends on kind, and each branch casts them back. Kind 3 looks up its handler on the first click
 * and caches it in dialog and owner, which is why those two fields are not final.
 */
package app.clicks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import views.ViewUtils;
import utils.MapUtils;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.TimeZone;

public final class DialogClickListener implements View.OnClickListener {
  public final int kind;
  /**
   * Holds a Dialog for most kinds. For kind 3 it starts null and later holds the Method that was
   * found.
   */
  public Object dialog;
  public final Object control;
  /**
   * For kind 3 it is replaced by the Context that declares the handler, and that Context becomes
   * the invoke target.
   */
  public Object owner;
  public final Object payload;

  public DialogClickListener(Object owner, ViewGroup control, Object payload, Dialog dialog, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.control = control;
    this.payload = payload;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        ViewUtils.trackClick(view);
        ViewPaymentMethods screen = (ViewPaymentMethods) this.owner;
        AppLogger logger = screen.databaseFunctions;
        NumberPicker picker = (NumberPicker) this.control;
        String message = "onClick: numberPicker.getValue() = "
          + picker.getValue()
          + " in "
          + DialogClickListener.class.getSimpleName();
        logger.getClass();
        AppLogger.log(message);
        logger = screen.databaseFunctions;
        message = "onClick: addressStringArray = "
          + (String[]) this.payload
          + " in "
          + DialogClickListener.class.getSimpleName();
        logger.getClass();
        AppLogger.log(message);
        // The picker value is used directly as an index into screen.apartments, so the picker's
        // range must match that list. For example, value 2 selects the third apartment.
        int index = picker.getValue();
        screen.apartment = (ApartmentInfo) screen.apartments.get(index);
        logger = screen.databaseFunctions;
        message = MapUtils.buildMessage(index, "onClick: index = ", " in ")
          .append(DialogClickListener.class.getSimpleName())
          .toString();
        logger.getClass();
        AppLogger.log(message);
        ViewUtils.setText(screen.paymentMethodField, screen.apartment.getAddress());
        // Saves the chosen property ID as defaultProperty under allUsers/renterProfiles/<userID>.
        // It then reloads the payment method before the dialog closes.
        screen.ref.child("allUsers").child("renterProfiles").child(screen.userID).child("defaultProperty")
          .setValue(screen.apartment.getPropertyID());
        screen.loadDefaultPaymentMethod();
        ((Dialog) this.dialog).dismiss();
        return;
      }
      case 1: {
        ViewUtils.trackClick(view);
        ((Dialog) this.dialog).dismiss();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.control;
        // promptForReview is written as false before rateApp runs. apply() saves it
        // asynchronously, so the click is not blocked.
        editor.putBoolean("promptForReview", false);
        editor.apply();
        ((AppLogger) this.owner).rateApp((Activity) this.payload);
        return;
      }
      case 2: {
        ViewUtils.trackClick(view);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("CST"));
        // clear() zeroes every field, so the time is midnight in CST.
        // The month stays zero-based, as DatePicker returns it.
        calendar.clear();
        DatePicker picker = (DatePicker) this.control;
        calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        calendar.set(Calendar.MONTH, picker.getMonth());
        calendar.set(Calendar.YEAR, picker.getYear());
        new AppLogger();
        AppLogger.log("onClick: calendar = " + calendar);
        // The value passed to formatDate is the millisecond instant of midnight CST on the picked
        // day, formatted with the MM/dd/yyyy pattern.
        long timeInMillis = calendar.getTimeInMillis();
        AppLogger.log(com.stripe.android.a_2.q("onClick: calendar.getTimeInMillis() = ")
          .append(calendar.getTimeInMillis())
          .toString());
        ((AppLogger) this.owner).getClass();
        String date = AppLogger.formatDate(timeInMillis, "MM/dd/yyyy");
        ViewUtils.setText((EditText) this.payload, date);
        ((Dialog) this.dialog).dismiss();
        return;
      }
      case 3: {
        // On the first click the handler is looked up. Later clicks skip this block and reuse the
        // cached Method in dialog and the Context in owner.
        if (this.dialog == null) {
          View source = (View) this.control;
          Context context = source.getContext();

          // Walk up the context chain until a matching public handler method is found
          while (true) {
            String methodName = (String) this.payload;
            // Reaching null means no Context in the wrapper chain declared a public
            // methodName(View).
            if (context == null) {
              int id = source.getId();
              // The message names the resource entry only when the view has an
              // id.
              String idText = id == View.NO_ID
                ? ""
                : " with id '" + source.getContext().getResources().getResourceEntryName(id) + "'";
              throw new IllegalStateException(
                com.stripe.android.a_2.r(
                  "Could not find method ",
                  methodName,
                  "(View) in a parent or ancestor Context for android:onClick attribute defined on view "
                ).append(source.getClass()).append(idText).toString()
              );
            }

            try {
              // Restricted contexts are skipped without a lookup. getMethod finds only public
              // methods, including inherited ones, and throws NoSuchMethodException when none
              // match.
              if (!context.isRestricted()) {
                Method method = context.getClass().getMethod(methodName, View.class);
                if (method != null) {
                  this.dialog = method;
                  this.owner = context;
                  break;
                }
              }
            } catch (NoSuchMethodException e) {
              // not declared here, try the base context
            }

            // Each pass unwraps one ContextWrapper level. For example, a ContextThemeWrapper
            // around an Activity is searched first, then the Activity itself.
            if (context instanceof ContextWrapper) {
              context = ((ContextWrapper) context).getBaseContext();
              continue;
            }

            // A context that is not a wrapper ends the chain, and null throws on the next pass.
            context = null;
          }
        }

        // An exception thrown inside the handler arrives as an InvocationTargetException and is
        // rethrown as an IllegalStateException, with the cause kept.
        try {
          ((Method) this.dialog).invoke((Context) this.owner, view);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
        } catch (InvocationTargetException e) {
          throw new IllegalStateException("Could not execute method for android:onClick", e);
        }

        return;
      }
      case 4: {
        ViewUtils.trackClick(view);
        int value = ((NumberPicker) this.control).getValue();
        // Value 0 returns before dismiss, so the dialog stays open and the field is left
        // unchanged.
        if (value == 0) {
          return;
        }

        if (value > 0) {
          String[] options = (String[]) this.payload;
          // A value beyond the last index leaves the field unchanged but still closes the dialog.
          // For example, with four options only values 1 to 3 are written.
          if (value <= options.length - 1) {
            ViewUtils.setText((EditText) this.owner, options[value]);
          }
        }

        ((Dialog) this.dialog).dismiss();
        return;
      }
      default: {
        ViewUtils.trackClick(view);
        EditText dayField = ((SetReminder) this.owner).dayField;
        int value = ((NumberPicker) this.control).getValue();
        // Every picker value, including 0, indexes payload directly, so the picker range has to
        // lie within the array.
        ViewUtils.setText(dayField, String.valueOf(((String[]) this.payload)[value]));
        ((Dialog) this.dialog).dismiss();
        return;
      }
    }
  }

  public DialogClickListener(SetReminder owner, String[] payload, NumberPicker control, Dialog dialog) {
    this.kind = 5;
    this.owner = owner;
    this.payload = payload;
    this.control = control;
    this.dialog = dialog;
  }

  /**
   * Kind 3 leaves dialog and owner null, so the first click performs the method lookup.
   */
  public DialogClickListener(View control, String payload) {
    this.kind = 3;
    this.control = control;
    this.payload = payload;
  }

  public DialogClickListener(NumberPicker control, String[] payload, EditText owner, Dialog dialog) {
    this.kind = 4;
    this.control = control;
    this.payload = payload;
    this.owner = owner;
    this.dialog = dialog;
  }

  public DialogClickListener(AppLogger owner, Dialog dialog, SharedPreferences.Editor control, Activity payload) {
    this.kind = 1;
    this.owner = owner;
    this.dialog = dialog;
    this.control = control;
    this.payload = payload;
  }
}
