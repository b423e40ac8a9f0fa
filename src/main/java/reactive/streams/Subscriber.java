package reactive.streams;

/**
 * A {@code Subscriber} receives items from a {@code Publisher}.
 *
 * @param <T> the subscribed item type
 */
public interface Subscriber<T> {

    /**
     * Invoked upon subscription.
     *
     * @param subscription a new subscription
     */
    void onSubscribe(Subscription subscription);

    /**
     * Invoked when a new item is available from this subscription.
     *
     * @param item the item
     */
    void onNext(T item);

    /**
     * Invoked upon an error.
     *
     * @param throwable a problem
     */
    void onError(Throwable throwable);

    /**
     * Invoked when no more items are available.
     */
    void onComplete();
}
