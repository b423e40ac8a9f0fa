/*
 * When the Task completes, whether or not it succeeded, replaces DomainWebViewClient's three
 * domain sets with sets read from RemoteSettings. The common set is read first because the allowed
 * set also receives homeUri and every common entry, and the popup set receives every common entry.
 */
package app.webview;

import analytics.RemoteSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DomainListLoader implements OnCompleteListener {
    @Override
    public final void onComplete(final Task task) {
        DomainWebViewClient.commonDomains = RemoteSettings.getUriSet("commonDomains");
        DomainWebViewClient.allowedDomains = RemoteSettings.getUriSet("allowedDomains");
        DomainWebViewClient.allowedDomains.add(DomainWebViewClient.homeUri);
        DomainWebViewClient.allowedDomains.addAll(DomainWebViewClient.commonDomains);
        DomainWebViewClient.popupDomains = RemoteSettings.getUriSet("popupDomains");
        DomainWebViewClient.popupDomains.addAll(DomainWebViewClient.commonDomains);
    }
}
