package app.profile.editor

/**
 * Expands this property, or collapses it if it is already expanded.
 */
data class PropertyClicked(val propertyId: String) : ProfileEvent
