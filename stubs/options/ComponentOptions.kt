// Stand-in for a library's component options (not served).
package options

class ComponentOptions
