package A6

/** Block padding: fills the tail of a block and reads the pad count back. */
interface PaddingProvider {
    fun reset() {
    }

    fun setRandom(random: java.security.SecureRandom?)

    fun unpadPkcs7(bytes: ByteArray): Int

    fun fillPadding(length: Int, dst: ByteArray): Int
}
