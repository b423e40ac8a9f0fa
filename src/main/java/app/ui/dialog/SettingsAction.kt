package app.ui.dialog

/**
 * The choices the settings screen's action dialog reports; each one closes the dialog.
 */
enum class SettingsAction {
    EDIT_PROFILE,
    CHANGE_PASSWORD,
    PAYMENT_METHODS,
    AUTO_PAY,
    NOTIFICATIONS,
    LANDLORD_PORTAL,
    LOG_OUT,
}
