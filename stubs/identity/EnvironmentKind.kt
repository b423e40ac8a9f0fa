// Stand-in for Heap's environment state (Heap's Android SDK is not served): UNSET until an id is known.
package identity

enum class EnvironmentKind {
    UNSET, SET;

    companion object {
        @JvmStatic
        fun of(environmentId: String?): EnvironmentKind = if (environmentId.isNullOrEmpty()) UNSET else SET
    }
}
