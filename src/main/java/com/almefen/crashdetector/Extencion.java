/*
 * Declares the two no-argument hooks that an extension must implement.
 */
package com.almefen.crashdetector;

public interface Extencion {
    void procesoDelApp();

    void procesoDeLaMonitorizacionDePID();
}
