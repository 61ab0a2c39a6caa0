package com.almefen.crashdetector.analizador;

/**
 * Predicado sobre una línea de trazo.
 */
@FunctionalInterface
public interface ListaDenegadosTrace {
    boolean predicado(String linea);
}
