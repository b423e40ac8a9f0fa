/*
 * Seek bar listener for SolrarenSeekBarPreference. While the bar moves, it snaps progress to steps
 * of mode. At the start and end of a touch it passes the bar to PickerCapture unless
 * AppState.disabled is set. When the touch ends it also sends the final progress to the
 * preference's callback and shows it as text.
 */
package app.solraren.settings;

import tracking.EventQueue;
import tracking.ViewUtils;

import app.capture.PickerCapture;

import functions.ProgressCallback;

import android.widget.SeekBar;

import com.solraren.android.analytics.internal.features.clientmode.ui.settings.components.SolrarenSeekBarPreference;

import java.util.Arrays;
import java.util.Locale;

import safety.AppState;

public final class SolrarenSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final SolrarenSeekBarPreference preference;

    public SolrarenSeekBarListener(int i, SolrarenSeekBarPreference solrarenSeekBarPreference) {
        this.mode = i;
        this.preference = solrarenSeekBarPreference;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Snap the progress down to a multiple of mode
        if (this.mode > 1) {
            // Example with mode 5: progress 13 gives 13 / 5 = 2, times 5 = 10; the result is
            // already a multiple, so snapping it again leaves it unchanged.
            int i2 = (i / this.mode) * this.mode;
            if (seekBar != null) {
                seekBar.setProgress(i2);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        EventQueue eventQueue = ViewUtils.eventQueue;
        try {
            if (!AppState.disabled.get()) {
                ((PickerCapture) ViewUtils.pickerCapture.getValue()).rememberSeekBarProgress(seekBar);
            }
        } catch (ThreadDeath threadDeath) {
            // ThreadDeath is rethrown so a stopping thread is not swallowed; any other capture
            // failure is only reported, and the touch handling goes on.
            throw threadDeath;
        } catch (Throwable th) {
            AppState.reportError(th);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        EventQueue eventQueue = ViewUtils.eventQueue;
        try {
            if (!AppState.disabled.get()) {
                ((PickerCapture) ViewUtils.pickerCapture.getValue()).captureSeekBarStop(seekBar);
            }
        } catch (ThreadDeath threadDeath) {
            throw threadDeath;
        } catch (Throwable th) {
            AppState.reportError(th);
        }

        SolrarenSeekBarPreference preference = this.preference;
        // Progress is read from the preference's own seek bar, after any snapping, rather than
        // from the argument.
        int progress = preference.seekBar.getProgress();
        ProgressCallback onChange = preference.progressCallback;
        if (onChange != null) {
            onChange.invoke(progress);
        }
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        String progressString = String.format(Locale.ENGLISH, "%d", Arrays.copyOf(new Object[]{progress}, 1));
        ViewUtils.setText(preference.valueText, progressString);
    }
}
