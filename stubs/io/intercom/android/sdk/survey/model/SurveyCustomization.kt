// Stands in for Intercom's survey colour settings (the Intercom SDK is not served): the primary and
// secondary colours as text; a set bit in mask (1 primary, 2 secondary) leaves that colour unset.
package io.intercom.android.sdk.survey.model

import kotlin.jvm.internal.DefaultConstructorMarker

class SurveyCustomization(primary: String?, secondary: String?, mask: Int, marker: DefaultConstructorMarker?) {
    val primaryColor: String? = if ((mask and 1) != 0) null else primary
    val secondaryColor: String? = if ((mask and 2) != 0) null else secondary
}
