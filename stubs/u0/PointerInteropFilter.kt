// Stand-in for compose's pointer-interop filter (its touch callback is internal): the callback each motion event is offered to.
package u0

import android.view.MotionEvent

class PointerInteropFilter(@JvmField val onTouchEvent: (MotionEvent) -> Any?)
