// Stands in for Intercom's survey UI colours (the Intercom SDK is not served): the parsed colours of a
// SurveyCustomization; an unset colour is black (primary) or white (secondary).
package io.intercom.android.sdk.survey

import android.graphics.Color
import io.intercom.android.sdk.survey.model.SurveyCustomization

class SurveyUiColors(val primary: Int, val secondary: Int)

fun SurveyCustomization.toSurveyUiColors(): SurveyUiColors =
    SurveyUiColors(primaryColor?.let { Color.parseColor(it) } ?: Color.BLACK, secondaryColor?.let { Color.parseColor(it) } ?: Color.WHITE)
