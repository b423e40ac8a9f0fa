// Stands in for sentry-android-sqlite's cross-process cursor wrapper (not served): the cursor answers as the
// wrapped one does; reads through it are not traced.
package io.sentry.android.sqlite

import android.database.CrossProcessCursor

class SentryCrossProcessCursor(
    private val delegate: CrossProcessCursor,
    @JvmField val spanManager: Any?,
    @JvmField val sql: String,
) : CrossProcessCursor by delegate
