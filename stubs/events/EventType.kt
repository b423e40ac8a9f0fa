// Stand-in for the product-analytics SDK's interaction kinds (not served).
package events

enum class EventType { CHANGE, TOUCH }
