package reactive.streams;

/**
 * A Processor is both a {@code Subscriber} and a
 * {@code Publisher}.
 *
 * @param <T> the subscribed item type
 * @param <R> the published item type
 */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
