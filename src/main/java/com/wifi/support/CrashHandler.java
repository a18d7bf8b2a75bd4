/*
 * Installs a default uncaught-exception handler that appends the stack trace to Logger's file and
 * then passes the exception to whichever handler was installed before.
 */
package com.wifi.support;

import android.content.Context;
import android.util.Log;

import com.solrovia.commonlib.util.Logger;

public class CrashHandler {

    public static void initialize(Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.write(Log.getStackTraceString(ex));
                // With no earlier handler the exception is only logged.
                if (previous != null)
                    previous.uncaughtException(thread, ex);
            }
        });
    }
}
