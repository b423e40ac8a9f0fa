/*
 * Starts account operations against Firebase and returns a MutableLiveData at once, before any
 * result exists. Each request method posts a failed ApartmentResult straight away when its
 * preconditions fail. Otherwise it starts an asynchronous Firebase task, and that task's listener
 * later posts into the same live data. deleteAccount2 and updateEmail2 force-refresh the signed-in
 * user's ID token and pass it on to a listener with type 0. fetchContactInfo2 calls a callable
 * Cloud Function instead, and parseContactInfo turns a raw result map into ContactPreferences.
 */
package app.account.remote;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.functions.FirebaseFunctions;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;

import profile.ContactInfo;
import profile.ContactPreferences;

import results.ApartmentResult;

import tasks.TaskSuccessListener;

import com.google.firebase.auth.FirebaseUser;

public final class AccountRepository {

  /**
   * Supplies the current user for all three request methods. It is fixed when the repository is
   * constructed.
   */
  public final FirebaseAuth auth;

  public AccountRepository(FirebaseAuth firebaseAuth) {
    this.auth = firebaseAuth;
  }

  /**
   * Requests deletion of the currently-signed-in user's account.
   */
  public MutableLiveData
      deleteAccount2(Context context) {
    // Observers get nothing until a listener or one of the early-exit branches below posts a
    // value.
    MutableLiveData<ApartmentResult> liveData =
        new MutableLiveData<>();

    FirebaseUser user = auth.getCurrentUser();
    if (user == null) {
      SentryLogcatAdapter.i("d", "[deleteAccount()] \u26a0\ufe0f No current user logged in");
      // postValue delivers asynchronously, so the observer sees this failure only after the method
      // has already returned the live data.
      liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error)));
      return liveData;
    }

    // Passing true forces a token refresh instead of using a cached token. Type 0 selects the
    // account-deletion branch of AccountRequestListener.
    user.getIdToken(true)
        .addOnCompleteListener(new AccountRequestListener(this, liveData, context, 0));

    return liveData;
  }

  /**
   * Parses a contact-info result map into {@link ContactPreferences}; missing or mistyped
   * entries fall back to {@code false} or {@code null}.
   */
  @SuppressWarnings("unchecked")
  public static ContactPreferences parseContactInfo(Map resultMap) {
    // Safely extract 'enabled' field
    boolean enabled = resultMap.containsKey("enabled") && resultMap.get("enabled") != null
        && resultMap.get("enabled") instanceof Boolean
        ? (Boolean) resultMap.get("enabled")
        : false;

    // Parse 'contactInfo' map if present
    ContactInfo contactInfo = null;
    // contactInfo stays null unless the entry is present and is a Map. For example, {enabled:
    // true} alone yields ContactPreferences(true, null).
    if (resultMap.containsKey("contactInfo") && resultMap.get("contactInfo") != null) {

      Object contactInfoObj = resultMap.get("contactInfo");

      if (contactInfoObj instanceof Map) {
        Map<String, Object> contactInfoMap = (Map<String, Object>) contactInfoObj;

        // Each field is read on its own. With {name: "A", phoneNumber: 5}, the result has name "A"
        // and null email, and phone is null because 5 is not a String.
        String name =
            contactInfoMap.containsKey("name") && contactInfoMap.get("name") != null
                && contactInfoMap.get("name") instanceof String
                ? (String) contactInfoMap.get("name")
                : null;

        String email =
            contactInfoMap.containsKey("email") && contactInfoMap.get("email") != null
                && contactInfoMap.get("email") instanceof String
                ? (String) contactInfoMap.get("email")
                : null;

        String phone =
            contactInfoMap.containsKey("phoneNumber") && contactInfoMap.get("phoneNumber") != null
                && contactInfoMap.get("phoneNumber") instanceof String
                ? (String) contactInfoMap.get("phoneNumber")
                : null;

        contactInfo = new ContactInfo(name, email, phone);
      }
    }

    return new ContactPreferences(enabled, contactInfo);
  }

  /**
   * Calls the {@code properties-fetchContactInfo} Cloud Function for the given owner, property
   * and unit.
   */
  public MutableLiveData
      fetchContactInfo2(
          String ownerID,
          String propertyID,
          String unitID,
          Context context
      ) {

    MutableLiveData<ApartmentResult> liveData =
        new MutableLiveData<>();

    // Checked first because errorMessage below is read through this context.
    if (context == null) {
      SentryLogcatAdapter.e("d", "[fetchContactInfo()] ❌ Context is null");
      liveData.postValue(new ApartmentResult(false, null, "Context is null"));
      return liveData;
    }

    String errorMessage =
        context.getApplicationContext()
            .getString(R.string.error);

    if (auth == null) {
      SentryLogcatAdapter.e("d", "[fetchContactInfo()] ❌ firebaseAuth is null");
      liveData.postValue(new ApartmentResult(false, null, errorMessage));
      return liveData;
    }

    // Only the presence of a signed-in user is checked here. Unlike the other two methods, no ID
    // token is fetched.
    if (auth.getCurrentUser() == null) {
      SentryLogcatAdapter.i("d", "[fetchContactInfo()] \u26a0\ufe0f No current user logged in");
      liveData.postValue(new ApartmentResult(false, null, errorMessage));
      return liveData;
    }

    // The three IDs go into the payload exactly as given, nulls included.
    Map<String, Object> data = new HashMap<>();
    data.put("ownerID", ownerID);
    data.put("propertyID", propertyID);
    data.put("unitID", unitID);

    // Success goes to TaskSuccessListener with this repository, the live data, the message and
    // code 1. Failure goes to ContactFailureListener type 0, which posts errorMessage.
    FirebaseFunctions.getInstance()
        .getHttpsCallable("properties-fetchContactInfo")
        .call(data)
        .addOnSuccessListener(new TaskSuccessListener(
            this,
            liveData,
            errorMessage,
            1
        ))
        .addOnFailureListener(new ContactFailureListener(liveData, errorMessage, 0));

    return liveData;
  }


  /**
   * Updates the current user's email address.
   */
  public MutableLiveData updateEmail2(
      Context context,
      String email
  ) {

    MutableLiveData<ApartmentResult> liveData =
        new MutableLiveData<>();

    FirebaseUser user = auth.getCurrentUser();
    if (user == null) {
      SentryLogcatAdapter.i("d", "[updateEmail()] \u26a0\ufe0f No current user logged in");
      liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.error)));
      return liveData;
    }

    // Type 0 selects the email-update branch, which receives the new email through the listener's
    // extra slot.
    user.getIdToken(true)
        .addOnCompleteListener(new EmailUpdateListener(this, liveData, context, email, 0));

    return liveData;
  }


}
