package app.dialog;

import android.widget.Button;
import android.widget.DatePicker;

/**
 * Posted on the reminder date dialog's picker: shows the date to start from, then enables Done.
 */
public final class DatePickerInitializer implements Runnable {
    public final DatePicker datePicker;
    public final int year, month, day;
    public final Button doneButton;

    public DatePickerInitializer(DatePicker datePicker, int year, int month, int day, Button doneButton) {
        this.datePicker = datePicker;
        this.year = year;
        this.month = month;
        this.day = day;
        this.doneButton = doneButton;
    }

    @Override
    public void run() {
        datePicker.updateDate(year, month, day);
        doneButton.setEnabled(true);
    }
}
