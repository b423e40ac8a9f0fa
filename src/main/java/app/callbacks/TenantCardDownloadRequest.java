/*
 * A Volley POST that reports a tenant-card download URL to the backend. getParams takes the
 * download URL, owner, submission, property and unit IDs from the parent listener and adds the
 * token. Volley form-encodes those params as the body, with the content type set in getHeaders.
 * The response bytes become a String, which deliverResponse hands to the Clock. Errors go to the
 * MultiPurposeHandler passed as Volley's error listener.
 */
package app.callbacks;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import app.ui.listeners.Clock;
import app.listeners.AppLogger;

public final class TenantCardDownloadRequest extends Request {
    public final TenantCardDownloadUrlListener parent;
    public final String idToken;
    /**
     * A lock held while the handler is read on the delivery thread.
     */
    public final Object pdfLock = new Object();
    public final Clock tenantCardDownloadTenantRequestCompletenessHandler;

    public TenantCardDownloadRequest(TenantCardDownloadUrlListener tenantCardDownloadUrlListener, String str, Clock tenantCardDownloadTenantCallback, MultiPurposeHandler multiPurposeHandler, String str2) {
        super(Method.POST, str, multiPurposeHandler);
        this.parent = tenantCardDownloadUrlListener;
        this.idToken = str2;
        this.tenantCardDownloadTenantRequestCompletenessHandler = tenantCardDownloadTenantCallback;
    }

    @Override
    public final void deliverResponse(Object obj) {
        String str = (String) obj;
        Clock handler;
        synchronized (this.pdfLock) {
            handler = this.tenantCardDownloadTenantRequestCompletenessHandler;
        }
        if (handler != null) {
            // With no handler the response string is dropped.
            handler.record(str);
        }
    }

    @Override
    public final Map getHeaders() {
        this.parent.owner.logger.getClass();
        AppLogger.logInfo("getHeaders: triggered...");
        Map hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return hashMap;
    }

    @Override
    public final Map getParams() {
        this.parent.owner.logger.getClass();
        AppLogger.logInfo("getParams: triggering protected Map<String, String> getParams()...");
        Map hashMap = new HashMap();
        hashMap.put("downloadURL", this.parent.downloadURL);
        hashMap.put("ownerID", this.parent.ownerID);
        hashMap.put("tenantCardSubmissionID", this.parent.tenantCardSubmissionID);
        hashMap.put("idToken", this.idToken);
        hashMap.put("propertyID", this.parent.propertyID);
        hashMap.put("unitID", this.parent.unitID);
        AppLogger appLogger = this.parent.owner.logger;
        // The copy gets a masked token for logging, so the map that is sent still holds the real
        // one.
        Map loggedParams = new HashMap(hashMap);
        loggedParams.put("idToken", "<redacted>");
        appLogger.getClass();
        AppLogger.logInfo("getParams: params = " + loggedParams);
        return hashMap;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        String str;
        byte[] bArr = networkResponse.data;
        try {
            // Decodes with the charset named in the response headers, ISO-8859-1 when none. An
            // unsupported name falls back to the platform default charset.
            str = new String(bArr, HttpHeaderParser.parseCharset(networkResponse.headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException unused) {
            str = new String(bArr);
        }
        // The cache entry comes from the response's cache headers. Response.success leads Volley
        // to call deliverResponse with this string.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
        return Response.success(str, cacheEntry);
    }
}
