// Stand-in for the crash SDK's settings provider (Firebase Crashlytics is not served): what a crash report is written with.
package A2

class SettingsProvider
