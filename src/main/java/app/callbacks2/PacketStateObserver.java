/*
 * Observes ApartmentResult values for the SendRentalPacket screen. With number 0 it handles a
 * unit-code lookup. On success with property data it copies owner, property, unit and address
 * values into the packet, shows the rental details and a dialog, updates field visibility, and
 * attaches a DataListener to the unit's listing monthly rent path in firestore. On failure it
 * resets the search and shows an error dialog. Any other number reads the result as an
 * AttestationList and fills the attestation views.
 */
package app.callbacks2;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.clicks.DataListener;
import app.listeners.AppLogger;
import app.ui.clicks.DispatchClickListener;

import app.attestation.AttestationInfo;
import app.attestation.AttestationList;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Home.PropertyInfo;
import com.TelleTor.TelleTor2.Home.UnitCodeDetailsResponse;

import results.ApartmentResult;

import views.ViewUtils;

public final class PacketStateObserver implements Observer
{
    public final int magicNumber;
    public final SendRentalPacket packet;
    
    public PacketStateObserver(final SendRentalPacket packet, final int magicNumber) {
        this.magicNumber = magicNumber;
        this.packet = packet;
    }
    
    @Override
    public final void onChanged(final Object o) {
        // The cast is unchecked, so a value of any other type throws ClassCastException here.
        final ApartmentResult result = (ApartmentResult)o;
        if (this.magicNumber != 0) {
            showAttestation(result);
            return;
        }
        // Loading is dismissed first, on success and failure alike.
        this.packet.appUtils.dismissLoading();
        if (result.success) {
            final UnitCodeDetailsResponse unitCodeDetailsResponse = (UnitCodeDetailsResponse)result.data;
            // A successful result with a null response falls through to the failure handling
            // below. A response whose data is null returns at once, with nothing reset or shown.
            if (unitCodeDetailsResponse != null) {
                final PropertyInfo data = unitCodeDetailsResponse.getData();
                if (data == null) {
                    return;
                }
                this.packet.ownerId = data.getOwnerID();
                this.packet.propertyId = data.getPropertyID();
                this.packet.unitId = data.getUnitID();
                this.packet.unitName = data.getUnitName();
                final SendRentalPacket packet = this.packet;
                String address;
                // Each address part falls back to an empty string when null, so the packet's
                // fields get "" instead of null.
                if (data.getAddress() != null) {
                    address = data.getAddress();
                }
                else {
                    address = "";
                }
                packet.propertyAddress = address;
                final SendRentalPacket packet2 = this.packet;
                String city;
                if (data.getCity() != null) {
                    city = data.getCity();
                }
                else {
                    city = "";
                }
                // The city value is stored in streetAddress and the state in city.
                // showRentalDetails receives them in that order, followed by the zip code, which
                // is not stored on the packet.
                packet2.streetAddress = city;
                final SendRentalPacket packet3 = this.packet;
                String state;
                if (data.getState() != null) {
                    state = data.getState();
                }
                else {
                    state = "";
                }
                packet3.city = state;
                final SendRentalPacket packet4 = this.packet;
                String zipCode;
                if (data.getZipCode() != null) {
                    zipCode = data.getZipCode();
                }
                else {
                    zipCode = "";
                }
                packet4.showRentalDetails(packet4.ownerId, this.packet.propertyId, this.packet.propertyAddress, this.packet.unitId, this.packet.streetAddress, this.packet.city, zipCode);

                final AppLogger appUtils = this.packet.appUtils;
                final SendRentalPacket packet5 = this.packet;
                final String string = packet5.getString(2131886116);
                final SendRentalPacket packet6 = this.packet;
                appUtils.showDialog(packet5, false, false, string, packet6.getString(2131886192), null);
                this.packet.updateFieldVisibility();
                // The path is built from ownerId, propertyId and unitId as set just above, so the
                // listener is attached only after those fields are filled. The DataListener is
                // built with the packet and 2.
                com.stripe.android.a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(this.packet.ownerId).append("/profile/properties/").append(this.packet.propertyId).append("/units/"), this.packet.unitId, "/unitDetails/listingMonthlyRent", this.packet.firestore).addValueEventListener(new DataListener(this.packet, 2));
                return;
            }
        }
        // Reached on failure and on a successful result with no response. Clearing ownerId leaves
        // nothing from a previous lookup's owner.
        this.packet.resetSearchState();
        this.packet.ownerId = "";
        String string2;
        final String message = string2 = result.error;
        // The result's error text is used when present; otherwise a fallback string resource
        // supplies the message.
        if (message == null) {
            string2 = this.packet.getString(2131886094);
        }
        final AppLogger appUtils2 = this.packet.appUtils;
        final SendRentalPacket packet7 = this.packet;
        appUtils2.showDialog(packet7, true, false, packet7.getString(2131886116), string2, null);
    }
    
    private void showAttestation(final ApartmentResult result) {
        // showDialog is called with an empty title and message before the result is inspected,
        // whether or not the lookup succeeded.
        this.packet.appUtils.showDialog(this.packet, false, false, "", "", null);
        // A failed result, or one with no data, leaves the attestation views as they were.
        if (result.success && result.data != null) {
            final AttestationList settings = (AttestationList)result.data;

            // Only the first required attestation is used; any others in the list are not shown.
            if (!settings.getRequiredScreeningAttestations().isEmpty()) {
                final AttestationInfo object = settings.getRequiredScreeningAttestations().get(0);
                if (object.getTextForCheckbox().isEmpty()) {
                    // No checkbox text: hide the checkbox and move the link to the start edge.
                    this.packet.attestationLabel.setVisibility(View.GONE);
                    this.packet.agreeCheckBox.setVisibility(View.GONE);
                    // applyDimension with 0 dp gives 0 px on any display, so the link's start
                    // margin becomes zero.
                    final int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, this.packet.learnMoreLabel.getResources().getDisplayMetrics());
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.packet.learnMoreLabel.getLayoutParams();
                    layoutParams.setMarginStart(margin);
                    this.packet.learnMoreLabel.setLayoutParams(layoutParams);
                }
                else {
                    ViewUtils.setText(this.packet.attestationLabel, object.getTextForCheckbox());
                    this.packet.attestationLabel.setVisibility(View.VISIBLE);
                    this.packet.agreeCheckBox.setVisibility(View.VISIBLE);
                    // This observer only ever sets attestationRequired to true, never back to
                    // false.
                    if (object.getIsRequired()) {
                        this.packet.attestationRequired = true;
                    }
                }
                ViewUtils.setText(this.packet.descriptionLabel, object.getDescription());
                ViewUtils.setText(this.packet.learnMoreLabel, object.getLearnMoreText());
                // The listener is built with 10, the packet and this AttestationInfo.
                this.packet.learnMoreLabel.setOnClickListener(new DispatchClickListener(10, this.packet, object));
                // The whole block is made visible only after its texts are set. With no required
                // attestations, it keeps whatever visibility it had.
                this.packet.attestationLayout.setVisibility(View.VISIBLE);
            }
        }
    }
  
}
