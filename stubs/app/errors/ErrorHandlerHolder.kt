// Stand-in for the session-replay SDK's replay-settings holder (not served): the preference store its replay settings are read from, and the event buffer it serves.
package app.errors

import preferences.PreferencesStore

class ErrorHandlerHolder(@JvmField val buffer: Any?, @JvmField val store: PreferencesStore) {
    constructor(store: PreferencesStore) : this(null, store)
}
