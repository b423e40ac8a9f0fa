/*
 * Enum of zero-argument factories in which each constant's invoke builds or reads one value when
 * it is called and returns it as Any?. Several constants return a new Logger with a fixed tag,
 * others read system or settings state, and two load optional integrations by reflection. Those
 * two return null and log through ConfigHolder.logger when a class, constructor or method cannot
 * be found. No constant keeps state between calls, so every invoke produces its value anew.
 */
package app.replay3

import android.system.Os
import android.system.OsConstants
import features.FeatureFlags
import app.integration.HeapBridge
import logging2.Logger
import app.module.SdkModule
import app.settings.SdkSettings
import io.heap.core.Heap

internal enum class ModuleFactory : () -> Any? {
    NETWORK_AGENT {
        override fun invoke(): Any = Logger("NetworkAgent")
    },
    EVALUATION_MODE {
        // The choice is made at each invoke from NorlaVoManager.isEnabled at that moment: true
        // gives EVALUATE, false gives PROPAGATE_STOP.
        override fun invoke(): Any = if (NorlaVoManager.isEnabled) PropagationAction.EVALUATE else PropagationAction.PROPAGATE_STOP
    },
    CLOCK_TICKS_PER_SECOND {
        // Os.sysconf returns a Long, the rate at which the kernel counts clock ticks per second.
        override fun invoke(): Any = Os.sysconf(OsConstants._SC_CLK_TCK)
    },
    AUTO_START_HELPER {
        override fun invoke(): Any = Logger("AutoStartHelper")
    },
    PERFORMANCE_DATA_STAT {
        override fun invoke(): Any = Logger("PerformanceDataProviderStat")
    },
    NO_SYSTEM_UI_FLAG_VIEW_CLASS {
        // Returns the nested class when it is on the classpath and null otherwise, so callers must
        // handle null.
        override fun invoke(): Any? = try {
            Class.forName("androidx.appcompat.widget.ActionBarOverlayLayout\$NoSystemUiLayoutFlagView")
        } catch (ex: ClassNotFoundException) {
            null
        }
    },
    CONFIG_BINDING {
        // Null whenever SdkSettings has no instance yet or its configuration is null.
        override fun invoke(): Any? = SdkSettings.instance?.configuration
    },
    SESSION_STORE {
        override fun invoke(): Any = SessionStore()
    },
    WEBVIEW_INJECTION_MANAGER {
        override fun invoke(): Any = Logger("WebViewInjectionManager")
    },
    STATE_PROVIDER {
        override fun invoke(): Any = StateProvider()
    },
    REMOTE_TEXT_MASKING_RULE_CACHE {
        override fun invoke(): Any = Logger("RemoteTextMaskingRuleCache")
    },
    PERFORMANCE_AGENT {
        override fun invoke(): Any = Logger("PerformanceAgent")
    },
    COMPOSE_MODULE_LOADER {
        override fun invoke(): Any? {
            var module: Any? = null
            try {
                // asSubclass throws ClassCastException if the class is not an SdkModule; that, a
                // missing class and a failing constructor are all caught below, leaving module
                // null.
                val instance = Class.forName("com.solraren.android.ComposeModule")
                    .asSubclass(SdkModule::class.java).getDeclaredConstructor().newInstance()
                // the created instance becomes the loaded module
                module = instance
            } catch (e: Exception) {
                ConfigHolder.logger.debug("Loading module failed: $e")
            }
            ConfigHolder.logger.debug("$module loaded and started")
            return module
        }
    },
    HEAP_MODULE_LOADER {
        override fun invoke(): Any? {
            var bridge: HeapBridge?
            try {
                // Reading Heap.environmentId initializes the class before the reflective method lookups.
                Heap.environmentId // initializes the Heap class
                bridge = HeapBridge()
                // Any missing getter throws NoSuchMethodException, and the handler then drops the
                // partly filled bridge, so a returned bridge has all three methods set.
                bridge.sessionIdMethod = Heap::class.java.getDeclaredMethod("getSessionId")
                bridge.userIdMethod = Heap::class.java.getDeclaredMethod("getUserId")
                bridge.environmentIdMethod = Heap::class.java.getDeclaredMethod("getEnvironmentId")
            } catch (e: Exception) {
                ConfigHolder.logger.debug("Loading Heap module failed: $e")
                bridge = null
            }
            if (bridge != null) {
                ConfigHolder.logger.debug("Heap Detected and loaded: $bridge")
                return bridge
            }
            return null
        }
    },
    HEAP_TRIPLET_FLAG {
        // Returns the Boolean flag lookup for "enable_heap_triplet" against the current settings
        // instance, which may be null.
        override fun invoke(): Any = FeatureFlags.isFeatureEnabled(SdkSettings.instance, "enable_heap_triplet")
    };

    abstract override fun invoke(): Any?
}
