// Stand-in for the session-replay SDK's small lock/helper object passed to its trackers (not served); it carries no state.
package app.version

class BitmapCompressor
