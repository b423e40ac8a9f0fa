/*
 * Keeps redaction data for a WebView in step with page loads and drawing. The constructor stores
 * the redaction maps and lists and injects a bundled JavaScript asset if a URL is already loaded.
 * It also disables the view's layer type and, when there is anything to redact, its over-scroll.
 * After attachDrawListener, each frame's ScrollDrawListener call reaches requestRedactedBounds,
 * which serialises the redactions to JSON and calls a page function with that frame's count.
 * onPageStarted resets counters, the listener and the tracked replacement views; onPageFinished
 * posts a deferred task to the WebView.
 */
package app.quarara;

import app.quarara.lifecycle.TaskRunner;
import app.replay3.JavascriptCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RedactingWebViewClient extends WebViewClient {
   /**
    * Together with redactedElementLists it decides hasRedactions and fills the first JSON argument
    * sent to the page.
    */
   public final HashMap redactedElements;
   /**
    * Goes only into the second JSON argument and does not count toward hasRedactions.
    */
   public final HashMap redactedViews;
   public final RedactionState redactionState;
   public final WeakReference webViewRef;
   public WeakReference parentRef;
   /**
    * The layer type and over-scroll mode as found before the constructor changes them.
    */
   public final int originalLayerType;
   public final int originalOverScrollMode;
   public ScrollDrawListener drawListener;
   public ViewTreeObserver treeObserver;
   /**
    * Bumped once per draw by ScrollDrawListener and passed to the page; reset sets it back to 0
    * and lastDrawCount back to its starting value of -1.
    */
   public final AtomicInteger drawCount = new AtomicInteger(0);
   public final AtomicInteger lastDrawCount = new AtomicInteger(-1);
   public final AtomicInteger lastScrollX = new AtomicInteger(0);
   public final AtomicInteger smoothedX = new AtomicInteger(0);
   public final AtomicInteger lastScrollY = new AtomicInteger(0);
   public final AtomicInteger smoothedY = new AtomicInteger(0);
   public ArrayList redactedElementLists;
   public ArrayList redactedViewLists;

   public RedactingWebViewClient(WebView webView, HashMap redactedElements, HashMap redactedViews, ArrayList redactedElementLists, ArrayList redactedViewLists) {
      this.redactionState = new RedactionState(webView);
      this.redactedElements = redactedElements;
      this.redactedViews = redactedViews;
      this.redactedElementLists = redactedElementLists;
      this.redactedViewLists = redactedViewLists;
      this.webViewRef = new WeakReference(webView);
      this.parentRef = new WeakReference((ViewGroup)webView.getParent());
      // injectRedactionScript calls hasRedactions, which reads the maps, so they must be assigned
      // above this line.
      if (webView.getUrl() != null) {
         this.injectRedactionScript(webView, webView.getContext());
      }

      this.originalLayerType = webView.getLayerType();
      // 0 is View.LAYER_TYPE_NONE; the previous type was read on the line before, so it is kept.
      webView.setLayerType(0, null);
      this.originalOverScrollMode = webView.getOverScrollMode();
      if (this.hasRedactions()) {
         // 2 is View.OVER_SCROLL_NEVER.
         webView.setOverScrollMode(2);
      }

   }

   /**
    * Returns a JSON array whose first item is built from the map, followed by one object per map
    * in the list. Example: map {"a":[1]} with list [{"b":[2]}] gives [{"a":[1]},{"b":[2]}]; with a
    * null list it gives [{"a":[1]}]. A JSONException is rethrown unchecked.
    */
   public static String serializeRedactions(ArrayList redactedElementLists, HashMap redactedViews) {
      JSONArray jsonArray = new JSONArray();
      JSONObject jsonObject = new JSONObject();

      for (Map.Entry entry : (Set<Map.Entry>)redactedViews.entrySet()) {
         String key = (String)entry.getKey();
         List value = (List)entry.getValue();
         JSONArray jsonValue = new JSONArray(value);

         try {
            jsonObject.put(key, jsonValue);
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }
      }

      jsonArray.put(jsonObject);
      if (redactedElementLists == null) {
         return jsonArray.toString();
      } else {
         for (Map elementList : (ArrayList<Map>)redactedElementLists) {
            jsonObject = new JSONObject();

            for (Map.Entry elList : (Set<Map.Entry>)elementList.entrySet()) {
               String key = (String)elList.getKey();
               List value = (List)elList.getValue();
               JSONArray jsonValue = new JSONArray(value);

               try {
                  jsonObject.put(key, jsonValue);
               } catch (JSONException e) {
                  throw new RuntimeException(e);
               }
            }

            jsonArray.put(jsonObject);
         }

         return jsonArray.toString();
      }
   }

   public final void injectRedactionScript(WebView webView, Context context) {
      if (this.hasRedactions() && webView.getSettings().getJavaScriptEnabled()) {
         String js = null;
         InputStream inputStream = null;

         try {
            inputStream = context.getAssets().open("webViewRedaction.js");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];

            int bytesRead;
            // Reads in 1024-byte chunks until read returns -1, then decodes the whole buffer at
            // once, so a UTF-8 character split across chunks stays intact.
            while((bytesRead = inputStream.read(data)) != -1) {
               buffer.write(data, 0, bytesRead);
            }

            js = buffer.toString(StandardCharsets.UTF_8.name());
         } catch (IOException e) {
            io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Failed to load JavaScript from file", e);
         } finally {
            if (inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException e) {
                  io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "Failed to close input stream", e);
               }
            }

         }

         // js is still null if the asset failed to open or read, so nothing is evaluated after a
         // logged IOException.
         if (js != null) {
            webView.evaluateJavascript(js, new JavascriptCallback(2, this, webView));
         }
      }
   }

   /**
    * When this is false, injection, bounds requests, the draw listener and the over-scroll change
    * are all skipped.
    */
   public final boolean hasRedactions() {
      return !this.redactedElements.isEmpty() || !this.redactedElementLists.isEmpty();
   }

   /**
    * Example: with drawCount 7 the page runs window.quararaIOgetRedactedElementsBounds("[{...}]",
    * "[{...}]", 7); the element lists and map fill the first argument and the view lists and map
    * fill the second.
    */
   public final void requestRedactedBounds(WebView webView, int drawCount) {
      if (this.hasRedactions() && webView.getSettings().getJavaScriptEnabled()) {
         String redactedData = serializeRedactions(this.redactedElementLists, this.redactedElements);
         String redactedViews = serializeRedactions(this.redactedViewLists, this.redactedViews);
         // Pass the JSON as properly escaped JavaScript string literals.
         String js = "window.quararaIOgetRedactedElementsBounds(" + JSONObject.quote(redactedData) + ", " + JSONObject.quote(redactedViews) + ", " + drawCount + ");";
         webView.evaluateJavascript(js, new ScriptResultCallback(this, 0));
      }

   }

   public final void attachDrawListener(WebView webView) {
      // The null check means repeat calls add no second listener until reset clears it; the
      // observer is kept so that removal targets the same one.
      if (this.drawListener == null && this.hasRedactions()) {
         this.treeObserver = webView.getViewTreeObserver();
         this.drawListener = new ScrollDrawListener(this, webView);
         this.treeObserver.addOnDrawListener(this.drawListener);
      }

   }

   public final void reset() {
      this.drawCount.set(0);
      this.lastDrawCount.set(-1);
      // If removal throws, both fields stay set, so attachDrawListener will not add another
      // listener.
      if (this.treeObserver != null && this.drawListener != null) {
         try {
            this.treeObserver.removeOnDrawListener(this.drawListener);
            this.drawListener = null;
            this.treeObserver = null;
         } catch (Exception e) {
            io.sentry.android.core.SentryLogcatAdapter.w("QuararaIO", "WebViewCustomClient: Failed to remove draw listener", e);
         }
      }

      RedactionState state = this.redactionState;
      ViewGroup root = (ViewGroup)state.root.get();
      HashSet replacements = state.views;
      // Tracked views go to ViewUtils.postLayout only while the root is still reachable; the sets
      // are cleared either way.
      if (root != null) {
         for (View replacement : (HashSet<View>)replacements) {
            ViewUtils.postLayout(root, replacement);
         }
      }

      replacements.clear();
      replacements.clear();
      state.elements.clear();
   }

   @Override
   public final void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      webView.post(new TaskRunner(25, this, webView));
   }

   @Override
   public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
      this.reset();
      super.onPageStarted(webView, url, favicon);
   }
}
