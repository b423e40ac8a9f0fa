package app.focus

/** The focus state a focus target takes when a focus transaction commits. */
enum class FocusStateValue {
    Active,
    ActiveParent,
    Captured,
    Inactive
}
