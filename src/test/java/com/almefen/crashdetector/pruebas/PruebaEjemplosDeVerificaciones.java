/*
 * Checks that two example checks, run together over a three-line console text, each fire once,
 * come back ordered by criticality rather than by run order, and mark only their first matching
 * line in the reader output.
 */
package com.almefen.crashdetector.pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.analizador.Criticalidad;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.general.EjemploAdvertenciaDePrueba;
import com.almefen.crashdetector.analizador.general.EjemploErrorDePrueba;

import java.util.List;

import org.junit.jupiter.api.Test;

class PruebaEjemplosDeVerificaciones {
    @Test
    void ambosMarcadoresDisparanConSuCriticalidad() {
        // The second line holds both markers and the third repeats the error marker, so a repeat
        // match exists for the final assertion to exclude.
        Consola consola = new Consola("inicio\nCRASHDETECTOR_EJEMPLO_ADVERTENCIA CRASHDETECTOR_EJEMPLO_ERROR\n"
                + "CRASHDETECTOR_EJEMPLO_ERROR otra vez");
        // The warning check is passed first, so the expected order below cannot simply follow
        // input order.
        List<Verificaciones> activadas = consola.ejecutar(List.of(new EjemploAdvertenciaDePrueba(), new EjemploErrorDePrueba()));

        // Error (-1000) ranks above the warning (-1001), whatever the order they ran in.
        assertEquals(List.of("ejemplo_error_prueba", "ejemplo_advertencia_prueba"),
                activadas.stream().map(Verificaciones::id).toList());
        assertEquals(Criticalidad.ERROR, activadas.get(0).nivel_de_criticalidad());
        assertEquals(Criticalidad.ADVERTENCIA, activadas.get(1).nivel_de_criticalidad());
        // Only the first matching line is reported.
        assertFalse(consola.lector().contains("<a name=\"linea3\">"));
    }
}
