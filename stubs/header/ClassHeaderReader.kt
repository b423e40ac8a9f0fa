// Stand-in for kotlin-reflect's class header reader (its fields are private in the served kotlin-reflect): the header values read from @Metadata.
package header

class ClassHeaderReader {
    @JvmField
    var versionArray: IntArray? = null
    @JvmField
    var multifileClassName: String? = null
    @JvmField
    var data: Array<String>? = null
    @JvmField
    var strings: Array<String>? = null
}
