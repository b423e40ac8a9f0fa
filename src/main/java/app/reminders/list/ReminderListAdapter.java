/*
 * Adapts a list of GroupReminder objects to reusable list rows. getView inflates or recycles a
 * row, caches its views in a ReminderViewHolder, fills title, date and time, and attaches a touch
 * listener plus edit and delete click listeners bound to that position. Rows other than
 * openedPosition are reset when bound; ReminderClickListener sets openedPosition to -1 after a
 * tap.
 */
package app.reminders.list;

import app.core3.DispatchHolder;
import app.reminders.model.GroupReminder;
import app.swipe.SwipeTouchListener;
import app.ui.listeners.MultiTypeHandler;
import views.ViewUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity;

import java.util.List;

public final class ReminderListAdapter extends BaseAdapter {
    public RemindersActivity activity;
    public float swipeOffset;
    public int openedPosition;
    public LayoutInflater inflater;
    public MultiTypeHandler presenter;
    public List reminders;

    /**
     * Cancels any running animation before zeroing the translation, so an animation in progress
     * cannot move the foreground again afterwards.
     */
    public static void resetRow(ReminderViewHolder holder) {
        holder.editButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.foreground.animate().cancel();
        holder.foreground.setTranslationX(0f);
    }

    @Override
    public final int getCount() {
        List reminders = this.reminders;
        return reminders != null ? reminders.size() : 0;
    }

    @Override
    public final Object getItem(int p) {
        List reminder = this.reminders;
        // A null list or out-of-range position returns null instead of throwing.
        return (reminder != null && p >= 0 && p < reminder.size()) ? reminder.get(p) : null;
    }

    @Override
    public final long getItemId(int p) {
        return p;
    }

    @Override
    public final View getView(int p, View c, ViewGroup par) {
        ReminderViewHolder holder;

        if (c == null) {
            c = inflater.inflate(R.layout.row_reminder, par, false);
            holder = new ReminderViewHolder();
            holder.foreground = c.findViewById(R.id.packet_foreground);
            holder.editButton = c.findViewById(R.id.pkt_edit);
            holder.deleteButton = c.findViewById(R.id.pkt_delete);
            holder.titleText = c.findViewById(R.id.pkt_title);
            holder.dateText = c.findViewById(R.id.pkt_date);
            holder.timeText = c.findViewById(R.id.pkt_time);
            c.setTag(holder);
        } else {
            // Recycled rows carry the holder that was set as their tag when first inflated.
            holder = (ReminderViewHolder) c.getTag();
        }

        if (reminders != null && p >= 0 && p < reminders.size()) {
            GroupReminder reminder = (GroupReminder) reminders.get(p);
            ViewUtils.setText(holder.titleText, reminder.getTitle());

            // A repeating reminder with a frequency shows the frequency's label in place of the
            // date; a repeating reminder with no frequency, or a one-off one, shows its date.
            if (reminder.isRepeats() && reminder.getFrequency() != null) {
                int frequencyRes = reminder.getFrequency().labelRes;
                ViewUtils.setText(holder.dateText, activity.getString(frequencyRes));
            } else {
                ViewUtils.setText(holder.dateText, reminder.getDate());
            }

            ViewUtils.setText(holder.timeText, reminder.getTime());
        }

        // A recycled view may still show another row's open state, so every row except
        // openedPosition is reset.
        if (openedPosition != p) {
            resetRow(holder);
        }

        // Listeners are rebuilt on every bind so their captured position p follows view recycling.
        DispatchHolder dispatch = new DispatchHolder(this, 3);
        c.setOnTouchListener(new SwipeTouchListener(holder, p, swipeOffset, dispatch));
        holder.editButton.setOnClickListener(new ReminderClickListener(this, p, holder, 0));
        holder.deleteButton.setOnClickListener(new ReminderClickListener(this, p, holder, 1));
        return c;
    }
}
