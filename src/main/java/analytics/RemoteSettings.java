/*
 * Holds built-in domain lists that serve as Remote Config defaults, and reads typed settings from
 * the active Remote Config values through RemoteConfigHolder.remoteConfig. One string key becomes
 * IncentiveSettings via Gson, others become sets of Uri parsed from JSON arrays, and two keys
 * combine into the perks flag.
 */
package analytics;

import app.listeners.AppLogger;

import android.net.Uri;

import com.TelleTor.TelleTor2.TenantIncentive.IncentiveSettings;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class RemoteSettings {


    /**
     * Each list's toString is the JSON text that RemoteConfigHolder stores as a default.
     */
    public static final JSONArray commonDomains = new JSONArray(Arrays.asList(
            "https://youtube.com",
            "https://reihub.net",
            "https://links.propertyapp.example",
            "https://hubspot.com",
            "ma.digitzs.com",
            "https://app.propertyapp.example/listingDetails"
    ));
    public static final JSONArray allowedDomains = new JSONArray(Arrays.asList(
            "https://propertyapp.example",
            "https://stripe.com",
            "https://stripe.network",
            "https://stripecdn.com",
            "https://hcaptcha.com",
            "https://newassets.hcaptcha.com",
            "https://google.com",
            "https://cdn.useproof.com",
            "https://links.propertyapp.example",
            "https://realtime-db.propertyapp.example",
            "https://lessen.com",
            "https://www.hubspot.com"
    ));
    public static final JSONArray popupDomains = new JSONArray(Arrays.asList(
            "https://help.propertyapp.example",
            "https://digitzs.com",
            "https://zillow.com",
            "https://realtor.com",
            "https://www.doorsteps.com",
            "https://checkout.stripe.com"
    ));

    public static IncentiveSettings getFirstAppInstallIncentive() {
        String settingsJson = RemoteConfigHolder.remoteConfig.getString("firstAppInstall");
        // Malformed JSON makes Gson throw JsonSyntaxException, which reaches the caller.
        return new Gson().fromJson(settingsJson, IncentiveSettings.class);
    }

    public static HashSet<Uri> getUriSet(String key) {
        String uriSetString = RemoteConfigHolder.remoteConfig.getString(key);
        HashSet<Uri> uriSet = new HashSet<>();

        // If the value is not a valid JSON array, the error is recorded and whatever was parsed so
        // far, possibly nothing, is returned; the result is never null.
        try {
            JSONArray jsonArray = new JSONArray(uriSetString);
            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.getString(i);
                // Duplicates collapse because Uri equality compares string forms.
                uriSet.add(Uri.parse(str));
            }
        } catch (JSONException e) {
            new AppLogger();
            AppLogger.recordException(e);
            e.printStackTrace();
        }

        return uriSet;
    }



    public static boolean shouldShowPerks() {
        boolean showPerks = RemoteConfigHolder.remoteConfig.getBoolean("showPerks");
        // Both conditions must hold, e.g. showPerks true with an empty perksURL returns false.
        return showPerks && !RemoteConfigHolder.remoteConfig.getString("perksURL").equals("");
    }
}
