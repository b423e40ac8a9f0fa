package callbacks;

import androidx.work.impl.ExecutionListener;

import work.WorkSpecHolder;

/** Hands each executed work spec's outcome on to its execution listener. */
public class RentalPacketSender {
    public final ExecutionListener listener;

    public RentalPacketSender(ExecutionListener listener) {
        this.listener = listener;
    }

    public static void process(RentalPacketSender sender, WorkSpecHolder holder) {
        sender.listener.onExecuted(holder.id, holder.needsReschedule);
    }
}
