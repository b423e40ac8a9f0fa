/*
 * Reacts to one Task completion with the work that kind selects. It relays a Remote Config fetch
 * to a wrapped listener after logging every known parameter, forwards the task to HomeScreen,
 * completes a wakeful intent, resolves a topic operation with null, or cancels a scheduled future.
 * Only kinds 0 and 1 use the task; the rest act the same on success and failure.
 */
package analytics;

import android.content.Intent;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicOperation;
import com.google.firebase.messaging.WakeLockHolder;

import configstore.ParameterHandler;

import configvalue.ConfigValue;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;

/**
 * One listener for several tasks. kind picks the branch and the type target is cast to: 0
 * listener, 1 HomeScreen, 2 Intent, 3 TopicOperation, other ScheduledFuture.
 */
public final class TaskCompleteHandler implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public TaskCompleteHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        switch(this.kind) {
            case 0: {
                com.google.android.gms.tasks.OnCompleteListener listener = (com.google.android.gms.tasks.OnCompleteListener) this.target;
                // A failed fetch logs the exception message if there is one and still completes
                // the wrapped listener with the same task.
                if(!task.isSuccessful()) {
                    Exception e = task.getException();
                    if(e != null) {
                      SentryLogcatAdapter.e("RemoteConfigService", "\uD83D\uDD25 RemoteConfig fetch error: " + e.getMessage());
                    }

                  SentryLogcatAdapter.w("RemoteConfigService", "\u26A0\uFE0F RemoteConfig fetch failed or using default values.");
                    listener.onComplete(task);
                } else {
                  SentryLogcatAdapter.i("RemoteConfigService", "\u2705 RemoteConfig successfully fetched. Logging all feature flags:");
                    // The key set is the union of activated and default parameters, so a key
                    // present in both is logged once.
                    HashSet keys = new HashSet();
                    ParameterHandler remoteConfig = RemoteConfigHolder.remoteConfig.parameters;
                    keys.addAll(ParameterHandler.getKeys(remoteConfig.activatedCache));
                    keys.addAll(ParameterHandler.getKeys(remoteConfig.defaultsCache));

                    HashMap<String, ConfigValue> configValues = new HashMap();
                    for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
                        String key = (String) iterator.next();
                        // Activated values take precedence; only those keys trigger
                        // notifyListeners with the activated configs.
                        if (ParameterHandler.findValue(remoteConfig.activatedCache, key) != null) {
                            remoteConfig.notifyListeners(key, ParameterHandler.getConfigs(remoteConfig.activatedCache));
                            ConfigValue value = new ConfigValue(3);
                            configValues.put(key, value);
                        } else if (ParameterHandler.findValue(remoteConfig.defaultsCache, key) != null) {
                            ConfigValue value = new ConfigValue(3);
                            configValues.put(key, value);
                        } else {
                            // A key with no value in either cache is reported as missing but still
                            // logged below.
                            ParameterHandler.logMissingValue(key, "FirebaseRemoteConfigValue");
                            ConfigValue cfgValue = new ConfigValue(3);
                            configValues.put(key, cfgValue);
                        }
                    }

                  // Values are read again through getString; configValues supplies only the keys.
                  for (String key : configValues.keySet()) {
                        String msg = "\uD83D\uDD39 " + key + ": " + RemoteConfigHolder.remoteConfig
                                .parameters.getString(key);
                       SentryLogcatAdapter.i("RemoteConfigService", msg);
                    }

                    // The wrapped listener runs only after every parameter has been logged.
                    listener.onComplete(task);
                }
                break;
            }
            case 1: {
                HomeScreen.onInstallTaskComplete((HomeScreen) this.target, task);
                break;
            }
            case 2: {
                Intent intent = (Intent) this.target;
                // Runs on success and failure alike, so the intent is completed once per task.
                WakeLockHolder.completeWakefulIntent(intent);
                break;
            }
            case 3: {
                TopicOperation operation = (TopicOperation) this.target;
                // The task result is ignored; the operation is resolved with null either way.
                operation.b.trySetResult(null);
                break;
            }
            default: {
                ScheduledFuture future = (ScheduledFuture) this.target;
                // cancel(false) lets a run already in progress finish and only stops runs not yet
                // started.
                future.cancel(false);
            }
        }
    }
}
