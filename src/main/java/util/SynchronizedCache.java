package util;

import pool.ObjectPool;

/**
 * Wraps ObjectPool so that acquire and release run under one private lock, so these calls from
 * different threads never interleave. The size limit passes straight to the pool.
 */
public final class SynchronizedCache extends ObjectPool
{
    public SynchronizedCache(int maxSize)
    {
        super(maxSize);
    }

    @Override
    public final Object acquire()
    {
        synchronized (lock)
        {
            return super.acquire();
        }
    }
    @Override
    public final boolean release(Object entry)
    {
        synchronized (lock)
        {
            return super.release(entry);
        }
    }
    private final Object lock = new Object();
}
