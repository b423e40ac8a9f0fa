// Stand-in for the session-replay SDK's optional module contract (not served).
package app.module

interface SdkModule
