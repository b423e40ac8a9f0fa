// Stands in for Otto's event producer (not public in the library): a @Produce method on its target.
package app.eventbus

import java.lang.reflect.Method

class ProducerHandle(@JvmField val method: Method, @JvmField val target: Any)
