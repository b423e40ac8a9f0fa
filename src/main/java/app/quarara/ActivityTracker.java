/*
 * Keeps a process-wide record of live activities and of the one currently resumed, fed by the
 * framework's lifecycle callbacks. Each activity that reaches created, started or resumed is
 * appended once to a list of weak references. Resume makes an activity current, and pausing or
 * destroying the current one clears it. Every change of current activity goes through
 * setCurrentActivity, which notifies each registered listener with the new and the previous
 * activity. All state is static, so every registered instance shares it.
 */
package app.quarara;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

// Not thread safe: all lifecycle callbacks and listener changes are expected on one thread.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * Weak so the tracker never keeps a finished activity in memory; null or cleared when no
   * activity is current.
   */
  public static WeakReference currentActivityRef;

  /**
   * A set, so a listener added twice is still notified once per change; notification order is
   * unspecified.
   */
  public static final HashSet listeners = new HashSet<>();

  /**
   * Kept in order of first sighting; refs whose activity was collected stay here until a destroy
   * callback removes them.
   */
  public static final LinkedList activityRefs = new LinkedList<>();

  public static Activity getCurrentActivity() {
    WeakReference ref = currentActivityRef;
    if (ref == null) {
      return null;
    }
    return (Activity) ref.get();
  }

  /**
   * Builds a fresh set on each call and skips cleared refs, so callers may change the result
   * freely.
   */
  public static HashSet getTrackedActivities() {
    HashSet set = new HashSet();
    Iterator iter = activityRefs.iterator();
    while (iter.hasNext()) {
      WeakReference ref = (WeakReference) iter.next();
      Activity activity = (Activity) ref.get();
      if (activity != null) {
        set.add(activity);
      }
    }
    return set;
  }

  /**
   * Note this method is not thread safe.
   */
  public static void addListener(ActivityChangeListener handler) {
    listeners.add(handler);
  }

  /**
   * Note this method is not thread safe.
   */
  public static void removeListener(ActivityChangeListener handler) {
    listeners.remove(handler);
  }

  /**
   * Note this method is not thread safe.
   */
  public static void setCurrentActivity(Activity activity) {
    // Track it
    trackActivity(activity);

    // Assign it
    Activity previous = getCurrentActivity();
    // Previous is read before reassigning so listeners get the old value. A finishing or destroyed
    // activity clears the current slot, yet listeners are still told about the passed activity,
    // not null.
    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      currentActivityRef = new WeakReference<>(activity);
    } else {
      currentActivityRef = null;
    }

    // Publish it
    Iterator iter = listeners.iterator();
    // A listener that adds or removes listeners from inside its callback makes this HashSet
    // iterator throw ConcurrentModificationException.
    while (iter.hasNext()) {
      ActivityChangeListener listener = (ActivityChangeListener) iter.next();
      listener.onActivityChanged(activity, previous);
    }
  }

  /**
   * Note this method is not thread safe.
   */
  public static void trackActivity(Activity activity) {
    // Duplicates are found by equals over the live set, so an activity is appended at most once
    // while it is reachable.
    if (activity != null && !getTrackedActivities().contains(activity)) {
      activityRefs.addLast(new WeakReference(activity));
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Objects.toString(activity);
    trackActivity(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Objects.toString(activity);
    trackActivity(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Objects.toString(activity);
    trackActivity(activity);
    setCurrentActivity(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Objects.toString(activity);
    // Cleared only when the paused activity is still current, so a pause that arrives after
    // another activity resumed does not wipe the newer one.
    if (getCurrentActivity() == activity) {
      setCurrentActivity(null);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Objects.toString(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // noop
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Objects.toString(activity);

    // Remove from the list of activities
    LinkedList queue = activityRefs;
    Iterator<WeakReference> iter = queue.iterator();
    // The scan keeps the last ref whose activity equals the destroyed one; cleared refs give null
    // and never match.
    WeakReference ref = null;
    while (iter.hasNext()) {
      WeakReference current = iter.next();
      if (activity.equals(current.get())) {
        ref = current;
      }
    }
    if (ref != null) {
      activityRefs.remove(ref);
    }

    if (getCurrentActivity() == activity) {
      setCurrentActivity(null);
    }
  }
}
