package com.almefen.crashdetector.pruebas;

/**
 * Names the test class that covers a check, and what it covers.
 */
public @interface ProbadoPor {
    /** Full name of the test class. */
    String valor();

    String nota();
}
