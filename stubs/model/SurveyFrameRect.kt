// Stand-in for the survey SDK's frame rectangle (com.solraren.android.survey.bridge.SurveyFrameRect), not served.
package model

class SurveyFrameRect(val x: Float, val y: Float, val width: Float, val height: Float, seenMask: Int)
