package app.quarara.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.TelleTor.TelleTor2.ui.WebView.WebView;

import app.webview2.JsBridge;
import reminders.CalendarViewModel;

/**
 * Main-thread step chosen by kind. Kind 3: the reminder editor's refresh; the delete/save state
 * (isLoading) is on once a type, a date and a time are set, and a frequency too when the reminder
 * repeats. Kind 11: the web page reported its form done, so the web screen closes with RESULT_OK
 * as its Done button does.
 */
public final class FrameRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public FrameRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                CalendarViewModel model = (CalendarViewModel) target;
                boolean complete = model.reminderType.getValue() != null
                        && !"".equals(model.text.getValue()) && model.text.getValue() != null
                        && !"".equals(model.title.getValue()) && model.title.getValue() != null
                        && (!Boolean.TRUE.equals(model.flag.getValue()) || model.repeatFrequency.getValue() != null);
                model.isLoading.setValue(complete);
                return;
            }
            default: {
                WebView host = ((JsBridge) target).webView;
                host.setResult(Activity.RESULT_OK, new Intent());
                host.finish();
            }
        }
    }
}
