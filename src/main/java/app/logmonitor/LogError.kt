/*
 * Serializable pair of strings stored as LogEntry's message.
 */
package app.logmonitor

import kotlinx.serialization.Serializable

@Serializable
class LogError(val type: String, val content: String)
