// Stands in for the Datadog session replay's text obfuscator (not served), under its shortened name.
package Cg

interface ClassifierListener {
    fun maskNonWhitespace(text: String): String
}
