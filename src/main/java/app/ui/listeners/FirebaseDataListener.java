/*
 * Handles the result of one database read whose value is kept as the address, and when that value
 * is present starts a second single-value read for the property's city, passing the address on to
 * a TaggedValueListener. The kind field picks the screen that supplies the database reference and
 * the error dialog. Kind 0 reaches ConnectToApartment through a ProfileDataListener's owner, and
 * every other kind uses the host itself. A missing value or a cancelled read ends the chain with
 * an error dialog and starts no second read.
 */
package app.ui.listeners;

import app.callbacks.TaggedValueListener;

import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;

import io.sentry.android.core.SentryLogcatAdapter;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * Result listener for one database read. Kind 0 serves ConnectToApartment through a
 * ProfileDataListener host whose owner is that screen. Any other kind expects a
 * MirerioHomeScreen host, and a mismatched host fails the cast.
 */
public final class FirebaseDataListener implements ValueEventListener {

    /**
     * Cast on each callback rather than in the constructor, so a host of the wrong type only fails
     * when a result or cancellation arrives.
     */
    public final Object host;
    /**
     * Owner and property ids are used only as pieces of the follow-up city read.
     */
    public final String ownerId;
    public final String propertyId;
    public final String tag;

    public final int kind;

    public FirebaseDataListener(Object host, String ownerId, String propertyId, String tag, int kind) {

        this.kind = kind;
        this.host = host;
        this.ownerId = ownerId;
        this.propertyId = propertyId;
        this.tag = tag;

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

       switch (kind){
           case 0: {

               ProfileDataListener thiz = (ProfileDataListener) host;

               final ConnectToApartment conContext = (ConnectToApartment) thiz.owner;

               Object value = dataSnapshot.getValue();
               // A null value means nothing is stored at the read location; the dialog is shown
               // and the break skips the city read.
               if (value == null) {
                   conContext.dialogHelper.showDialog(conContext, true, false, conContext.getString(R.string.error_title),
                           conContext.getString(R.string.no_address_city), null);
                   break;
               }
               String address = value.toString();

               SentryLogcatAdapter.i("ConnectToApartment", "address = " + address);

               final DatabaseReference databaseReference = conContext.databaseReference;

               // The owner id, property id and city suffix go to a_2.j with the screen's
               // reference, and a single-value listener tagged 8 is attached to the returned
               // reference, carrying the address forward.
               com.stripe.android.a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(ownerId)
                       .append("/profile/properties/"), propertyId, "/propertyDetails/city", databaseReference)
                       .addListenerForSingleValueEvent(new TaggedValueListener(8, this, address));

           }
           break;

           default: {

               Object value = dataSnapshot.getValue();
               MirerioHomeScreen thiz = (MirerioHomeScreen) host;

               if (value == null) {
                   thiz.progressHelper.showDialog(thiz, true, false, thiz.getString(R.string.error_title), thiz.getString(R.string.no_address_city), null);
               } else {

                   String address = dataSnapshot.getValue().toString();

                   final DatabaseReference database = thiz.database;

                   // Same follow-up as kind 0, but the reference comes from the home screen and
                   // the listener is tagged 12 instead of 8.
                   com.stripe.android.a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(ownerId)
                           .append("/profile/properties/"), propertyId, "/propertyDetails/city", database)
                           .addListenerForSingleValueEvent(new TaggedValueListener(12, this, address));


               }
           }
       }
    }

    /**
     * A failed or denied read shows the generic oops error on the screen that would have received
     * the data, and no retry is made.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

        switch (kind){

            case 0: {
                ProfileDataListener thiz = (ProfileDataListener) host;
                final ConnectToApartment conContext = (ConnectToApartment) thiz.owner;
                final AppLogger progressHelper = conContext.dialogHelper;
                progressHelper.showDialog(conContext, true, false, conContext.getString(R.string.error_title),
                        ((ConnectToApartment)thiz.owner).getString(R.string.oops), null);
            }
            break;

            default: {

                MirerioHomeScreen thiz = (MirerioHomeScreen) host;

                thiz.progressHelper.showDialog(thiz, true, false, thiz.getString(R.string.error_title),
                        thiz.getString(R.string.oops), null);

            }
        }

    }
}
