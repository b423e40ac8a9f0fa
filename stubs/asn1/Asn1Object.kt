// Stand-in for Bouncy Castle's ASN.1 encoding contracts, whose encode step is package-private in the
// served library.
package asn1

interface Asn1Encodable {
    fun toAsn1Object(): Asn1Object
}

abstract class Asn1Object : Asn1Encodable {
    override fun toAsn1Object(): Asn1Object = this

    /** Writes this object to out, an ASN.1 output stream. */
    abstract fun encode(out: Any, withID: Boolean)
}
