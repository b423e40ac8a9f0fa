package app.usertype.model

/**
 * An account type the user can pick; [preferenceValue] is what is saved and sent.
 */
enum class UserTypeOption(val preferenceValue: String) {
    TENANT("tenant"),
    LANDLORD("landlord"),
    PROPERTY_MANAGER("propertyManager"),
    ;

    /** The title the picker's card shows. */
    val titleRes: Int
        get() = when (this) {
            TENANT -> com.TelleTor.TelleTor2.R.string.user_type_tenant
            LANDLORD -> com.TelleTor.TelleTor2.R.string.user_type_landlord
            PROPERTY_MANAGER -> com.TelleTor.TelleTor2.R.string.user_type_property_manager
        }

    /** The icon the picker's card shows. */
    val iconRes: Int
        get() = com.TelleTor.TelleTor2.R.drawable.user_type_icon
}
