/*
 * Keeps a resource cache consistent with the configuration. On a change it evicts entries the
 * difference affects, plus entries already collected, then adopts the new configuration as the
 * baseline. Any memory signal empties the cache outright.
 */
package app.quarara.lifecycle;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import resources.CachedResource;
import resources.ResourceCache;

public final class ResourceCacheCallbacks implements ComponentCallbacks2 {
    public final Configuration configuration;
    public final ResourceCache cache;

    public ResourceCacheCallbacks(Configuration configuration, ResourceCache resourceCache) {
        this.configuration = configuration;
        this.cache = resourceCache;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Configuration current = this.configuration;
        // The diff must be taken before setTo overwrites the baseline; e.g. an orientation change
        // evicts entries whose configChanges include orientation.
        int updateFrom = current.updateFrom(configuration);
        Iterator it = this.cache.entries.entrySet().iterator();
        while (it.hasNext()) {
            CachedResource cached = (CachedResource) ((WeakReference) ((Map.Entry) it.next()).getValue()).get();
            if (cached == null || Configuration.needNewResources(updateFrom, cached.configChanges)) {
                it.remove();
            }
        }
        current.setTo(configuration);
    }

    @Override
    public final void onLowMemory() {
        this.cache.entries.clear();
    }

    @Override
    public final void onTrimMemory(int i) {
        // Every trim level, mild or severe, empties the whole cache.
        this.cache.entries.clear();
    }
}
