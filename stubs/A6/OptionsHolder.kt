// Stands in for the Datadog SDK's feature options (not served), under its shortened name.
package A6

class OptionsHolder
