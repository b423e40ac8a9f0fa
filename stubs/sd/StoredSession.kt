// Stand-in for the Heap SDK's stored session (not served): one row of the "sessions" table.
package sd

import java.util.Date

class StoredSession(
    @JvmField val environmentId: String,
    @JvmField val userId: String,
    @JvmField val sessionId: String,
    @JvmField val lastEventDate: Date,
)
