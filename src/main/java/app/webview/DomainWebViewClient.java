/*
 * Decides for each navigation in the web view whether the page loads inside it, is handed to
 * another app, or is blocked. Special schemes (sms, mailto, tel) and exact tenant invite URLs are
 * handled first. Next, popup domains are opened externally, and the WebView loads a page itself
 * only when its host matches the common or allowed sets. Those static sets start empty here and
 * are replaced by DomainListLoader. Anything left unmatched, including blank URLs and URLs without
 * a host, is logged and blocked.
 */
package app.webview;

import app.callbacks.BaseApplication;

import app.listeners.AppLogger;

import analytics.IntercomService;

import app.preferences.AlarmScheduler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class DomainWebViewClient extends WebViewClient {
    /**
     * The one fixed domain; DomainListLoader adds it to allowedDomains alongside the remote
     * entries.
     */
    public static final Uri homeUri;

    public static HashSet commonDomains;

    public static HashSet allowedDomains;

    public static HashSet popupDomains;

    static {
        final Boolean isDebug = BaseApplication.DEBUG;
        homeUri = Uri.parse("https://app.propertyportal.example");
        commonDomains = new HashSet();
        allowedDomains = new HashSet();
        popupDomains = new HashSet();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final Uri uri = request.getUrl();
        final List<String> noIntercomUrls = Arrays.asList("https://help.propertyportal.example/", "https://propertyportal.example/");
        if (noIntercomUrls.contains(uri.toString())) {
            IntercomService.setLauncherVisibility2(false);
        } else {
            IntercomService.setLauncherVisibility2(true);
        }
        final String urlString = uri.toString();
        if (urlString.startsWith("sms")) {
            final Intent browserIntent = new Intent("android.intent.action.VIEW");
            browserIntent.setData(uri);
            try {
                view.getContext().startActivity(browserIntent);
            } catch (final ActivityNotFoundException e) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.toast_no_app_to_handle_action), Toast.LENGTH_LONG).show();
            }
            // Returning true stops the WebView from loading the URL itself; a toast replaces the
            // external app when none can handle it.
            return true;
        }
        if (urlString.startsWith("mailto:")) {
            final Intent intent = new Intent("android.intent.action.SENDTO", uri);
            view.getContext().startActivity(Intent.createChooser(intent, "Send Email"));
            return true;
        }
        if (urlString.startsWith("tel:")) {
            final Intent intent2 = new Intent("android.intent.action.DIAL", uri);
            try {
                view.getContext().startActivity(intent2);
            } catch (final ActivityNotFoundException e) {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.toast_no_app_to_handle_action), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        uri.toString();
        // Only exact matches count, so a URL with a query or without the trailing slash is not an
        // invite and continues to the domain checks.
        final List tenantInviteLinks = Arrays.asList("https://tenant.propertyportal.example/", "https://links.propertyportal.example/tenant-invite/");
        if (tenantInviteLinks.contains(uri.toString())) {
            AlarmScheduler.saveUserType((Activity) view.getContext(), "tenant");
            final Context vContext = view.getContext();
            // The user type is stored before the restart, and returning true keeps the invite page
            // from loading in this web view.
            AppLogger.restartApp(vContext);
            return true;
        }

        // Links to popup domains are opened outside the web view
        for (final Uri popupBaseUri : (HashSet<Uri>) popupDomains) {
            // The authority test is a plain suffix check, so base "pay.example" matches
            // "checkout.pay.example"; an entry is skipped when either authority is missing.
            if (popupBaseUri.getAuthority() == null || uri.getAuthority() == null || !uri.getAuthority().endsWith(popupBaseUri.getAuthority())) {
                continue;
            }
            // A base path of "" or "/" covers every path on a matching authority; otherwise the
            // path must start with the base path, so base "/billing" matches "/billing/card".
            if (uri.getPath().startsWith(popupBaseUri.getPath()) || popupBaseUri.getPath().equals("") || popupBaseUri.getPath().equals("/")) {
                final Intent intent3 = new Intent("android.intent.action.VIEW", request.getUrl());
                try {
                    view.getContext().startActivity(intent3);
                } catch (final ActivityNotFoundException e) {
                    final Context vContext2 = view.getContext();
                    Toast.makeText(vContext2, vContext2.getString(R.string.toast_no_app_to_handle_action), Toast.LENGTH_LONG).show();
                    new AppLogger();
                    AppLogger.captureException(e);
                }
                // Returns true even when no app could open the link, so popup links never load
                // inside the web view.
                return true;
            }
        }
        final String url = uri.toString();
        // Blank or whitespace-only URLs skip the domain checks and fall through to the blocking
        // path below.
        if (!TextUtils.isEmpty(uri.toString()) && !uri.toString().trim().isEmpty()) {
            String host = uri.getHost();
            // Opaque URLs such as "about:blank" or "javascript:" have no host, so they are
            // reported here and then blocked.
            if (host == null) {
                final HashMap<String, Uri> errorMap = new HashMap<>();
                errorMap.put("URI", uri);
                new AppLogger();
                AppLogger.captureMessage("Landlord App: Host is null", errorMap);
            } else {
                for (final Uri commonDomainBaseUri : (HashSet<Uri>) commonDomains) {
                    if (commonDomainBaseUri.getAuthority() != null && matchesDomain(host, commonDomainBaseUri.getAuthority())) {
                        // Returning false lets the WebView load the page itself.
                        return false;
                    }
                }
                for (final Uri allowedDomainBaseUri : (HashSet<Uri>) allowedDomains) {
                    if (allowedDomainBaseUri.getAuthority() == null || !matchesDomain(host, allowedDomainBaseUri.getAuthority())) {
                        continue;
                    }
                    return false;
                }
            }
        }
        final HashMap extras = com.stripe.android.a_2.t("URL", url);
        new AppLogger();
        // Reaching this point means no rule accepted the URL, so it is reported and true keeps the
        // WebView from loading it.
        AppLogger.captureMessage("Non PropertyPortal domain attempted", extras);
        return true;
    }

    /**
     * Matches the host itself or any subdomain separated by a dot, so "a.example.com" matches
     * "example.com" but "badexample.com" does not.
     */
    private static boolean matchesDomain(final String host, final String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
