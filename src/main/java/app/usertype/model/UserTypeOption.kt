package app.usertype.model

/**
 * An account type the user can pick; [preferenceValue] is what is saved and sent.
 */
enum class UserTypeOption(val preferenceValue: String) {
    TENANT("tenant"),
    LANDLORD("landlord"),
    PROPERTY_MANAGER("propertyManager"),
}
