/*
 * Binds the ApplicationItem at each position to a recycled row. Visibility comes from errors and
 * active; the title and stored value are copied in; then an input mode is chosen by FormFieldType.
 * Choice and date rows are click-only and route a pick through answer, while other rows attach a
 * TextWatcher that reports every edit.
 */
package subjects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleTor.TelleTor2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.forms.model.FormFieldType;
import app.model.ApplicationItem;
import common.ItemHandler;
import views.ViewUtils;

/**
 * The fields of one custom application: a title and the renter's answer per row. Choices and dates
 * are picked from a dialog, other answers are typed; every answer goes to the item handler. A field
 * with rules shows only while one is met (active); a field without rules always shows.
 */
public final class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.Row> {
    /**
     * Each element is cast to ApplicationItem when bound; its size is the row count, hidden rows
     * included.
     */
    public final ArrayList items;
    public final Activity activity;
    public final ItemHandler handler;

    public SubjectAdapter(ArrayList items, Activity activity, ItemHandler handler) {
        this.items = items;
        this.activity = activity;
        this.handler = handler;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final EditText value;
        /**
         * Kept on the row so the next bind of this reused row can detach it.
         */
        public TextWatcher watcher;

        public Row(View view) {
            super(view);
            title = view.findViewById(R.id.application_item_title);
            value = view.findViewById(R.id.application_item_value);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.li_application_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Row row, int position) {
        final ApplicationItem item = (ApplicationItem) items.get(position);
        // No errors, or an empty list, shows the row whatever active is. With errors present,
        // active must be Boolean.TRUE; null or false hides it.
        boolean shown = item.errors == null || item.errors.isEmpty() || Boolean.TRUE.equals(item.active);
        row.itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
        // A height of 0 goes with GONE so a hidden row takes no space in the list.
        row.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        ViewUtils.setText(row.title, item.title);
        // Must come before the text is set: the old watcher still holds the previous item, so any
        // change to this row's text would be reported as that item's answer.
        if (row.watcher != null) {
            row.value.removeTextChangedListener(row.watcher);
            row.watcher = null;
        }
        ViewUtils.setText(row.value, item.value);
        FormFieldType type = item.type;
        if (type == FormFieldType.choiceSingle || type == FormFieldType.choiceState || type == FormFieldType.yesNo) {
            // yesNo always offers "Yes" and "No". Other choice types list item.options, or nothing
            // at all when options is null.
            final String[] options = type == FormFieldType.yesNo ? new String[]{"Yes", "No"}
                    : item.options == null ? new String[0] : (String[]) item.options.toArray(new String[0]);
            // Not focusable, so a tap opens the dialog instead of the keyboard; this also turns
            // off focus in touch mode.
            row.value.setFocusable(false);
            row.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(activity).setTitle(item.title).setItems(options, (dialog, which) -> answer(row, item, options[which])).show();
                }
            });
        } else if (type == FormFieldType.date || type == FormFieldType.dateDOB) {
            row.value.setFocusable(false);
            row.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar now = Calendar.getInstance();
                    // The picker's month is 0-based, hence +1. Picking 5 March 2024 gives month 2
                    // and the text "03/05/2024". The picker always opens on today's date.
                    new DatePickerDialog(activity, (picker, year, month, day) ->
                            answer(row, item, String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year)),
                            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        } else {
            // Undoes what a choice or date bind left on a reused row: typing focus comes back and
            // the old click listener is dropped.
            row.value.setFocusableInTouchMode(true);
            row.value.setOnClickListener(null);
            row.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every change, each keystroke included, with the field's full
                    // current text.
                    handler.onAnswer(item, s.toString());
                }
            };
            row.value.addTextChangedListener(row.watcher);
        }
    }

    /**
     * Choice and date rows carry no watcher, so this handler call is the only report of the pick.
     */
    private void answer(Row row, ApplicationItem item, String value) {
        ViewUtils.setText(row.value, value);
        handler.onAnswer(item, value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
