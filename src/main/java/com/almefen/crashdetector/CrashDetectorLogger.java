package com.almefen.crashdetector;

/**
 * Writes the program's failures to the console's error stream.
 */
public class CrashDetectorLogger {
    public static void logException(Throwable t) {
        System.err.println("[CrashDetector] " + t);
        t.printStackTrace();
    }
}
