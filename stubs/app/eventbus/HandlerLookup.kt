// Stands in for Otto's handler finder interface (not public in the library).
package app.eventbus

interface HandlerLookup
