package store;

import app.list.MultiValueHolder;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Holds the notifications source of the notifications screens: the signed-in user's
 * allUsers/renterProfiles/{uid}/notifications, read through MultiValueHolder.
 */
public final class NotificationStore {
    public final MultiValueHolder repository = new MultiValueHolder(FirebaseAuth.getInstance());
}
