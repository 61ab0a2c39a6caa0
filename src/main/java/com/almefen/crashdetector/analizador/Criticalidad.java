package com.almefen.crashdetector.analizador;

/**
 * How serious what a check found is; the report shows it as idioma.error() or idioma.advertencia().
 */
public enum Criticalidad {
    ERROR,
    ADVERTENCIA
}
