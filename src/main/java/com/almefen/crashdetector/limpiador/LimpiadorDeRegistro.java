package com.almefen.crashdetector.limpiador;

import java.nio.file.Path;

/**
 * Pairs a test of which log files apply with how their text is cleaned.
 */
public interface LimpiadorDeRegistro {

    // Returns the given console/log text in cleaned form.
    String limpiarConsola(String texto);

    // Tells whether this cleaner applies to the given log file.
    boolean predicado(Path ruta);
}
