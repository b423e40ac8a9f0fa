package com.TelleTor.TelleTor2.Home;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The apartment owner's details stored with each of the renter's apartments.
 */
@Keep
public class OwnerDetails implements Serializable {
}
