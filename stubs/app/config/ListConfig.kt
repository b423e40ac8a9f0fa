// Stand-in for a list-layout configuration of an unserved library (not served); only the type is used.
package app.config

class ListConfig
