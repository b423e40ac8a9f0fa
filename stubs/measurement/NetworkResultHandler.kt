// Stand-in for the analytics measurement SDK's network result handler (not served).
package measurement

interface NetworkResultHandler : NetworkResultListener
