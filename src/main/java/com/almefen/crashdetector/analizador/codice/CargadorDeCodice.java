/*
 * Static entry point for the version-0 check set: loading and saving both pass straight through to
 * CodiceV0.
 */
package com.almefen.crashdetector.analizador.codice;

import com.almefen.crashdetector.analizador.codice.v0.CodiceV0;
import com.almefen.crashdetector.analizador.codice.v0.VerificacionCodexV0;

import java.io.IOException;
import java.util.List;

public class CargadorDeCodice {
    public static List<VerificacionCodexV0> cargarVerificaciones() {
        return CodiceV0.cargar();
    }

    /**
     * Any IOException from CodiceV0.guardar reaches the caller unchanged.
     */
    public static void guardarSchema0(List<VerificacionCodexV0> conjunto) throws IOException {
        CodiceV0.guardar(conjunto);
    }

}
