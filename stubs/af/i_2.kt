// Stand-in for kotlin-reflect's internal lazy value (the decompiled code names it af.i_2): computed once, on first use.
package af

class i_2(private val compute: () -> Any?) {
    private val value by lazy(compute)

    fun get(): Any? = value
}
