/*
 * Holds a list of ApartmentInfo entries and a message string. Both stay null until set, and the
 * setter keeps the caller's list object itself.
 */
package com.TelleTor.TelleTor2.Home;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ApartmentResponse {

    private List<ApartmentInfo> apartmentsInfo;
    private String message;

    public List<ApartmentInfo> getApartmentsInfo() {
        return apartmentsInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setApartmentsInfo(List<ApartmentInfo> apartmentsInfo) {
        this.apartmentsInfo = apartmentsInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
