// Stand-in for the session-replay SDK's application holder used during set-up (not served).
package app.setup

import android.app.Application

class ApplicationHolder(@JvmField val application: Application)
