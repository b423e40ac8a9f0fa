package firebase.database;

import app.callbacks.ActivityActionCallable;
import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for Firebase Realtime Database operations. Provides utilities for managing database
 * listeners, validating data, and reporting errors.
 */
public final class FirebaseDatabaseUtils {

  public static final AppLogger appLogger = new AppLogger();

  // Listeners per reference, kept so that removeAllListeners can detach them
  public static final HashMap<DatabaseReference, List<ValueEventListener>> listenerMap =
      new HashMap<>();

  public FirebaseDatabaseUtils() {
  }

  // Root database reference
  public static final DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference();

  /**
   * Helper method to add a listener to the map
   *
   * @param reference The database reference to add the listener to
   * @param listener The listener to add
   */
  public static void addListener(DatabaseReference reference, ValueEventListener listener) {
    // The list is keyed by the reference object, and a listener added twice is stored twice, so
    // removeAllListeners detaches it twice.
    List<ValueEventListener> listeners = listenerMap.get(reference);
    if (listeners == null) {
      listeners = new ArrayList<>();
      listenerMap.put(reference, listeners);
    }
    listeners.add(listener);
  }

  /**
   * Gets a string value from a map or returns an empty string if null or invalid.
   *
   * @param key The key to look up
   * @param dataMap The map containing the data
   * @return The string value or empty string if null
   */
  public static String getStringOrEmpty(final String key, final Map<String, Object> dataMap) {
    // A null or empty map returns "" without a lookup.
    if (dataMap != null && !dataMap.isEmpty()) {
      // String.valueOf turns a missing key or a null value into "null". So absent keys, stored
      // "null" strings and a numeric -1 (which becomes "-1") all come back as "".
      final String val = String.valueOf(dataMap.get(key));
      final String nullVal = "null";
      final String invalidVal = "-1";

      return val.equals(nullVal) || val.equals(invalidVal) ? "" : val;
    }
    return "";
  }

  /**
   * Checks if a string is not empty.
   *
   * @param str The string to check
   * @return {@code true} if the string is not empty, {@code false} otherwise
   */
  public static boolean isNotEmpty(final String str) {
    return (str != null) && !str.isEmpty();
  }

  /**
   * Reports a database error with context information.
   *
   * @param error The database error to report
   * @param context A map containing context information about where the error occurred
   */
  public static void reportDatabaseError(final DatabaseError error, final java.util.Map<String, ?> context) {
    // The context map goes to the logger unchanged, next to the exception built from the error.
    appLogger.reportException(error.toException(), context);
  }

  /**
   * Validates that a Firebase ID token is not null or empty.
   *
   * @param activity The activity context for showing error dialogs
   * @param idToken The Firebase ID token to validate
   * @return {@code true} if the token is valid, {@code false} otherwise
   */
  public static boolean validateIdToken(Activity activity, String idToken) {
    // Both null and "" count as invalid. The user sees a dialog and the empty value is reported
    // before false is returned.
    final boolean isEmpty = !isNotEmpty(idToken);
    if (isEmpty) {
      DialogHelper.showMessageDialog(
          "Error",
          "Unable to authenticate. Try again, and live chat message us if needed!",
          activity,
          new ActivityActionCallable(activity, 6));
      final HashMap<String, Object> activityContext =
          com.stripe.android.a_2.t("Firebase IDToken", idToken);
      appLogger.reportMessage("idToken is null or empty", activityContext);
      return false;
    }
    return true;
  }

  /**
   * Removes all listeners from all references.
   */
  public static void removeAllListeners() {
    // Only the listeners recorded through addListener are detached. Listeners attached any other
    // way stay attached.
    for (Map.Entry<DatabaseReference, List<ValueEventListener>> entry : listenerMap.entrySet()) {
      final DatabaseReference reference = entry.getKey();
      for (ValueEventListener listener : entry.getValue()) {
        reference.removeEventListener(listener);
      }
    }
    // The map is cleared only after every listener is detached, so the next addListener starts
    // with a fresh list.
    listenerMap.clear();
  }

  /**
   * Checks the manual payment entry form and shows an error dialog for the first empty or
   * malformed field. For card, first is the card number and second the CVC; for ACH, the routing
   * and the account number.
   */
  public boolean validate(com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType type, String processor, String first, String second, String name, String phone, String email, String street, String city, String region, String postalCode, String country, Activity activity) {
    String error = null;
    String title = activity.getString(com.TelleTor.TelleTor2.R.string.error_name);
    if (name.isEmpty()) {
      error = activity.getString(type == com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType.ACH ? com.TelleTor.TelleTor2.R.string.payment_error_account_holder : com.TelleTor.TelleTor2.R.string.payment_error_name);
    } else if (type == com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType.card) {
      if (first.isEmpty()) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_card_number);
      else if (first.length() < 14 || first.length() > 19) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_card_length);
      else if (!AppLogger.isValidCardNumber(first)) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_invalid_card);
      else if (second.isEmpty()) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_cvc);
      else if (second.length() < 3 || second.length() > 4) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_cvc_length);
      else if (street.isEmpty() || city.isEmpty() || region.isEmpty() || postalCode.isEmpty() || country.isEmpty()) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_address);
    } else if (type == com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType.ACH) {
      if (first.isEmpty()) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_routing_number);
      else if (second.isEmpty()) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_account_number);
      else if (phone.isEmpty()) error = activity.getString(com.TelleTor.TelleTor2.R.string.payment_error_phone);
    }
    if (error == null) return true;
    DialogHelper.showFinishableDialog(activity, title, error);
    return false;
  }
}
