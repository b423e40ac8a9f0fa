// Stands in for the session-replay SDK's listener on a window's callbacks (not served).
package replay

interface WindowListener
