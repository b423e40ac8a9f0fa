// Stand-in for kotlin-reflect's internal annotation-loading lambda (the decompiled code names it A0.x_2): kind 27 loads an enum entry's annotations, of which none are kept here.
package A0

class x_2(private val kind: Int, private val host: Any?, private val proto: Any?) : () -> Any? {
    override fun invoke(): Any? = emptyList<Any?>()
}
