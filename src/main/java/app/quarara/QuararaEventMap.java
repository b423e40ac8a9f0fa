/*
 * Builds a map in one of two shapes and keeps the constructor argument in payload. One shape is a
 * ViewHierarchy patch message with a UTC timestamp, a document id and the patch list. The other
 * maps the session_state, laser and drawing event names to QuararaBundleConsumer instances in
 * modes 0, 1 and 2, which read the controller back through payload.
 */
package app.quarara;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class QuararaEventMap extends HashMap {
   public final Object payload;

   public QuararaEventMap(String documentId, List patch) {
      this.payload = patch;
      this.put("type", "ViewHierarchy");
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      this.put("timestamp", format.format(new Date()));
      this.put("document_id", documentId);
      this.put("patch", patch);
   }

   public QuararaEventMap(io.quarara.d_2 controller) {
      this.payload = controller;
      this.put("session_state", new QuararaBundleConsumer(this, 0));
      this.put("laser", new QuararaBundleConsumer(this, 1));
      this.put("drawing", new QuararaBundleConsumer(this, 2));
   }
}
