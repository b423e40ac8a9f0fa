// Stand-in for an unserved SDK's synchronized view of a pending-entry list (API 26 and above), under the decompiled
// short name.
package U0

import java.util.Collections

class a_2(list: Te.a_2) {
    @JvmField val entries: MutableList<Any?> = Collections.synchronizedList(list)
}
