// Stand-in for the Heap SDK's stored session (not served; the decompiled code names it sd.d_2): one row of the "sessions" table.
package sd

import java.util.Date

class d_2(
    @JvmField val environmentId: String,
    @JvmField val userId: String,
    @JvmField val sessionId: String,
    @JvmField val lastEventDate: Date,
)
