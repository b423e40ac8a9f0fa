package com.TelleTor.TelleTor2.Home;

import androidx.annotation.Keep;

/**
 * The backend's answer to properties-getUnitCodeDetails: the unit the code names, or the message
 * telling why there is none.
 */
@Keep
public class UnitCodeDetailsResponse {

    private PropertyInfo data;
    private String message;

    public PropertyInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
