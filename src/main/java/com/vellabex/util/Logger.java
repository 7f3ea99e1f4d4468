package com.vellabex.util;

import android.util.Log;

import vellabex.api.util.FvlLogger;

/**
 * The app's logger: debug lines through print, warnings through warn, under one tag. It writes
 * through the SDK's FvlLogger, so the SDK's log level settings apply to the app too.
 */
public class Logger {
    private final FvlLogger mLogger;

    private Logger(FvlLogger logger) {
        mLogger = logger;
    }

    public static Logger get(String tag, int level) {
        return new Logger(FvlLogger.getLogger(tag, level));
    }

    public void print(String message) {
        mLogger.d(message);
    }

    public void warn(String message) {
        mLogger.w(message);
    }

    public void warn(String message, Throwable e) {
        mLogger.w(message + "\n" + Log.getStackTraceString(e));
    }
}
