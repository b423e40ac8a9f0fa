/*
 * Puts the creation of the JCA engines behind one interface. Each is looked up by its standard
 * algorithm or type name, except SecureRandom, which takes no name.
 */
package Fc

/** Makes the JCA engines by algorithm name. */
interface ModuleListener {
    /**
     * transformation follows the Cipher form: an algorithm alone, or algorithm/mode/padding.
     */
    fun createCipher(transformation: String): javax.crypto.Cipher

    fun createMac(algorithm: String): javax.crypto.Mac

    fun createMessageDigest(algorithm: String): java.security.MessageDigest

    fun createSignature(algorithm: String): java.security.Signature

    fun createAlgorithmParameters(algorithm: String): java.security.AlgorithmParameters

    fun createSecretKeyFactory(algorithm: String): javax.crypto.SecretKeyFactory

    fun createKeyFactory(algorithm: String): java.security.KeyFactory

    fun createCertificateFactory(type: String): java.security.cert.CertificateFactory

    fun createSecureRandom(): java.security.SecureRandom
}
