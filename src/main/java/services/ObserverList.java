package services;

/**
 * The payments-due view model's request queue. Nothing is queued on it yet; it is only created
 * with the view model.
 */
public final class ObserverList {
}
