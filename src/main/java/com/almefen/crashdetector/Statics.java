package com.almefen.crashdetector;

/**
 * Values shared across the program.
 */
public class Statics {
    /** The application being watched; App.obtenerApp() falls back to MINECRAFT while it is unset. */
    public static App APP;
}
