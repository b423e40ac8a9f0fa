// Stand-in for a pair of ints of an unserved library (not served).
package app.values

class IntPair(val first: Int, val second: Int)
