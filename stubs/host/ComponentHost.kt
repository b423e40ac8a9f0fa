// Stand-in for a library's component host and its options (not served).
package host

class ComponentHost
