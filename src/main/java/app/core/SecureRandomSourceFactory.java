/*
 * Factory whose get() returns a new KgmacMac built from this factory and the requested bit count
 * on each call.
 */
package app.core;

import java.security.SecureRandom;

/**
 * SecureRandom based implementation of an EntropySourceFactory.
 */
public final class SecureRandomSourceFactory
    implements EntropySourceFactory
{
    public final SecureRandom secureRandom;

    public SecureRandomSourceFactory(SecureRandom secureRandom)
    {
        this.secureRandom = secureRandom;
    }

    @Override
    public final EntropySource get(final int bitsRequired)
    {
        return new KgmacMac(this, bitsRequired);
    }
}
