package reactive.streams;

/**
 * A {@code Publisher} produces items for its subscribers.
 *
 * @param <T> the published item type
 */
public interface Publisher<T> {

    /**
     * Adds the given {@code Subscriber}.
     *
     * @param subscriber the subscriber
     */
    void subscribe(Subscriber<? super T> subscriber);
}
