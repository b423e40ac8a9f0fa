/*
 * Decides whether a screen code should be filtered. Only the six listed codes can qualify, and a
 * listed code is filtered once its count reaches 20. The counts are wiped whenever the stored
 * SCREEN_NUMBER preference differs from the cached value.
 */
package app.replay3;

import app.core.ScreenNumberCache;
import java.util.LinkedHashMap;
import java.util.List;
import preferences.DeveloperSettingKey;
import preferences.PreferencesStore;

public final class ScreenCodeFilter {
    public static final List SCREEN_NUMBERS = Od.q_2.N(new Integer[]{25, 26, 21, 20, 19, 13});
    public final LinkedHashMap counts;
    public final ScreenNumberCache screenNumberSource;

    public ScreenCodeFilter(ScreenNumberCache screenNumberCache) {
        this.screenNumberSource = screenNumberCache;
        this.counts = new LinkedHashMap();
    }

    public final boolean shouldFilter(int i) {
        if (!SCREEN_NUMBERS.contains(i)) {
            return false;
        }
        ScreenNumberCache screenNumberCache = this.screenNumberSource;
        DeveloperSettingKey developerSettingKey = DeveloperSettingKey.SCREEN_NUMBER;
        PreferencesStore preferencesStore = ((PreferencesStore) screenNumberCache.data);
        // a changed screen number resets the per-code counts
        if (preferencesStore.getInt(developerSettingKey, 0) != screenNumberCache.size) {
            this.counts.clear();
            // Caching the new value means the reset happens once per change rather than on every
            // call.
            screenNumberCache.size = preferencesStore.getInt(developerSettingKey, 0);
        }
        Integer num = (Integer) this.counts.get(Integer.valueOf(i));
        // A code absent from counts reads as 0 and stays unfiltered. For example, code 25 with
        // count 19 returns false, and with 20 or more it returns true.
        if ((num == null ? 0 : num.intValue()) >= 20) {
            return true;
        }
        return false;
    }
}
