/*
 * Handles the OkHttp reply for the unit-code details request and posts an ApartmentResult to the
 * given LiveData for every outcome. A 2xx body is parsed with Gson into UnitCodeDetailsResponse. A
 * 404 maps to the noAdressMatch string, a 403 uses the server's own message from the error body,
 * and other failures use backendError. The parameters and URL are kept so buildErrorMap can attach
 * them to reported errors.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.listeners.AppLogger;
import io.sentry.android.core.SentryLogcatAdapter;
import results.ApartmentResult;
import utils.MapUtils;

public final class UnitCodeDetailsCallback implements Callback {
    final ApartmentService apartmentService;
    final JSONObject parameters;
    final String url;
    final MutableLiveData liveData;
    final Context context;

    public UnitCodeDetailsCallback(ApartmentService apartmentService,
                                   JSONObject parameters,
                                   String url,
                                   MutableLiveData liveData,
                                   Context context) {
        this.apartmentService = apartmentService;
        this.parameters = parameters;
        this.url = url;
        this.liveData = liveData;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        SentryLogcatAdapter.e(ApartmentService.TAG, "[ApartmentService - fetchUnitCodeDetails()] ❌ IOException: " + e.getMessage());
        new HashMap<>();
        AppLogger dbFunctions = new AppLogger();
        // The reported text is the fixed prefix followed by what MapUtils.appendMessage adds for
        // the exception, with the request parameters and URL attached as context.
        dbFunctions.reportError(MapUtils.appendMessage(e, new StringBuilder("[ApartmentService - fetchUnitCodeDetails()] IOException: ")), apartmentService.buildErrorMap(this.parameters, this.url));

        liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Gson gson = new Gson();

        if (response.isSuccessful()) {
            // try-with-resources closes the body on every path here, including the early return
            // for a missing body. That early return posts backendError without any report.
            try (ResponseBody responseBody = response.body()) {
                if (responseBody == null) {
                    liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
                    return;
                }
                String responseData = responseBody.string();
                UnitCodeDetailsResponse codeDetailsResponse = gson.fromJson(responseData, UnitCodeDetailsResponse.class);
                liveData.postValue(new ApartmentResult(true, codeDetailsResponse, null));
            } catch (Exception e) {
                // Read and JSON errors are only logged here, not reported, before the generic
                // error is posted.
                SentryLogcatAdapter.e(ApartmentService.TAG, "[ApartmentService - fetchUnitCodeDetails()] ❌ Decoding error: " + e.getMessage());
                liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
            }
        } else {
            // A 404 gets the noAdressMatch text, and its unread body is closed first.
            if (response.code() == 404) {
                response.close();
                liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.noAdressMatch)));
            } else if (response.code() == 403) {
                try (ResponseBody errorBody = response.body()) {
                    if (errorBody != null) {
                        // The 403 body is parsed for a message. An empty body parses to null, and
                        // the resulting NullPointerException falls into the catch, which posts
                        // backendError.
                        UnitCodeDetailsResponse errorResponse = gson.fromJson(errorBody.string(), UnitCodeDetailsResponse.class);
                        liveData.postValue(new ApartmentResult(false, null, errorResponse.getMessage()));
                    } else {
                        liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
                    }
                } catch (Exception ex) {
                    liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
                }
            } else {
                // code() can still be read after close, so the status still appears in the log and
                // report below.
                response.close();
                SentryLogcatAdapter.e(ApartmentService.TAG, "[ApartmentService - fetchUnitCodeDetails()] ❌ Response unsuccessful: " + response.code());
                AppLogger dbFunctions = new AppLogger();
                dbFunctions.reportError("[ApartmentService - fetchUnitCodeDetails()] Response unsuccessful: " + response.code(), apartmentService.buildErrorMap(parameters, url));

                liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
            }
        }
    }
}
