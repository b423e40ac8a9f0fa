// Stands in for the Datadog SDK's feature configuration (not served), under the name the app's files use.
package config

class Configuration
