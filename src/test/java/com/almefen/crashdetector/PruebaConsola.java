/*
 * Tests Consola.ejecutar and Consola.agregarErrorALectador using Anotadora, a Verificaciones that
 * logs every call it receives into a list the test holds. Quick-pattern events are logged as
 * "rapida N line" and per-line calls as "linea N". The first test expects a check with patterns to
 * get events only for matching lines, and a check with no patterns to get a call for every line.
 * It also expects ejecutar to return copies made through nueva() rather than the passed prototype.
 * The other tests expect only activated checks, highest priority first, and an escaped, numbered
 * HTML reader with anchors for marked lines.
 */
package com.almefen.crashdetector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almefen.crashdetector.analizador.QuickFix;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PruebaConsola {
    /** A check that writes down which path each line took to reach it. */
    static class Anotadora implements Verificaciones {
        final String[] patrones;
        final float prioridad;
        /**
         * Shared by the prototype and every copy nueva() makes, so what the copies record lands in
         * the list the test asserts on.
         */
        final List<String> vistas;

        Anotadora(float prioridad, List<String> vistas, String... patrones) {
            this.patrones = patrones;
            this.prioridad = prioridad;
            this.vistas = vistas;
        }

        @Override public String[] patronesRapidos() { return patrones; }
        @Override public void verificarCoincidencia(EventoDeCoincidencia e) { vistas.add("rapida " + e.numeroDeLinea + " " + e.linea); }
        @Override public void verificarPorLinea(Consola c, String linea, int n) { vistas.add("linea " + n); }
        /**
         * Passes the same list and patterns, so a copy is configured exactly like its prototype
         * and shares its log.
         */
        @Override public Verificaciones nueva() { return new Anotadora(prioridad, vistas, patrones); }
        /**
         * Because the list is shared, a check counts as activated once any instance using that
         * list has recorded a call.
         */
        @Override public boolean activado() { return !vistas.isEmpty(); }
        @Override public float prioridad() { return prioridad; }
        @Override public String mensaje() { return ""; }
        @Override public String nombre() { return ""; }
        @Override public QuickFix solucion() { return QuickFix.NINGUN; }
        /**
         * Built from the float priority, so priority 5 gives "anotadora5.0", as asserted in the
         * second test.
         */
        @Override public String id() { return "anotadora" + prioridad; }
        @Override public Documento docs() { return Documento.NINGUN; }
    }

    @Test
    void cadaLineaTomaSuCamino() {
        Consola consola = new Consola("uno\ndos FALLO\ntres");
        List<String> rapida = new ArrayList<>();
        List<String> porLinea = new ArrayList<>();
        Anotadora prototipo = new Anotadora(0, rapida, "FALLO", "ausente");
        List<Verificaciones> activadas = consola.ejecutar(List.of(prototipo, new Anotadora(0, porLinea)));

        assertEquals(List.of("rapida 2 dos FALLO"), rapida);
        assertEquals(List.of("linea 1", "linea 2", "linea 3"), porLinea);
        assertNotSame(prototipo, activadas.get(0));
    }

    @Test
    void ordenPorPrioridadYSoloLasActivadas() {
        Consola consola = new Consola("FALLO");
        // Priority 9 has the highest value, but "otro" never matches, so its list stays empty and
        // it must be left out of the result.
        List<Verificaciones> activadas = consola.ejecutar(List.of(
                new Anotadora(1, new ArrayList<>(), "FALLO"),
                new Anotadora(9, new ArrayList<>(), "otro"),
                new Anotadora(5, new ArrayList<>(), "FALLO")));

        assertEquals(List.of("anotadora5.0", "anotadora1.0"), activadas.stream().map(Verificaciones::id).toList());
    }

    @Test
    void elEnlaceLlevaALaLineaQueElLectorMarca() {
        Consola consola = new Consola("uno\n<b>dos</b>");
        // The returned link points at the anchor named after the line number, "#linea2".
        String enlace = consola.agregarErrorALectador(2, new Anotadora(0, new ArrayList<>()));

        assertEquals("<a href=\"#linea2\">2</a>", enlace);
        String lector = consola.lector();
        // The marked line is wrapped in its anchor, bold and red, with the number, two spaces and
        // the line's markup escaped as entities.
        assertTrue(lector.contains("<a name=\"linea2\"><b><font color=\"red\">2  &lt;b&gt;dos&lt;/b&gt;</font></b></a>"), lector);
        // Unmarked lines appear as plain numbered text inside the opening pre element.
        assertTrue(lector.startsWith("<pre>1  uno\n"), lector);
    }
}
