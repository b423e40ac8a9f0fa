/*
 * Failure callback for Firebase tasks: it logs the exception, then posts a failed ApartmentResult.
 * The int type decides how the second slot is read: as a ready-made String for type 0, or as an
 * activity whose string resource supplies the message for the others. The caller must pass a value
 * that matches the type, or the cast fails when the callback runs.
 */
package app.account.remote;

import app.listeners.AppLogger;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.google.android.gms.tasks.OnFailureListener;

import io.sentry.android.core.SentryLogcatAdapter;

import results.ApartmentResult;

/**
 * An {@link OnFailureListener} that logs a failed call and posts an error {@link ApartmentResult}
 * to its {@link MutableLiveData}. The message is the given string for {@code fetchContactInfo()},
 * or the default error text of the given activity otherwise.
 */
    public final class ContactFailureListener implements OnFailureListener
    {
        public final int type;
        public final MutableLiveData liveData;
        /**
         * Holds a String for type 0, a NewChatActivity for type 1, and a ChatScreenActivity for
         * any other type.
         */
        public final Object contextString;

        public ContactFailureListener(MutableLiveData liveData, Object contextString, int type)
        {
            this.type = type;
            this.liveData = liveData;
            this.contextString = contextString;
        }

        @Override
        public final void onFailure(Exception e)
        {
            // default is written first, but it only runs for types other than 0 and 1.
            switch (this.type)
            {
            default:
                SentryLogcatAdapter.e("ChatService", "[addFilesToChat()] ❌ Failed to get ID token", e);
                this.liveData.postValue(new ApartmentResult(false, null, ((ChatScreenActivity) contextString).getString(2131886094)));
                break;
            
            case 0:
                SentryLogcatAdapter.e("d", "[fetchContactInfo()] ❌ Firebase Functions call failed: " + e.getMessage(), e);
                new AppLogger();
                // The message goes to AppLogger as well as logcat, with null as the second
                // argument.
                AppLogger.logError("[fetchContactInfo()] ❌ Firebase Functions call failed: " + e.getMessage(), null);
                this.liveData.postValue(new ApartmentResult(false, null, (String) contextString));
                break;

            case 1:
                SentryLogcatAdapter.e("ChatService", "[fetchTenantContacts()] ❌ Firebase Functions call failed: " + e.getMessage(), e);
                new AppLogger();
                AppLogger.logError("[fetchTenantContacts()] ❌ Firebase Functions call failed: " + e.getMessage(), null);
                this.liveData.postValue(new ApartmentResult(false, null, ((NewChatActivity) contextString).getString(2131886094)));
                break;
                   
            }
        }
    }
