/*
 * Implements the Bouncy Castle BasicAgreement contract for EC MQV. calculateAgreement throws
 * IllegalStateException whenever the org.bouncycastle.ec.disable_mqv system property is set, and
 * otherwise requires its argument to be an MQVPublicKey.
 */
package app.crypto;

import params.MQVPublicKey;

import androidx.constraintlayout.core.motion.utils.KeyCycleOscillator$1$$ExternalSyntheticThrowCCEIfNotNull0;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;

import util.SystemProperties;

public final class EcMqvAgreement
    implements BasicAgreement
{
    @Override
    public final int getFieldSize()
    {
        throw null;
    }

    @Override
    public final BigInteger calculateAgreement(CipherParameters pubKey)
    {
        // The property check runs before the cast, so while the property is set even a key of the
        // wrong type reports IllegalStateException rather than ClassCastException.
        if (SystemProperties.isSet("org.bouncycastle.ec.disable_mqv")) {
            throw new IllegalStateException("ECMQV explicitly disabled");
        }

        MQVPublicKey publicKey = (MQVPublicKey) pubKey;

        throw null;
    }

    @Override
    public final void init(CipherParameters key)
    {
        // Any non-null key fails with a ClassCastException
        KeyCycleOscillator$1$$ExternalSyntheticThrowCCEIfNotNull0.m(key);
    }
}
