/*
 * Tests two Minecraft conflict checks through activadas, which runs one check over a text in a new
 * Consola and counts the checks returned. The moving-elevators check is expected to need all its
 * markers on a single line. It must also report only once per JVM until reiniciarGlobal clears its
 * shared state. The Sodium check is expected to take the option name and its sources from the
 * matching line and to link to that line.
 */
package com.almefen.crashdetector.pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.apps.minecraft.ConflictoMovingElevatorsOptiFine;
import com.almefen.crashdetector.analizador.apps.minecraft.ConflictoOverridesOpcionesSodium;

import java.util.List;

import org.junit.jupiter.api.Test;

class PruebaConflictosMinecraft {
    private static final String INYECCION = "Critical injection failure: LevelRendererMixin from movingelevators.mixins.json "
            + "failed on renderLevelBlockEntities (OptiFine)";

    private static int activadas(String texto, Verificaciones verificacion) {
        return new Consola(texto).ejecutar(List.of(verificacion)).size();
    }

    @Test
    void movingElevatorsPideLosCuatroMarcadoresEnUnaLineaYSeReportaUnaVezPorJVM() {
        // Reset first, so an activation from an earlier test in the same JVM cannot suppress the
        // expected one.
        ConflictoMovingElevatorsOptiFine.reiniciarGlobal();
        // The same markers split over two lines, which must not activate the check.
        String repartido = "Critical injection failure: LevelRendererMixin\nmovingelevators.mixins.json renderLevelBlockEntities";
        assertEquals(0, activadas(repartido, new ConflictoMovingElevatorsOptiFine()));
        assertEquals(1, activadas(INYECCION, new ConflictoMovingElevatorsOptiFine()));
        // A new instance still gives 0, so the once-per-JVM state is global rather than per
        // instance.
        assertEquals(0, activadas(INYECCION, new ConflictoMovingElevatorsOptiFine()));
        ConflictoMovingElevatorsOptiFine.reiniciarGlobal();
        assertEquals(1, activadas(INYECCION, new ConflictoMovingElevatorsOptiFine()));
    }

    @Test
    void sodiumNombraLaOpcionYLasFuentesDeSuLinea() {
        String registro = "[ERROR] sodium: algo distinto\n"
                + "java.lang.IllegalArgumentException: Multiple overrides for option 'mixin.features.render' in sodium: "
                + "Sources: modA, modB!.";
        List<Verificaciones> activadas = new Consola(registro).ejecutar(List.of(new ConflictoOverridesOpcionesSodium()));

        assertEquals(1, activadas.size());
        String mensaje = activadas.get(0).mensaje();
        assertTrue(mensaje.contains("mixin.features.render") && mensaje.contains("modA, modB"), mensaje);
        assertTrue(mensaje.endsWith("<a href=\"#linea2\">2</a>"), mensaje);
    }
}
