// Stand-in for the logging SDK's call status (not served): the code a call ended with.
package status

class StatusResult(@JvmField val code: Int)
