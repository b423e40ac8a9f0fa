/*
 * ThreadLocal whose per-thread starting value is picked by the kind code given at construction.
 * The first get on a thread runs initialValue and keeps the result for that thread. Kind 0 builds
 * a ChoreographerDispatcher for the calling thread. Other kinds yield queues, flags, random
 * sources or strict UTF-8 codecs.
 */
package app.quarara.lifecycle;

import android.os.Looper;
import android.view.Choreographer;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ThreadLocalDefaults extends ThreadLocal {
    public final int kind;

    @Override
    public final Object initialValue() {
        // Kinds outside 0 to 8 yield a boxed 0L.
        switch (this.kind) {
            case 0:
                Object lazy = ChoreographerDispatcher.lazyDispatcher;
                Choreographer instance = Choreographer.getInstance();
                Looper myLooper = Looper.myLooper();
                // The dispatcher's Handler is built from this thread's Looper, so threads without
                // one cannot get a dispatcher.
                if (myLooper == null) {
                    throw new IllegalStateException("no Looper on this thread");
                }
                ChoreographerDispatcher choreographerDispatcher = new ChoreographerDispatcher(instance, io.sentry.config.a_2.m(myLooper));
                // The returned context combines the dispatcher with its FrameClock, so one lookup
                // finds both.
                return choreographerDispatcher.plus(choreographerDispatcher.dispatchRunnable);
            case 1:
                return new ConcurrentLinkedQueue();
            case 2:
                return Boolean.FALSE;
            case 3:
                return new Random();
            case 4:
                CharsetDecoder newDecoder = Charset.forName("UTF8").newDecoder();
                CodingErrorAction decoderAction = CodingErrorAction.REPORT;
                // REPORT makes malformed or unmappable input raise an exception instead of being
                // replaced with a substitute character.
                newDecoder.onMalformedInput(decoderAction);
                newDecoder.onUnmappableCharacter(decoderAction);
                return newDecoder;
            case 5:
                CharsetEncoder newEncoder = Charset.forName("UTF8").newEncoder();
                CodingErrorAction encoderAction = CodingErrorAction.REPORT;
                newEncoder.onMalformedInput(encoderAction);
                newEncoder.onUnmappableCharacter(encoderAction);
                return newEncoder;
            case 6:
                return Boolean.FALSE;
            case 7:
                return new io.sentry.util.f_2();
            case 8:
                Random secureRandom = new SecureRandom();
                // Drawing one value makes the generator seed itself here, on the thread that
                // creates it.
                secureRandom.nextLong();
                return secureRandom;
            default:
                return 0L;
        }
    }

    public ThreadLocalDefaults(int i) {
        super();
        this.kind = i;
    }
}
