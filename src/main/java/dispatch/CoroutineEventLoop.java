package dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** Queues the tasks dispatched to it; the worker draining the queue runs on dispatcher. */
public class CoroutineEventLoop extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public CoroutineEventLoop(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
    }

    public Runnable nextTask() {
        return queue.poll();
    }
}
