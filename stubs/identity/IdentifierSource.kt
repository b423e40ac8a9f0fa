// Stand-in for the session-replay SDK's identifier source (not served): gives the id the SDK tracks this install by.
package identity

interface IdentifierSource {
    fun getId(): String?
}
