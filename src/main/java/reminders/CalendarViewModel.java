/*
 * Holds screen state as LiveData fields and merges refresh requests on the main thread. The
 * constructor starts currentTime at the present moment and flag at false, and scheduleRefresh
 * reposts one shared FrameRunnable.
 */
package reminders;

import app.quarara.lifecycle.FrameRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

public final class CalendarViewModel extends ViewModel {

  public final MutableLiveData reminderType = new MutableLiveData<>();
  public final MutableLiveData repeatFrequency = new MutableLiveData<>();
  public final MutableLiveData currentTime = new MutableLiveData<>();
  public final MutableLiveData flag = new MutableLiveData<>();
  public final MutableLiveData text = new MutableLiveData<>("");
  public final MutableLiveData title = new MutableLiveData<>("");
  public final MutableLiveData isLoading = new MutableLiveData<>(false);
  public final Handler handler;
  public final FrameRunnable refreshTask;

  public CalendarViewModel() {
    super();
    // Bound to the main looper, so refreshTask runs on the main thread whichever thread calls
    // scheduleRefresh.
    this.handler = new Handler(Looper.getMainLooper());
    this.refreshTask = new FrameRunnable(this, 3);

    currentTime.setValue(Calendar.getInstance());
    flag.setValue(false);
  }

  /**
   * Reposts the refresh task on the main thread, dropping any pending run.
   */
  public final void scheduleRefresh() {
    // Removing before posting means many calls made before the task runs still give a single run,
    // not one per call.
    handler.removeCallbacks(refreshTask);
    handler.post(refreshTask);
  }
}
