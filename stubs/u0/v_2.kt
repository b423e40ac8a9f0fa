// Stand-in for compose's pointer-interop filter (its touch callback is internal; the decompiled code names it u0.v_2): the callback each motion event is offered to.
package u0

import android.view.MotionEvent

class v_2(@JvmField val a: (MotionEvent) -> Any?)
