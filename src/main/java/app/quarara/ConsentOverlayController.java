/*
 * Keeps a red on-screen indicator and two consent dialogs in step with a ConfigStore and with
 * whichever activity is current. Config callbacks and activity switches from ActivityTracker both
 * feed into updateOverlays, updateConsentPrompt and updateRemoteControlPrompt, while onStrokeEnd
 * only tears the dialogs down. The overlay views and dialog fragments are kept in fields, so each
 * update can remove or reuse what the previous call created. A null field means nothing of that
 * kind is currently tracked. On each switch, the one window-focus listener is moved from the old
 * activity's decor view to the new one.
 */
package app.quarara;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import app.quarara.lifecycle.ForegroundTrackerBase;
import app.quarara.prompt.ConsentPromptDialog;
import app.quarara.prompt.RemoteControlConsentDialog;
import io.quarara.QuararaInitProvider;
import io.quarara.QuararaService;

public final class ConsentOverlayController extends ForegroundTrackerBase implements StrokeListener, ActivityChangeListener, LifecycleObserver {
  /**
   * Set before show() is called, so a repeat update while the dialog is pending does not build a
   * second one.
   */
  public ConsentPromptDialog consentDialog;
  public RemoteControlConsentDialog remoteControlDialog;
  /**
   * Holds the views from the last updateOverlays; removeOverlays sets it back to null.
   */
  public View[] overlayViews;
  public final WindowFocusListener windowFocusListener;

  public ConsentOverlayController(Application app, ConfigStore config) {
    super(app, config);
    windowFocusListener = new WindowFocusListener(this, 1);
    // Registering here means callbacks can arrive as soon as construction finishes, while the
    // dialog and overlay fields are still null.
    config.register(this);
    ActivityTracker.addListener(this);
  }

  // red bar as tall as the status bar area
  public static View[] createStatusBarOverlay(Activity act) {
    // The visible frame's top edge becomes the bar height; a frame starting at y=63 gives a
    // 63-pixel-tall bar.
    Rect rect = new Rect();
    act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    View v = new TextView(act);
    v.setBackgroundColor(Color.RED);
    v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rect.top));
    v.addOnLayoutChangeListener(new TriggerRegistry());
    // Returned as a one-element array, so callers treat it the same way as the four-view border.
    return new View[] { v };
  }

  @Override
  public void onStrokeStart(ConfigStore config) {
    updateConsentPrompt(config);
    updateRemoteControlPrompt(config);
    ActivityTracker.getCurrentActivity();
    // Only state 2 is moved to 4, and only when the config is neither paused nor locked; any other
    // state is left alone.
    if (!config.isPaused() && config.getState() == 2 && !config.locked) {
      config.setState(4);
    }
    // Runs after the prompts are updated, so the overlay reflects the state change just made.
    updateOverlays(ActivityTracker.getCurrentActivity(), config);
  }

  @Override
  public void onActivityChanged(Activity newAct, Activity oldAct) {
    ConfigStore config = (ConfigStore)model;
    // This runs only when moving from no activity to one, and only if QuararaService.d() is
    // false.
    if (newAct != null && oldAct == null && !QuararaService.d()) {
      if (config.isEnabled()) {
        if (QuararaService.b())
          QuararaService.e(QuararaInitProvider.a(), true);
      } else if (QuararaService.b()) {
        QuararaService.e(QuararaInitProvider.a(), false);
      }
    }
    updateOverlays(newAct, config);
    updateConsentPrompt(config);
    updateRemoteControlPrompt(config);
    WindowFocusListener wfl = windowFocusListener;
    // Detaching from the outgoing window keeps the shared listener from staying on a decor view
    // that is no longer current.
    if (oldAct != null)
      oldAct.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(wfl);
    if (newAct != null) {
      ViewTreeObserver vto = newAct.getWindow().getDecorView().getViewTreeObserver();
      // Removing before adding stops a double registration if the same activity comes back.
      vto.removeOnWindowFocusChangeListener(wfl);
      vto.addOnWindowFocusChangeListener(wfl);
    }
  }

  @Override
  public void onStrokeEnd(ConfigStore config) {
    Fragment f = consentDialog;
    if (f != null) {
      // Dismissed only while still attached, but the field is cleared either way, so the next
      // authorizing state builds a fresh dialog.
      if (f.isAdded())
        consentDialog.dismiss();
      consentDialog = null;
    }
    dismissRemoteControlPrompt();
  }

  public void removeOverlays() {
    View[] vs = overlayViews;
    if (vs == null)
      return;
    for (View view : vs) {
      ViewGroup parent = (ViewGroup)view.getParent();
      // A view with no parent was never attached, for example when no current activity existed,
      // and is simply dropped.
      if (parent != null)
        ViewUtils.postLayout(parent, view);
    }
    overlayViews = null;
  }

  public void updateOverlays(Activity act, ConfigStore config) {
    if (config.isEnabled()) {
      if (!QuararaService.d() && QuararaService.b())
        QuararaService.e(QuararaInitProvider.a(), true);
      if (act != null) {
        // Old views are removed first, so repeated calls replace the overlay rather than stacking
        // it.
        removeOverlays();
        View[] vs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          if (Build.VERSION.SDK_INT < 36) {
            Build.VERSION.CODENAME.equals("Baklava");
          }
          // In multi-window mode, a window whose bounds start at the top of the screen (API 30+)
          // gets the status-bar strip; a lower split-screen window, or any multi-window case below
          // API 30, gets the four-edge border.
          if (act.isInMultiWindowMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && act.getWindowManager().getCurrentWindowMetrics().getBounds().top == 0)
              vs = createStatusBarOverlay(act);
            else {
              // thin red border along all four edges of the window
              Rect rect = new Rect();
              act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
              Resources res = act.getResources();
              // Six density-independent pixels, truncated to whole pixels; at density 2.75 this is
              // 16.5, which becomes 16 px.
              int size = (int)(6 * res.getDisplayMetrics().density);
              View view1 = new TextView(act);
              FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
              lp1.gravity = Gravity.LEFT;
              view1.setBackgroundColor(Color.RED);
              view1.setLayoutParams(lp1);
              View view2 = new TextView(act);
              FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
              lp2.gravity = Gravity.TOP;
              view2.setBackgroundColor(Color.RED);
              view2.setLayoutParams(lp2);
              View view3 = new TextView(act);
              FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
              lp3.gravity = Gravity.RIGHT;
              view3.setBackgroundColor(Color.RED);
              view3.setLayoutParams(lp3);
              View view4 = new TextView(act);
              FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size);
              lp4.gravity = Gravity.BOTTOM;
              view4.setBackgroundColor(Color.RED);
              view4.setLayoutParams(lp4);
              vs = new View[] { view1, view2, view3, view4 };
            }
          } else {
            vs = createStatusBarOverlay(act);
          }
        } else {
          vs = createStatusBarOverlay(act);
        }
        // Stored even when they can't be attached below, so the next removeOverlays still sees
        // them.
        overlayViews = vs;
        Activity current = ActivityTracker.getCurrentActivity();
        // Views are added to ActivityTracker's current activity, which may differ from act.
        ViewGroup decorView = current == null ? null : (ViewGroup)current.getWindow().getDecorView();
        if (decorView != null) {
          for (View v : vs) {
            decorView.addView(v);
            // Raised above the content already in the decor view so the indicator stays visible.
            v.bringToFront();
          }
        }
      }
    } else {
      if (!QuararaService.d() && QuararaService.b())
        QuararaService.e(QuararaInitProvider.a(), false);
      // The disabled path removes any overlay even when act is null.
      removeOverlays();
    }
  }

  public void updateConsentPrompt(ConfigStore config) {
    // The prompt exists only while the "state" value equals "authorizing"; a null or different
    // value takes the dismiss branch.
    if ("authorizing".equals(config.get(String.class, "state"))) {
      Activity act = ActivityTracker.getCurrentActivity();
      if (act != null) {
        if (consentDialog == null) {
          ConsentPromptDialog dialog = consentDialog = new ConsentPromptDialog(0);
          FragmentManager fm = act.getFragmentManager();
          FragmentTransaction ft = fm.beginTransaction();
          // A leftover fragment under the same tag is removed in the same transaction that shows
          // the new one, so only one is ever added.
          Fragment existing = fm.findFragmentByTag("quarara-consent-prompt");
          if (existing != null)
            ft.remove(existing);
          dialog.show(ft, "quarara-consent-prompt");
        }
      } else {
        // With no activity to host the dialog, nothing is shown and the checkbox holder is reset
        // instead.
        CheckBoxHolder.instance.reset();
      }
    } else {
      Fragment f = consentDialog;
      if (f != null) {
        if (f.isAdded())
          consentDialog.dismiss();
        consentDialog = null;
      }
    }
  }

  public void updateRemoteControlPrompt(ConfigStore config) {
    // Only mode 2 while unpaused shows this prompt; no current activity, any other mode, or
    // pausing all dismiss it.
    if (!config.isPaused() && config.getMode() == 2) {
      Activity act = ActivityTracker.getCurrentActivity();
      if (act != null) {
        if (remoteControlDialog == null) {
          RemoteControlConsentDialog dialog = remoteControlDialog = new RemoteControlConsentDialog(0);
          FragmentManager fm = act.getFragmentManager();
          FragmentTransaction ft = fm.beginTransaction();
          Fragment existing = fm.findFragmentByTag("quarara-remote-control-consent-prompt");
          if (existing != null)
            ft.remove(existing);
          dialog.show(ft, "quarara-remote-control-consent-prompt");
        }
      } else {
        dismissRemoteControlPrompt();
      }
    } else {
      dismissRemoteControlPrompt();
    }
  }

  public void dismissRemoteControlPrompt() {
    // Shared by onStrokeEnd and both branches above; calling it with no dialog tracked does
    // nothing.
    Fragment f = remoteControlDialog;
    if (f != null) {
      if (f.isAdded())
        remoteControlDialog.dismiss();
      remoteControlDialog = null;
    }
  }
}
