package app.quarara.lifecycle;

import java.util.concurrent.CountDownLatch;

import app.quarara.ResultCallback;

/**
 * What first and second hold depends on kind: 8 opens autopay set-up with the paid screen's extras, 9 loads the stored reminders, 22 runs a task and then releases its latch, 23
 * delivers data to a result callback.
 */
public final class TaskRunner implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  public TaskRunner(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 8: {
        // SuccessfulPaymentClickListener's autopay button: after HomeScreen starts, AutoPaySetup opens with the
        // apartment and payment-method flag in the bundle.
        android.app.Activity activity = (android.app.Activity) this.first;
        activity.startActivity(new android.content.Intent(activity, com.TelleTor.TelleTor2.AutoPay.AutoPaySetup.class).putExtras((android.os.Bundle) this.second));
        return;
      }
      case 9: {
        // RemindersActivity.onResume: loads the stored reminder groups into the view model.
        reminders.RemindersViewModel viewModel = (reminders.RemindersViewModel) this.first;
        java.util.ArrayList<app.reminders.model.GroupReminder> stored =
            new app.database.ReminderDatabaseHelper((android.content.Context) this.second, 1).getAllReminders();
        viewModel.reminders.postValue(stored);
        viewModel.isEmpty.postValue(stored.isEmpty());
        return;
      }
      case 22:
        ((Runnable) this.first).run();
        ((CountDownLatch) this.second).countDown();
        return;
      default:
        ((ResultCallback) this.first).onResult(null, this.second);
        return;
    }
  }
}
