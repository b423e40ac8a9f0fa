/*
 * Derives a shared secret from a peer EC public key. The point is multiplied by cofactor ×
 * privateValue × privateKey.value mod the order, and the resulting point's coordinates,
 * byte-reversed, are fed through the supplied Digest, whose output is returned. The caller must
 * assign privateKey and privateValue before calculateAgreement, because the constructor sets only
 * the digest.
 */
package app.crypto;

import params.AsymmetricKeyParams;
import params.ECDomainParameters;
import params.ECPrivateKeyParameters;
import params.ECPublicKeyParameters;

import ec.ECAlgorithms;
import ec.ECPoint;

import java.math.BigInteger;

import org.bouncycastle.crypto.Digest;

import util.BigIntegers;

public final class EcVkoAgreement
{
    public final Object digest;
    public ECPrivateKeyParameters privateKey;
    public BigInteger privateValue;

    public EcVkoAgreement(Digest digest)
    {
        this.digest = digest;
    }

    public final byte[] calculateAgreement(AsymmetricKeyParams pubKey)
    {
        ECPublicKeyParameters pub  = (ECPublicKeyParameters) pubKey;
        ECDomainParameters parameters = this.privateKey.params;
        if (!parameters.equals(pub.params)) {
            throw new IllegalStateException("ECVKO public key has wrong domain parameters");
        }

        BigInteger d = this.privateValue;

    // For example, cofactor 1, privateValue 3, key value 5 and order 7 give 15 mod 7 = 1.
    BigInteger hd = parameters.cofactor.multiply(d).multiply(this.privateKey.value).mod(parameters.order);

        ECPoint P = ECAlgorithms.cleanPoint(parameters.curve, pub.point);
        if (P.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
        }

        ECPoint agreement = P.multiply(hd).normalize();
        if (agreement.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECVKO");
        }

        agreement.checkNormalized();

        BigInteger x = agreement.affineX.toBigInteger();
        BigInteger y = agreement.getAffineYCoord().toBigInteger();

        // toByteArray adds a sign byte, so any x of up to 256 bits is at most 33 bytes and gets
        // 32-byte fields (a 64-byte buffer); a 512-bit x takes 64 or 65 bytes and gets 64-byte
        // fields (a 128-byte buffer).
        int size = (x.toByteArray().length <= 33) ? 32 : 64;
        int len = size * 2;
        byte[] buffer = new byte[len];

        // Both coordinates are written with their bytes reversed
        byte[] tmp = BigIntegers.toFixedBytes(x, size);
        for (int i = 0; i != size; i++) {
            buffer[i] = tmp[size - i - 1];
        }

        // y fills the second half from offset size in the same way, so the buffer holds x then y,
        // each least-significant byte first.
        tmp = BigIntegers.toFixedBytes(y, size);
        for (int i = 0; i != size; i++) {
            buffer[size + i] = tmp[size - i - 1];
        }

        Digest digest = (Digest) this.digest;
        digest.update(buffer, 0, buffer.length);

        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
