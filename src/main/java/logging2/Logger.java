/*
 * Tagged logger whose methods drop null messages and forward the rest to the shared static
 * backend, then mirror them to the optional static sink under a level label. Because backend and
 * sink are static, replacing either changes the output of every Logger instance at once.
 */
package logging2;

import app.version.BitmapCompressor;

import kotlin.Unit;

import app.util3.LogBackendFactory;

import debuglog.LogSink;

public final class Logger {
    /**
     * Null until assigned; while it is null, messages go only to the backend.
     */
    public static LogSink sink;

    public static LogBackend backend = LogBackendFactory.create(1);

    public static final BitmapCompressor lock = new BitmapCompressor();
    public final String tag;

    public Logger(String str) {
        // A null name yields the bare tag "CSLIB"; a name such as "net" yields "CSLIB|net".
        this.tag = str == null ? "CSLIB" : "CSLIB|".concat(str);
    }

    public final void warn(String msg) {
        if (msg != null) {
            backend.warn(this.tag, msg);
            // Reading the static sink into a local once means the null check and the call use the
            // same instance, even if another thread resets the field in between.
            LogSink logSink = sink;
            if (logSink != null) {
                logSink.log("WARN", this.tag, msg, null);
            }
        }
    }

    public final void info(String msg) {
        if (msg != null) {
            backend.info(this.tag, msg);
            LogSink logSink = sink;
            if (logSink != null) {
                logSink.log("INFO", this.tag, msg, null);
            }
        }
    }

    /**
     * Returns Unit.INSTANCE only when the sink received the message; a null message or an absent
     * sink yields null, although with an absent sink the backend still logs.
     */
    public final Unit debug(String msg) {
        if (msg == null) {
            return null;
        }
        backend.debug(this.tag, msg);
        LogSink logSink = sink;
        if (logSink != null) {
            logSink.log("DEBUG", this.tag, msg, null);
            return Unit.INSTANCE;
        }
        return null;
    }

    public final void debugWithThrowable(String msg, Throwable tr) {
        if (msg != null) {
            backend.debugWithThrowable(this.tag, msg, tr);
            LogSink logSink = sink;
            if (logSink != null) {
                logSink.log("DEBUG", this.tag, msg, tr);
            }
        }
    }

    public final void error(String msg) {
        if (msg != null) {
            backend.error(this.tag, msg);
            LogSink logSink = sink;
            if (logSink != null) {
                logSink.log("ERROR", this.tag, msg, null);
            }
        }
    }

    public final void errorWithThrowable(String msg, Throwable tr) {
        // Unlike debugWithThrowable, this also requires a non-null throwable; a null one drops the
        // message entirely, backend included.
        if (tr != null && msg != null) {
            backend.errorWithThrowable(this.tag, msg, tr);
            LogSink logSink = sink;
            if (logSink != null) {
                logSink.log("ERROR", this.tag, msg, tr);
            }
        }
    }

    public final void publicLog(String str) {
        if (str != null) {
            // The backend gets no tag here, while the sink still receives this logger's tag under
            // the PUBLIC label.
            backend.publicLog(str);
            LogSink logSink = sink;
            if (logSink != null) {
                logSink.log("PUBLIC", this.tag, str, null);
            }
        }
    }
}
