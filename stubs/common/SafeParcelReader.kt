// Stand-in for the product-analytics SDK's view-capture helper base (not served): the captures share it; it holds no state.
package common

open class SafeParcelReader
