/*
 * Handles the OkHttp reply for the apartments fetch and turns every outcome into an
 * ApartmentResult posted to the given LiveData. A 2xx response with a body is parsed by Gson into
 * ApartmentResponse and posted as success. Transport failures, missing bodies, parse errors and
 * non-2xx codes are each logged, reported through AppLogger and posted as failures. postValue is
 * used because OkHttp runs these callbacks on a background thread.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.listeners.AppLogger;
import io.sentry.android.core.SentryLogcatAdapter;
import results.ApartmentResult;

public final class FetchApartmentsCallback implements Callback {
    final ApartmentService apartmentService;
    final MutableLiveData liveData;
    final Context context;

    public FetchApartmentsCallback(ApartmentService apartmentService,
                                   MutableLiveData liveData,
                                   Context context) {
        this.apartmentService = apartmentService;
        this.liveData = liveData;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppLogger dbFunctions = new AppLogger();
        dbFunctions.logException(e);

        SentryLogcatAdapter.i(ApartmentService.TAG, "[ApartmentService - fetchApartments()] ❌ IOException: " + e.getMessage());
        dbFunctions = new AppLogger();
        dbFunctions.reportError("[ApartmentService - fetchApartments()] IOException: " + e.getMessage(), null);

        liveData.postValue(new ApartmentResult(false, null, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers codes 200 to 299; every other code goes to the else branch.
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                SentryLogcatAdapter.i(ApartmentService.TAG, "[ApartmentService - fetchApartments()] ❌ Response body is null");
                AppLogger dbFunctions = new AppLogger();
                dbFunctions.reportError("[ApartmentService - fetchApartments()] Response body is null", null);

                liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
                return;
            }

            try {
                // string() reads the whole body and closes it, so this path needs no separate
                // close. An empty body makes Gson return null, which is still posted as a success
                // with a null payload.
                String jsonResponse = responseBody.string();
                ApartmentResponse apartmentResponse =
                        new Gson().fromJson(jsonResponse, ApartmentResponse.class);

                SentryLogcatAdapter.i(ApartmentService.TAG, "[ApartmentService - fetchApartments()] ✅ Apartments fetched successfully");
                liveData.postValue(new ApartmentResult(true, apartmentResponse, null));

            } catch (Exception e) {
                AppLogger dbFunctions = new AppLogger();
                dbFunctions.logException(e);

                SentryLogcatAdapter.i(ApartmentService.TAG, "[ApartmentService - fetchApartments()] ❌ Error parsing response: " + e.getMessage());
                dbFunctions = new AppLogger();
                dbFunctions.reportError("[ApartmentService - fetchApartments()] Error parsing response: " + e.getMessage(), null);

                liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
            }
        } else {
            SentryLogcatAdapter.i(ApartmentService.TAG, "[ApartmentService - fetchApartments()] ❌ Response unsuccessful: " + response.code());
            AppLogger dbFunctions = new AppLogger();
            dbFunctions.reportError("[ApartmentService - fetchApartments()] Response unsuccessful: " + response.code(), null);
            // The unread error body is closed here to release the connection.
            response.close();

            liveData.postValue(new ApartmentResult(false, null, context.getString(R.string.backendError)));
        }
    }
}
