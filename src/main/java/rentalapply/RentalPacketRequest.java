package rentalapply;

/**
 * A rental packet send; its outcome goes back to {@code activity}.
 */
public class RentalPacketRequest {
    public final Object activity;

    public RentalPacketRequest(Object activity) {
        this.activity = activity;
    }
}
