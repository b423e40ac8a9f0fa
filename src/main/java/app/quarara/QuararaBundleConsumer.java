/*
 * Turns incoming Bundle events into overlay updates on a shared controller object. Session-state
 * events set or clear the controller's d flag. Laser and drawing events are rebuilt into an
 * OverlayPayload, wrapped in a LaserEvent or ImageAnnotation, and posted to the controller's View
 * b. A drawing that arrives while d is false is stored in controller.c. A later active full-device
 * session start calls c() once that stored drawing has both an image and a position.
 */
package app.quarara;

import android.os.Bundle;
import android.view.View;

import overlay.OverlayPayload;
import util.EventConsumer;

/**
 * One instance per event name. Mode 0 handles session state, mode 1 handles laser, and any other
 * mode handles drawing. Every mode casts eventMap.payload to io.quarara.d_2, so the map must come
 * from the controller constructor.
 */
public final class QuararaBundleConsumer implements EventConsumer {
   public final QuararaEventMap eventMap;
   public final int mode;

   public QuararaBundleConsumer(QuararaEventMap eventMap, int mode) {
      this.eventMap = eventMap;
      this.mode = mode;
   }

   @Override
   public final void accept(Object event) {
      // The cast requires every event for this consumer to be a Bundle; anything else throws
      // ClassCastException.
      Bundle bundle = (Bundle)event;
      switch (this.mode) {
         case 0: {
            io.quarara.d_2 controller = (io.quarara.d_2)this.eventMap.payload;
            String state = bundle.getString("state");
            boolean fullDevice = bundle.getBoolean("full_device");
            // Both conditions are needed. Example: state "active" with full_device false fails
            // this test, and then the else-if matches through !fullDevice, so a() runs and d
            // becomes false.
            if ("active".equals(state) && fullDevice) {
               controller.d = true;
               ImageAnnotation pending = controller.c;
               if (pending != null && pending.image != null && pending.position != null) {
                  controller.c();
               }
            } else if ("ended".equals(state) || !fullDevice) {
               controller.a();
               controller.d = false;
            }
            break;
         }
         case 1: {
            io.quarara.d_2 controller = (io.quarara.d_2)this.eventMap.payload;
            // While d is false, laser events are dropped outright; unlike drawings, nothing is
            // stored for later.
            if (!controller.d) {
               return;
            }

            String display = bundle.getString("display");
            String state = bundle.getString("state");
            float x = bundle.getFloat("x");
            float y = bundle.getFloat("y");
            String color = (String)bundle.get("color");

            LaserEvent laser;
            try {
               OverlayPayload payload = new OverlayPayload();
               payload.put("display", display);
               payload.put("state", state);
               payload.put("x", x);
               payload.put("y", y);
               payload.put("colour", color);
               laser = new LaserEvent(payload);
            } catch (SelectorException e) {
               io.sentry.android.core.SentryLogcatAdapter.e("QuararaIO", "Failed to update laser", e);
               break;
            }

            controller.c();
            View overlay = controller.b;
            if (overlay != null) {
               overlay.post(new io.quarara.c_2(controller, laser, 2));
            }
            break;
         }
         default: {
            io.quarara.d_2 controller = (io.quarara.d_2)this.eventMap.payload;
            String display = bundle.getString("display");
            String state = bundle.getString("state");
            byte[] image = bundle.getByteArray("image");
            float x = bundle.getFloat("x");
            float y = bundle.getFloat("y");
            float width = bundle.getFloat("width");
            float height = bundle.getFloat("height");
            // These keys are read with get plus a cast, so missing keys give null, whereas the
            // getFloat reads above give 0.
            Integer disappearsIn = (Integer)bundle.get("disappears_in");
            Integer fadeDuration = (Integer)bundle.get("fade_duration");
            String id = (String)bundle.get("id");
            String agent = (String)bundle.get("agent");

            ImageAnnotation drawing;
            try {
               OverlayPayload payload = new OverlayPayload(display, image, state, x, y, width, height, disappearsIn, fadeDuration, id, agent);
               drawing = new ImageAnnotation(payload);
            } catch (SelectorException e) {
               io.sentry.android.core.SentryLogcatAdapter.e("QuararaIO", "Failed to update drawing", e);
               break;
            }

            // While d is false, the newest drawing replaces any stored one. With d true and both
            // image and position present, it is posted with 1 as the third argument, where laser
            // posts 2. Otherwise a() is called.
            if (!controller.d) {
               controller.c = drawing;
            } else if (drawing.image != null && drawing.position != null) {
               controller.c();
               View overlay = controller.b;
               if (overlay != null) {
                  overlay.post(new io.quarara.c_2(controller, drawing, 1));
               }
            } else {
               controller.a();
            }
         }
      }

   }
}
