// Stands in for the field arithmetic over 2^255 - 19 that an X25519 agreement runs on; each step is done by
// Bouncy Castle's served org.bouncycastle.math.ec.rfc7748.X25519Field, whose public API has no half-width
// (16-byte, 5-limb) decode/encode, so those two go through a whole 32-byte decode/encode.
package curve

import org.bouncycastle.math.ec.rfc7748.X25519Field

object Field25519 {
    /** Decodes the 16 bytes at [byteOff] into the 5 limbs at [limbOff] (0 for the low half, 5 for the high half). */
    @JvmStatic
    fun decodeLimbs(byteOff: Int, limbOff: Int, bytes: ByteArray, limbs: IntArray) {
        val whole = X25519Field.create()
        X25519Field.decode(bytes, byteOff - limbOff / 5 * 16, whole, 0)
        System.arraycopy(whole, limbOff, limbs, limbOff, 5)
    }

    /** Encodes the 5 limbs at [limbOff] into the 16 bytes at [byteOff]. */
    @JvmStatic
    fun encodeLimbs(limbOff: Int, byteOff: Int, bytes: ByteArray, limbs: IntArray) {
        val whole = ByteArray(32)
        X25519Field.encode(limbs, 0, whole, 0)
        System.arraycopy(whole, limbOff / 5 * 16, bytes, byteOff, 16)
    }

    @JvmStatic
    fun copyLimbs(srcOff: Int, dstOff: Int, src: IntArray, dst: IntArray) = X25519Field.copy(src, srcOff, dst, dstOff)

    /** sum = x + y, diff = x - y. */
    @JvmStatic
    fun addSub(x: IntArray, y: IntArray, sum: IntArray, diff: IntArray) = X25519Field.apm(x, y, sum, diff)

    @JvmStatic
    fun add(x: IntArray, y: IntArray, z: IntArray) = X25519Field.add(x, y, z)

    @JvmStatic
    fun subtract(x: IntArray, y: IntArray, z: IntArray) = X25519Field.sub(x, y, z)

    @JvmStatic
    fun multiply(x: IntArray, y: IntArray, z: IntArray) = X25519Field.mul(x, y, z)

    /** z = x * (A + 2) / 4, with A = 486662 the curve's Montgomery coefficient. */
    @JvmStatic
    fun multiplyA24(x: IntArray, z: IntArray) = X25519Field.mul(x, (486662 + 2) / 4, z)

    @JvmStatic
    fun square(x: IntArray, z: IntArray) = X25519Field.sqr(x, z)

    @JvmStatic
    fun invert(x: IntArray, z: IntArray) = X25519Field.inv(x, z)

    @JvmStatic
    fun normalize(z: IntArray) = X25519Field.normalize(z)

    /** Swaps a and b when swap is 1, leaves them when it is 0. */
    @JvmStatic
    fun conditionalSwap(a: IntArray, b: IntArray, swap: Int) = X25519Field.cswap(swap, a, b)
}
