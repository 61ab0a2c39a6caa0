/*
 * Start-up tests for the two host entry classes and for the report built by MonitorDePID. Before
 * the tests run, crearJarDeExtencion writes plugins/extencion.jar into the working folder; it
 * holds a service entry naming ExtencionDePrueba and that class's bytes. comprobarInicio only
 * loads an entry class by name. It expects that loading to call procesoDelApp once in this JVM and
 * to start a child process running MonitorDePID. That child is given this PID, the origin and the
 * plugins path, and must leave monitor.marca behind. The remaining tests feed
 * MonitorDePID.generarInforme a temporary server folder and check the trimming done by
 * Transformaciones.limpiar.
 */
package com.almefen.crashdetector;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almefen.crashdetector.pruebas.PruebaConflictoChunkyDistantHorizons;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host's part is done here: plugins/ in the working folder holds an extension jar. */
public class PruebaInicio {
    /** In this JVM it counts procesoDelApp(); in the monitor's it writes monitor.marca. */
    public static class ExtencionDePrueba implements Extencion {
        /**
         * Static and never reset, so both start-up tests read it relative to the value taken just
         * before loading.
         */
        static int llamadasDelApp;

        @Override
        public void procesoDelApp() {
            llamadasDelApp++;
        }

        @Override
        public void procesoDeLaMonitorizacionDePID() {
            try {
                // A relative path, resolved against the monitor process's working folder;
                // comprobarInicio polls the same relative path.
                Files.writeString(Paths.get("monitor.marca"), "ok");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @BeforeAll
    static void crearJarDeExtencion() throws IOException {
        Files.createDirectories(Paths.get("plugins"));
        // The resource path of the nested class, for example
        // com/almefen/crashdetector/PruebaInicio$ExtencionDePrueba.class.
        String clase = ExtencionDePrueba.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Paths.get("plugins", "extencion.jar")));
             InputStream bytes = PruebaInicio.class.getClassLoader().getResourceAsStream(clase)) {
            // ServiceLoader layout: a file named after the interface whose content is the
            // implementing class's name.
            jar.putNextEntry(new JarEntry("META-INF/services/" + Extencion.class.getName()));
            jar.write(ExtencionDePrueba.class.getName().getBytes(UTF_8));
            jar.putNextEntry(new JarEntry(clase));
            bytes.transferTo(jar);
        }
    }

    @Test
    void hModEjecutaLasExtencionesYArrancaElMonitor() throws Exception {
        // This entry class is in the default package, hence the unqualified name.
        comprobarInicio("CrashDetectorHMod", "HMOD");
    }

    @Test
    void canaryEjecutaLasExtencionesYArrancaElMonitor() throws Exception {
        comprobarInicio("com.almefen.crashdetector.CrashDetectorCanary", "CANARY");
    }

    private static void comprobarInicio(String clase, String origen) throws Exception {
        Path marca = Paths.get("monitor.marca");
        // Removes any marker left by an earlier run, so the wait below can only succeed through
        // this monitor.
        Files.deleteIfExists(marca);
        int antes = ExtencionDePrueba.llamadasDelApp;
        // Class.forName initializes a class only once per JVM, so each entry class can trigger
        // this check once per test run.
        Class.forName(clase);
        assertEquals(antes + 1, ExtencionDePrueba.llamadasDelApp);

        // Picks the child whose arguments include the origin; orElseThrow fails the test if no
        // such process was started.
        ProcessHandle monitor = ProcessHandle.current().children()
                .filter(p -> p.info().arguments().map(a -> Arrays.asList(a).contains(origen)).orElse(false))
                .findFirst().orElseThrow();
        try {
            List<String> argumentos = Arrays.asList(monitor.info().arguments().orElseThrow());
            // Only the last four arguments are compared, so JVM options placed before the main
            // class do not matter.
            assertEquals(List.of(MonitorDePID.class.getName(), String.valueOf(ProcessHandle.current().pid()), origen,
                    Paths.get("plugins").toAbsolutePath().toString()), argumentos.subList(argumentos.size() - 4, argumentos.size()));
            // Waits up to 300 × 100 ms, that is 30 seconds, for the monitor to write the marker.
            for (int i = 0; i < 300 && !Files.exists(marca); i++) {
                Thread.sleep(100);
            }
            assertTrue(Files.exists(marca), "procesoDeLaMonitorizacionDePID() did not run in the monitor");
        } finally {
            // Done in finally so the child process does not outlive a failed assertion.
            monitor.destroy();
        }
    }

    @Test
    void elMonitorInformaDeLoQueHallanLasVerificaciones(@TempDir Path servidor) throws Exception {
        Transformaciones.init();
        Idioma idioma = MonitorDePID.idioma;
        Path registro = servidor.resolve("server.log");
        // Two runs are written. The error marker belongs to the first run, and the report is
        // expected to cover only the second run.
        Files.writeString(registro, "Starting minecraft server\nCRASHDETECTOR_EJEMPLO_ERROR de la ejecucion anterior\n"
                + "Starting minecraft server\nCRASHDETECTOR_EJEMPLO_ADVERTENCIA\n"
                + PruebaConflictoChunkyDistantHorizons.TRAZO + "\n");

        String informe = MonitorDePID.generarInforme(servidor, CargadoresComun.CDOrigin.HMOD);
        int chunky = informe.indexOf("<h2>" + idioma.nombreDeConflictoChunkyDistantHorizons());
        assertTrue(chunky >= 0 && chunky < informe.indexOf("<h2>" + idioma.ejemploAdvertenciaTitulo()), informe);
        assertTrue(informe.contains("<li>" + idioma.pasoConflictoChunkyDistantHorizons()), informe);
        assertTrue(informe.contains("<a href=\"#linea7\">") && informe.contains("<a name=\"linea7\">"), informe);
        assertTrue(!informe.contains(idioma.ejemploErrorTitulo()), informe);

        Files.writeString(registro, "Starting minecraft server\n[INFO] Done\n", StandardOpenOption.APPEND);
        // A new run containing nothing that any check matches is expected to produce no report, so
        // the result is null.
        assertNull(MonitorDePID.generarInforme(servidor, CargadoresComun.CDOrigin.HMOD));

        Files.createDirectories(servidor.resolve("logs"));
        Files.writeString(servidor.resolve("logs/latest.log"), "Multiple overrides for option 'a.b' in sodium: Sources: x, y!");
        // With CANARY the log read is logs/latest.log, and the expected text ends the source list
        // with a period where the log had "!".
        assertTrue(MonitorDePID.generarInforme(servidor, CargadoresComun.CDOrigin.CANARY).contains("<b>a.b</b>: x, y."));
    }

    @Test
    void elLimpiadorDeServerLogSoloTocaServerLog() {
        Transformaciones.init();
        String dos = "Starting minecraft server\nviejo\n[12:00] Starting minecraft server version 1\nnuevo";
        // For a file named server.log, the text is cut to begin at the last line that contains the
        // start phrase, even when a timestamp precedes the phrase.
        assertEquals("[12:00] Starting minecraft server version 1\nnuevo", Transformaciones.limpiar(Paths.get("srv", "server.log"), dos));
        // The same text under another file name comes back unchanged.
        assertEquals(dos, Transformaciones.limpiar(Paths.get("logs", "latest.log"), dos));
        assertEquals("sin marca", Transformaciones.limpiar(Paths.get("server.log"), "sin marca"));
    }
}
