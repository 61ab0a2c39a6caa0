package com.almefen.crashdetector.pruebas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.apps.minecraft.ConflictoChunkyDistantHorizons;

import java.util.List;

import org.junit.jupiter.api.Test;

public class PruebaConflictoChunkyDistantHorizons {
    /**
     * The "[INFO]" line between the exception and its frames shows that the signatures are
     * expected to match even when they are not on adjacent lines.
     */
    public static final String TRAZO = String.join("\n",
            "java.lang.IllegalStateException: Chunky is not loaded.",
            "[INFO] otra cosa",
            "\tat org.popcraft.chunky.ChunkyProvider.get(ChunkyProvider.java:31)",
            "\tat com.seibel.distanthorizons.forge.wrappers.modAccessor.ChunkyAccessor.bindOnGenerationProgressEvent(ChunkyAccessor.java:40)",
            "\tat com.seibel.distanthorizons.core.wrapperInterfaces.modAccessor.AbstractChunkyAccessor.tryRunFirstTimeSetup(AbstractChunkyAccessor.java:22)");

    @Test
    void laFirmaCompletaActivaYRegistraSuLinea() {
        Consola consola = new Consola(TRAZO);
        List<Verificaciones> activadas = consola.ejecutar(List.of(new ConflictoChunkyDistantHorizons()));

        assertEquals(1, activadas.size());
        Verificaciones conflicto = activadas.get(0);
        assertEquals("conflicto_chunky_distant_horizons", conflicto.id());
        // The line that completed the four signatures is the one registered and linked.
        assertTrue(conflicto.mensaje().endsWith("<a href=\"#linea5\">5</a>"), conflicto.mensaje());
        assertTrue(consola.lector().contains("<a name=\"linea5\">"));
        assertEquals(List.of(MonitorDePID.idioma.pasoConflictoChunkyDistantHorizons()), conflicto.solucion().pasos());
    }

    @Test
    void sinLasCuatroFirmasNoSeActiva() {
        // Renaming the ChunkyProvider.get frame removes one of the four signatures.
        String sinProvider = TRAZO.replace("org.popcraft.chunky.ChunkyProvider.get", "org.popcraft.chunky.Otra");
        assertTrue(new Consola(sinProvider).ejecutar(List.of(new ConflictoChunkyDistantHorizons())).isEmpty());
        // A fresh instance that has never run has nothing to report.
        assertEquals("", new ConflictoChunkyDistantHorizons().mensaje());
    }
}
