// Stand-in for the image loader's interceptor chain (the image loading library is not on the build).
package intercept

class RealInterceptorChain(@JvmField val isPlaceholderCached: Boolean)
