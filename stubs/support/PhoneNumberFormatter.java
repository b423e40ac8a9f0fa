// Stands in for the Realtime Database connection's frame reader, which joins a message sent in several frames (firebase-database is not served).
package support;

public final class PhoneNumberFormatter {
    public final StringBuilder text = new StringBuilder();
    public int remaining;

    public PhoneNumberFormatter(int count) {
        this.remaining = count;
    }
}
