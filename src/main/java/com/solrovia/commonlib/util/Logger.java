/*
 * Appends lines to log.txt in the app's files directory, each prefixed by versionCode in brackets;
 * init must run before any write.
 */
package com.solrovia.commonlib.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {

    public static String versionCode;
    private static File logFile;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "log.txt");
    }

    public static synchronized void write(String message) {
        // The file is opened in append mode and closed on each call, and synchronized keeps writes
        // from different threads from interleaving.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            // If versionCode was never set, the prefix reads [null].
            writer.write("[" + versionCode + "] " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
