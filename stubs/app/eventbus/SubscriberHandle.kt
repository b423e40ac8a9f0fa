// Stands in for Otto's event handler (not public in the library): a @Subscribe method on its target.
package app.eventbus

import java.lang.reflect.Method

class SubscriberHandle(@JvmField val method: Method, @JvmField val target: Any)
