/*
 * Tests WaifuAPI, ConsultasWaifu and the NeoForge waifu window against a ServidorGraphQL on a free
 * loopback port. The server's address is stored in Config under WaifuAPI.CLAVE_ENDPOINT before any
 * test runs, and the server is stopped after all tests. The first test sends the first predefined
 * query with different variables and once with broken variables. The second test checks the
 * read-only filter. The third builds and drives the window on the Swing event thread, then polls
 * from the test thread for the answer, which arrives later.
 */
package com.almefen.crashdetector.waifu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almefen.crashdetector.Config;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.gui.tipos.waifu.NeoForgeWaifuGUI;
import com.almefen.crashdetector.gui.tipos.waifu.NeoForgeWaifuGUISinMascota;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.ServidorGraphQL;

/** Runs against the GraphQL stand-in on loopback; the window part needs a display (Xvfb). */
class PruebaWaifu {
    private static ServidorGraphQL servidor;

    @BeforeAll
    static void arrancarServicio() throws IOException {
        // Port 0 lets the system pick a free port, read back through puerto().
        servidor = new ServidorGraphQL(0);
        // The endpoint ends in "/", the path the server's only context is bound to.
        Config.obtenerInstancia().establecer(WaifuAPI.CLAVE_ENDPOINT, "http://127.0.0.1:" + servidor.puerto() + "/");
    }

    @AfterAll
    static void detenerServicio() {
        servidor.detener();
    }

    @Test
    void laRespuestaDependeDeLasVariables() throws Exception {
        ConsultasWaifu.ConsultaPredefinida personaje = ConsultasWaifu.obtener(ConsultasWaifu.ids().get(0));
        assertTrue(WaifuAPI.ejecutarConsultaGraphQL(personaje.graphql, personaje.nombreOperacion, "{\"busqueda\": \"mikasa\"}")
                .contains("\"full\":\"Mikasa Ackerman\""));
        // No character's name contains "nadie", so the field comes back null and the call does not
        // fail.
        assertEquals("{\"data\":{\"Character\":null}}",
                WaifuAPI.ejecutarConsultaGraphQL(personaje.graphql, personaje.nombreOperacion, "{\"busqueda\": \"nadie\"}"));
        // An HTTP error status carries the service's answer.
        IOException error = assertThrows(IOException.class, () -> WaifuAPI.ejecutarConsultaGraphQL(personaje.graphql, "", "{roto"));
        assertTrue(error.getMessage().startsWith("HTTP 400: {\"errors\""), error.getMessage());
    }

    @Test
    void soloLecturaRechazaMutacionesYSuscripciones() {
        // "mutation" appearing only inside a string argument must not make the query count as a
        // write.
        assertTrue(WaifuAPI.esConsultaGraphQLSoloLectura("query Q { Character(search: \"mutation\") { id } }"));
        // The same word inside a # comment is ignored as well.
        assertTrue(WaifuAPI.esConsultaGraphQLSoloLectura("# mutation\n{ Character { id } }"));
        // A later operation in the same document that is a mutation makes the whole text rejected.
        assertFalse(WaifuAPI.esConsultaGraphQLSoloLectura("{ Character { id } }\nmutation M { borrar }"));
        assertFalse(WaifuAPI.esConsultaGraphQLSoloLectura("subscription { Character { id } }"));
    }

    @Test
    void laVentanaAplicaLaPrimeraConsultaRechazaMutacionesYMuestraLaRespuesta() throws Exception {
        AtomicReference<NeoForgeWaifuGUI> referencia = new AtomicReference<>();
        // The window is created and initialized on the event thread; the AtomicReference hands it
        // back to the test thread.
        SwingUtilities.invokeAndWait(() -> {
            referencia.set(NeoForgeWaifuGUI.GUIS.get(NeoForgeWaifuGUISinMascota.ID).get());
            referencia.get().init();
        });
        NeoForgeWaifuGUI ventana = referencia.get();
        try {
            // After init, the fields hold the first predefined query, "personaje".
            assertEquals("Personaje", ventana.campoOperacion.getText());
            assertEquals(ConsultasWaifu.obtener("personaje").variablesEjemplo, ventana.areaVariables.getText());

            SwingUtilities.invokeAndWait(() -> {
                ventana.areaConsulta.setText("mutation { borrar }");
                ventana.ejecutarConsulta();
            });
            // Refused on the spot: no request was started, so the button never went off.
            assertEquals(MonitorDePID.idioma.neoforgeWaifuSoloLectura(), ventana.areaResultados.getText());
            assertTrue(ventana.botonEjecutar.isEnabled());

            SwingUtilities.invokeAndWait(() -> {
                // Restores the predefined query first, because the query area still holds the
                // rejected mutation.
                ventana.aplicarConsultaSeleccionada();
                ventana.areaVariables.setText("{\"busqueda\": \"kurisu\"}");
                ventana.ejecutarConsulta();
            });
            // Polls up to 100 × 100 ms, that is 10 seconds, for the answer.
            for (int i = 0; i < 100 && !ventana.areaResultados.getText().contains("Kurisu Makise"); i++) {
                Thread.sleep(100);
            }
            assertTrue(ventana.areaResultados.getText().contains("\"full\":\"Kurisu Makise\""), ventana.areaResultados.getText());
        } finally {
            // Disposed on the event thread even when an assertion fails.
            SwingUtilities.invokeAndWait(ventana::dispose);
        }
    }
}
