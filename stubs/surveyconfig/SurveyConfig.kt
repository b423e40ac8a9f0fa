// Stand-in for the session-replay SDK's survey configuration (not served): whether surveys are on, as the project configuration says.
package surveyconfig

object SurveyConfig {
    @JvmField @Volatile var enabled: Boolean = false
}
