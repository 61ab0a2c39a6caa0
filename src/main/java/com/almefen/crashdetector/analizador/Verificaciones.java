package com.almefen.crashdetector.analizador;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;

/**
 * A crash check. Consola runs a fresh instance from nueva() over a log's lines: a line holding one
 * of patronesRapidos() goes to verificarCoincidencia, and every line goes to verificarPorLinea
 * when the check has no fast patterns.
 */
public interface Verificaciones {
    String[] patronesRapidos();

    void verificarCoincidencia(EventoDeCoincidencia evento);

    void verificarPorLinea(Consola consola, String linea, int numeroDeLinea);

    Verificaciones nueva();

    boolean activado();

    /** Higher first in the report. */
    float prioridad();

    /** HTML shown in the report once activated. */
    String mensaje();

    String nombre();

    QuickFix solucion();

    /** The trace signatures that the check relies on; none by default. */
    default String[] ocupaTrazo() {
        return new String[0];
    }

    String id();

    Documento docs();

    default Criticalidad nivel_de_criticalidad() {
        return Criticalidad.ERROR;
    }
}
