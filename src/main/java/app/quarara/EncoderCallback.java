/*
 * Receives `MediaCodec`'s asynchronous callbacks and reposts each one to the encoder's handler, so
 * the encoder state is touched on that handler's thread. Input indices go out as
 * `DispatchRunnable` kind 0 and output buffers as `DispatchTask` kind 0. Errors and format changes
 * are logged under the "QuararaIO" tag and then posted as `TaskRunner` codes 14 and 15.
 */
package app.quarara;

import android.media.MediaCodec;
import android.media.MediaFormat;

import io.sentry.android.core.SentryLogcatAdapter;

import app.quarara.lifecycle.TaskRunner;

public final class EncoderCallback extends MediaCodec.Callback {
  public final EncoderSession encoder;

  public EncoderCallback(final EncoderSession encoder) {
    this.encoder = encoder;
  }

  @Override
  public final void onError(final MediaCodec codec, final MediaCodec.CodecException exception) {
    SentryLogcatAdapter.e("QuararaIO", "onError" , exception);
    encoder.handler.post(new TaskRunner(14, this, exception));
  }

  @Override
  public final void onInputBufferAvailable(final MediaCodec codec, final int index) {
    // Kind 0 adds `index` to `encoder.inputIndices` and calls `processQueue` once the handler runs
    // it.
    encoder.handler.post(new DispatchRunnable(this,index,0));
  }

  @Override
  public final void onOutputBufferAvailable(final MediaCodec codec, final int index, final MediaCodec.BufferInfo info) {
    encoder.handler.post(new DispatchTask(this,index,info,0));
  }

  @Override
  public final void onOutputFormatChanged(final MediaCodec codec, final MediaFormat format) {
    SentryLogcatAdapter.d("QuararaIO", "onOutputFormatChanged" + format);
    encoder.handler.post(new TaskRunner(15, this, format));
  }
}
