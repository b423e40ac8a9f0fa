/*
 * Base for app screens that gathers shared services in its constructor and drives per-screen setup
 * from lifecycle callbacks. onCreate locks portrait orientation. Each onResume sets up the window
 * according to SDK level and then re-subscribes to notifications, replacing any earlier
 * subscription. onPause resets the Intercom launcher from a remote config flag. Database listeners
 * added through addPersistentListener are recorded so that onDestroy can detach each one.
 */
package app.ui;

import app.applications.ApplicationManager;
import app.listeners.AppLogger;
import app.list.MultiValueHolder;
import app.adapters.InsetsListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import analytics.GlobalDataStore;
import analytics.IntercomService;
import analytics.RemoteConfigHolder;
import analytics.RemoteSettings;

import ui.walk.ObjectCasts;

import apartments.ApartmentStore;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;


import intents.PendingIntentFactory;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Misc.MyApp;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONArray;

import com.google.firebase.auth.FirebaseUser;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    public AppLogger databaseFunctions;
    public GlobalDataStore globalDataService;
    public ApplicationManager customApplicationViewModel;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Read once at construction, so it is null if no one was signed in at that moment; this class
     * never reassigns it.
     */
    public FirebaseUser user;
    /**
     * Holds the current subscription so the next fetchNotifications can drop its observers before
     * replacing it.
     */
    private LiveData notificationsLiveData;
    /**
     * Pairs each reference with its listener so that onDestroy removes exactly what was added.
     */
    private final ArrayList<android.util.Pair<DatabaseReference, ValueEventListener>> persistentListeners = new ArrayList<>();

    public BaseActivity() {
        JSONArray commonDomains = RemoteSettings.commonDomains;
        this.remoteConfig = RemoteConfigHolder.remoteConfig;
        // Double-checked creation: the unlocked null test skips the lock once the store exists,
        // and the second test inside the lock stops two callers from each creating a store.
        if (GlobalDataStore.instance == null) {
            synchronized (GlobalDataStore.class) {
                try {
                    if (GlobalDataStore.instance == null) {
                        GlobalDataStore.instance = new GlobalDataStore();
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        this.globalDataService = GlobalDataStore.instance;
        this.customApplicationViewModel = ApplicationManager.getInstance();
        this.databaseFunctions = new AppLogger();
        this.user = FirebaseAuth.getInstance().getCurrentUser();
    }

    public void addBlueUnderlinedTextTo(Button button, String fullText, String linkText) {
        SpannableString spannableString = new SpannableString(fullText);
        // If linkText is absent, indexOf gives -1 and setSpan rejects the negative start with an
        // exception; if it occurs more than once, only the first occurrence is styled. Example:
        // "Read the terms" with "terms" gives start 9 and end 14.
        int start = fullText.indexOf(linkText);
        int length = linkText.length() + start;
        // Text typed at either edge stays unstyled.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_3)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(spannableString);
    }

    public void fetchNotifications() {
        // onResume calls this every time, so without this removal the previous LiveData would keep
        // delivering to its observer alongside the new one.
        if (notificationsLiveData != null) {
            notificationsLiveData.removeObservers(this);
        }
        notificationsLiveData = new MultiValueHolder(FirebaseAuth.getInstance()).fetchNotifications2(this);
        notificationsLiveData.observe(this, new NotificationObserver());
    }

    public ApartmentStore getApartmentStore() {
        // Throws ClassCastException if the application object is not a MyApp.
        return ((MyApp) getApplication()).component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it has already run when the superclass restores saved
        // state.
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        IntercomService.resetLauncher(showIntercom());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first child of the content frame is normally the layout passed to setContentView; an
        // empty frame falls back to the frame itself.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View rootView = content;
        if (content.getChildCount() > 0) {
            rootView = content.getChildAt(0);
        }
        Window window = getWindow();
        // From VANILLA_ICE_CREAM on, an insets listener is attached to the root view; below that
        // level the status bar color is set through reflection, and any failure there is
        // swallowed, leaving the color unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            InsetsListener insetsListener = new InsetsListener(16, this, this);
            WeakHashMap views = ObjectCasts.views;
            ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                try {
                    int color = ContextCompat.getColor(this, R.color.base);
                    Window.class.getMethod("setStatusBarColor", int.class).invoke(window, color);
                } catch (Exception unused) {
                }
            }
        }
        fetchNotifications();
    }

    /** Listens on ref while this screen lives; onDestroy removes the listener. */
    public void addPersistentListener(DatabaseReference ref, ValueEventListener listener) {
        ref.addValueEventListener(listener);
        persistentListeners.add(new android.util.Pair<>(ref, listener));
    }

    /** A denied or failed profile read: says so and closes the form, so a save cannot write blanks over the stored answers. */
    public void closeOnProfileReadFailure() {
        Toast.makeText(this, getString(R.string.error_fetching_profile_data), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy, and the list is then cleared so a repeated
        // call detaches nothing twice.
        for (android.util.Pair<DatabaseReference, ValueEventListener> entry : persistentListeners) {
            entry.first.removeEventListener(entry.second);
        }
        persistentListeners.clear();
        super.onDestroy();
    }

    /**
     * getBoolean yields false when the key has neither a remote value nor a default value.
     */
    public boolean showIntercom() {
        return remoteConfig.getBoolean("showIntercom");
    }
}
