/*
 * Draws output from a DRBG that drbgConfig builds from entropySource on the first nextBytes call,
 * under this object's lock; later calls reuse it. generateSeed bypasses the DRBG and reads the
 * entropy source directly, and getAlgorithm builds the name from drbgConfig's kind and digest.
 */
package app.core;

import app.util.ServiceHandler;

import app.util2.GeneralUtils;

import digests.Digest;

import engine.DrbgEngine;

import java.security.SecureRandom;

import macs.HmacEngine;

/**
 * A SecureRandom backed by a DRBG that is created on first use. The setSeed methods pass the
 * seed on to the seed source SecureRandom, if there is one.
 */
public final class DrbgSecureRandom
    extends SecureRandom
{
    public final SecureRandom seedSource;

    public final EntropySource entropySource;
    public final ServiceHandler drbgConfig;
    public final boolean predictionResistant;

    public DrbgEngine drbg;

    public DrbgSecureRandom(SecureRandom seedSource, EntropySource entropySource, ServiceHandler drbgConfig, boolean predictionResistant)
    {
        this.seedSource = seedSource;
        this.entropySource = entropySource;
        this.drbgConfig = drbgConfig;
        this.predictionResistant = predictionResistant;
    }

    /**
     * Fills a new array with data from the entropy source.
     *
     * @param numBytes  number of bytes wanted.
     * @return          the bytes taken from the entropy source.
     */
    @Override
    public final byte[] generateSeed(int numBytes)
    {
        byte[] seed = new byte[numBytes];
        EntropySource es = entropySource;

        // entropySize() is in bits and numBytes in bytes. With a 256-bit source (32 bytes per
        // call), a 20-byte request takes one call; a 70-byte request loops at posn 0, 32 and 64,
        // copying 32, 32 and the last 6 bytes.
        if (numBytes * 8 <= es.entropySize())
        {
            System.arraycopy(es.getEntropy(), 0, seed, 0, numBytes);
        }
        else
        {
            int posn = 0;
            int esSize = es.entropySize() / 8;
            while (posn < numBytes)
            {
                byte[] tmp = es.getEntropy();
                if (tmp.length <= numBytes - posn)
                {
                    System.arraycopy(tmp, 0, seed, posn, tmp.length);
                }
                else
                {
                    System.arraycopy(tmp, 0, seed, posn, numBytes - posn);
                }
                // posn advances by entropySize()/8, so each getEntropy() result is taken to be
                // that many bytes long.
                posn += esSize;
            }
        }

        return seed;
    }

    @Override
    public final String getAlgorithm()
    {
        // Kind 11 holds an HmacEngine whose digest names the algorithm; any other kind holds the
        // Digest itself.
        switch (drbgConfig.kind)
        {
            // 11: HMAC based DRBG configuration
            case 11:
                return "HMAC-DRBG-" + GeneralUtils.getNormalizedDigestName(((HmacEngine) drbgConfig.value).digest);
            default:
                return "HASH-DRBG-" + GeneralUtils.getNormalizedDigestName((Digest) drbgConfig.value);
        }
    }

    @Override
    public final void nextBytes(byte[] bytes)
    {
        synchronized (this)
        {
            if (drbg == null)
            {
                drbg = drbgConfig.createDrbg(entropySource);
            }

            // A negative return triggers one reseed and one retry that fills the same array.
            if (drbg.generate(bytes, predictionResistant) < 0)
            {
                drbg.reseed();
                drbg.generate(bytes, predictionResistant);
            }
        }
    }

    @Override
    public final void setSeed(long seed)
    {
        synchronized (this)
        {
            // Seeds go only to seedSource and are ignored when it is null; the DRBG is not touched
            // here.
            if (seedSource != null)
            {
                seedSource.setSeed(seed);
            }
        }
    }

    @Override
    public final void setSeed(byte[] seed)
    {
        synchronized (this)
        {
            if (seedSource != null)
            {
                seedSource.setSeed(seed);
            }
        }
    }
}
