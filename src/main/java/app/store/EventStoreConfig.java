/*
 * Immutable settings for an event store: storage cap, load batch size, critical-section timeout,
 * clean-up age and per-row blob size, all compared and hashed by value.
 */
package app.store;

public final class EventStoreConfig {
  public final long maxStorageSizeInBytes;
  public final int loadBatchSize;
  public final int criticalSectionEnterTimeoutMs;
  public final long eventCleanUpAge;
  public final int maxBlobByteSizePerRow;

  public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize,
                          int criticalSectionEnterTimeoutMs, long eventCleanUpAge,
                          int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  /**
   * Defaults: 10 × 1024 × 1024 = 10,485,760 bytes of storage, batches of 200, a 10,000 ms timeout,
   * a clean-up age of 604,800,000 and 81,920 (80 × 1024) bytes per row blob.
   */
  public static final EventStoreConfig DEFAULT =
      new EventStoreConfig(
          10L * 1024 * 1024,
          200,
          10000,
          604800000L,
          81920);

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof EventStoreConfig) {
      EventStoreConfig that = (EventStoreConfig) obj;
      // Exact field-by-field comparison, so configs differing in any single limit are unequal.
      return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes
          && this.loadBatchSize == that.loadBatchSize
          && this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs
          && this.eventCleanUpAge == that.eventCleanUpAge
          && this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying by 1000003 before each xor makes the hash depend on field order.
    h$ *= 1000003;
    // The long is folded by xoring its high and low halves, and the compound ^= narrows the result
    // to int; DEFAULT's 10,485,760 has no high bits, so it is mixed in unchanged.
    h$ ^= (maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes;
    h$ *= 1000003;
    h$ ^= loadBatchSize;
    h$ *= 1000003;
    h$ ^= criticalSectionEnterTimeoutMs;
    h$ *= 1000003;
    h$ ^= (eventCleanUpAge >>> 32) ^ eventCleanUpAge;
    h$ *= 1000003;
    h$ ^= maxBlobByteSizePerRow;
    return h$;
  }

  @Override
  public String toString() {
    return "EventStoreConfig{"
        + "maxStorageSizeInBytes=" + maxStorageSizeInBytes + ", "
        + "loadBatchSize=" + loadBatchSize + ", "
        + "criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs + ", "
        + "eventCleanUpAge=" + eventCleanUpAge + ", "
        + "maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
        + "}";
  }

}
