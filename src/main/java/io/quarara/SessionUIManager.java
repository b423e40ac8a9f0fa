/*
 * Keeps three overlays on the tracked activity in step with the session: a consent dialog while
 * the session is authorizing, a remote-control consent dialog while the session is not ended and
 * its remote-control state equals 2, and a red banner over the status bar while the session is
 * active. Session changes, activity switches and window focus changes all lead to the same update
 * methods, which read the current activity from ActivityTracker. Each field holds the one live
 * instance of its overlay, and null means none is shown. On each activity switch the window focus
 * listener moves from the old decor view to the new one, so focus changes also rebuild the banner.
 */
package io.quarara;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import sessionui.ConsentFragment;
import sessionui.RemoteControlConsentFragment;

final class SessionUIManager
        extends SessionUiBase
        implements QuararaSession.SessionListener, ActivityTracker.ActivityChangeListener, androidx.lifecycle.o_2 {
    /**
     * The consent dialog shown while authorizing, or null; a non-null value stops repeated updates
     * from stacking a second dialog.
     */
    public ConsentFragment consentPrompt;
    public RemoteControlConsentFragment remoteControlPrompt;
    public View banner;

    /**
     * The three update calls show whatever the session already needs, so nothing waits for the
     * first change event; the activity listener is registered only after that first sync.
     */
    public SessionUIManager(Application application, QuararaSession session) {
        super(application, session);
        session.listeners.add(this);
        updateConsentPrompt(session);
        updateRemoteControlPrompt(session);
        updateBanner(ActivityTracker.currentActivity(), session);
        ActivityTracker.listeners.add(this);
    }

    @Override
    public void onSessionEnded(QuararaSession session) {
        if (consentPrompt != null) {
            if (consentPrompt.isAdded()) {
                consentPrompt.dismiss();
            }
            consentPrompt = null;
        }
        if (remoteControlPrompt != null) {
            if (remoteControlPrompt.isAdded()) {
                remoteControlPrompt.dismiss();
            }
            remoteControlPrompt = null;
        }
    }

    @Override
    public void onSessionChanged(QuararaSession session) {
        updateConsentPrompt(session);
        updateRemoteControlPrompt(session);
        updateBanner(ActivityTracker.currentActivity(), session);
    }

    /**
     * While active, the service flag is set even with a null activity; a banner is built only when
     * there is an activity.
     */
    public final void updateBanner(Activity activity, QuararaSession session) {
        if (session.isActive()) {
            QuararaService.setSessionActive((Application) application, true);
            // Create the banner
            if (activity != null) {
                if (banner != null) {
                    // Every call builds a new TextView, so the previous banner is detached first
                    // to keep a single banner on screen.
                    ViewGroup parent  = (ViewGroup) banner.getParent();
                    if (parent != null) {
                        parent.removeView(banner);
                    }
                }
                // The banner covers the status bar area
                Rect rect = new Rect();
                // The top of the visible display frame gives the status bar height; if it is 63
                // px, the banner is full width and 63 px tall.
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                TextView textBanner = new TextView(activity);
                textBanner.setBackgroundColor(Color.RED);
                textBanner.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rect.top));
                banner = textBanner;
                Activity currentActivity = ActivityTracker.currentActivity();
                ViewGroup decorView;
                if (currentActivity == null) {
                    decorView = null;
                } else {
                    // The banner goes into the decor view of the activity ActivityTracker reports
                    // now, and bringToFront draws it above the content.
                    decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
                }
                if (decorView != null) {
                    decorView.addView(banner);
                    banner.bringToFront();
                }
            }
        } else {
            hideBanner(activity, session);
        }
    }

    /**
     * The field keeps the detached view; a later detach finds a null parent and does nothing.
     */
    public final void hideBanner(Activity activity, QuararaSession session) {
        QuararaService.setSessionActive((Application) application, false);
        if (banner != null) {
            ViewGroup parent = (ViewGroup) banner.getParent();
            if (parent != null) {
                parent.removeView(banner);
            }
        }
    }

    @Override
    public void onActivityChanged(Activity current, Activity previous) {
        // Only when an activity appears after none is the service flag synced again from the
        // session.
        if (current != null && previous == null) {
            QuararaService.setSessionActive((Application) application, ((QuararaSession) session).isActive());
        }
        updateBanner(current, (QuararaSession) session);
        updateConsentPrompt((QuararaSession) session);
        updateRemoteControlPrompt((QuararaSession) session);
        if (previous != null) {
            // The focus listener is removed from the outgoing window before it is attached to the
            // incoming one.
            previous.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnWindowFocusChangeListener(windowFocusListener);
        }
        if (current != null) {
            ViewTreeObserver observer = current.getWindow().getDecorView().getViewTreeObserver();
            // Removing before adding keeps the listener registered once, even if the same decor
            // view receives it again.
            observer.removeOnWindowFocusChangeListener(windowFocusListener);
            observer.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    public final void updateRemoteControlPrompt(QuararaSession session) {
        // With no current activity nothing happens and the field stays null, so a later activity
        // change tries again.
        if (!session.isEnded() && session.remoteControlState() == 2) {
            if (ActivityTracker.currentActivity() != null) {
                final Activity activity = ActivityTracker.currentActivity();
                if (remoteControlPrompt == null) {
                    RemoteControlConsentFragment prompt = remoteControlPrompt = new RemoteControlConsentFragment();
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Drop a prompt left over under the same tag
                    Fragment existing = fragmentManager.findFragmentByTag("quarara-remote-control-consent-prompt");
                    if (existing != null) {
                        transaction.remove(existing);
                    }
                    // show commits the transaction, so removing the leftover fragment and adding
                    // the new prompt happen together.
                    prompt.show(transaction, "quarara-remote-control-consent-prompt");
                }
            }
        } else if (remoteControlPrompt != null){
            if (remoteControlPrompt.isAdded()) {
                remoteControlPrompt.dismiss();
            }
            remoteControlPrompt = null;
        }
    }

    public final void updateConsentPrompt(QuararaSession session) {
        if (session.isAuthorizing()) {
            final Activity activity = ActivityTracker.currentActivity();
            QuararaSdk sdk = QuararaSdk.instance;
            if (activity == null) {
                // The SDK is notified on every update while authorizing without an activity,
                // because the field stays null and no prompt is made.
                sdk.onConsentWithoutActivity();
            } else {
                if (consentPrompt == null) {
                    ConsentFragment prompt = consentPrompt = new ConsentFragment();
                    FragmentManager fragmentManager = activity.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Drop a prompt left over under the same tag
                    Fragment existing = fragmentManager.findFragmentByTag("quarara-consent-prompt");
                    if (existing != null) {
                        transaction.remove(existing);
                    }
                    prompt.show(transaction, "quarara-consent-prompt");
                }
            }
        } else if (consentPrompt != null){
            if (consentPrompt.isAdded()) {
                consentPrompt.dismiss();
            }
            consentPrompt = null;
        }
    }

    /**
     * Any focus gain or loss rebuilds the banner, so its height is read again from the current
     * visible frame.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            updateBanner(ActivityTracker.currentActivity(), (QuararaSession) session);
        }
    };

}
