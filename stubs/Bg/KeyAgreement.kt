// Stand-in for an unserved crypto SDK's key-agreement contract: keySize() is the key and secret length in bytes.
package Bg

interface KeyAgreement {
    fun keySize(): Int
}
