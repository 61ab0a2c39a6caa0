package com.almefen.crashdetector.analizador.rapido;

import com.almefen.crashdetector.Consola;

/**
 * A line that holds one of a check's fast patterns, handed to verificarCoincidencia.
 */
public class EventoDeCoincidencia {
    public final Consola consola;
    public final String linea;
    public final int numeroDeLinea;

    public EventoDeCoincidencia(Consola consola, String linea, int numeroDeLinea) {
        this.consola = consola;
        this.linea = linea;
        this.numeroDeLinea = numeroDeLinea;
    }
}
