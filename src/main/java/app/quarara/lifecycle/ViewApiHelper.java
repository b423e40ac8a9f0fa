/*
 * Static forwarders for platform view APIs: translation request and response values, render effect
 * clearing, content info building and expedited jobs. Most wrap one platform call or constructor.
 */
package app.quarara.lifecycle;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.job.JobInfo;
import android.content.ClipData;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewApiHelper {
    
    /**
     * "android:text" is the key used both here and in getTextValue, so requests and responses
     * share the same slot.
     */
    public static void setTextValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }
    
    /**
     * Passing null removes any effect, so the view draws unfiltered.
     */
    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }
    
    /**
     * source is one of the ContentInfo source constants and names where the content came from.
     */
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
    
    public static TranslationResponseValue getTextValue(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
    
    /**
     * virtualChildId picks a virtual child of the view identified by autofillId.
     */
    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId autofillId, long virtualChildId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }
    
    /**
     * Returning the class object lets callers compare an exception's type against it.
     */
    public static Class getForegroundServiceNotAllowedClass() {
        return ForegroundServiceStartNotAllowedException.class;
    }
    
    public static void noop() {
        // Intentionally empty.
    }
    
    /**
     * Expedited jobs run as soon as possible and accept only limited constraints.
     */
    public static void applyExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
    
    /**
     * Same effect reset as clearRenderEffect, applied to a RenderNode.
     */
    public static void clearRenderNodeEffect(RenderNode node) {
        node.setRenderEffect(null);
    }
    
    public static void applyFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
    
    public static void applyLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
    
    public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
