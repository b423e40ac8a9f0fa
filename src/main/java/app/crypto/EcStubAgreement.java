/*
 * Implements BasicAgreement for elliptic-curve keys: init takes its key as ECAgreementParameters,
 * and calculateAgreement passes its argument to the same cast-checking helper that
 * EcMqvAgreement.init uses.
 */
package app.crypto;

import params.ECAgreementParameters;

import androidx.constraintlayout.core.motion.utils.KeyCycleOscillator$1$$ExternalSyntheticThrowCCEIfNotNull0;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;

public final class EcStubAgreement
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
        // Any non-null key fails with a ClassCastException
        KeyCycleOscillator$1$$ExternalSyntheticThrowCCEIfNotNull0.m(pubKey);
        throw null;
    }

    @Override
    public final void init(CipherParameters key)
    {
        // The cast is the only check on the key: a parameter object of any other type throws
        // ClassCastException, while null passes.
        ECAgreementParameters parameters = (ECAgreementParameters) key;
    }

    static {
        BigInteger.valueOf(1L);
    }
}
