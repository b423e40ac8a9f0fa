// Stand-in for the logging SDK's backend configuration (not served): the settings a backend starts with.
package config

class LogConfig
