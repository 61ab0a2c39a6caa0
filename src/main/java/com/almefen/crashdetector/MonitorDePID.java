package com.almefen.crashdetector;

import com.almefen.crashdetector.analizador.Criticalidad;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.apps.minecraft.ConflictoChunkyDistantHorizons;
import com.almefen.crashdetector.analizador.apps.minecraft.ConflictoMovingElevatorsOptiFine;
import com.almefen.crashdetector.analizador.apps.minecraft.ConflictoOverridesOpcionesSodium;
import com.almefen.crashdetector.analizador.general.EjemploAdvertenciaDePrueba;
import com.almefen.crashdetector.analizador.general.EjemploErrorDePrueba;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;

/**
 * The monitor process: waits for the server's process to end, runs the crash checks over its log
 * and shows a report of what they found.
 */
public class MonitorDePID {
    public static Idioma idioma = new Idioma();

    /** The crash checks, as the prototypes that Consola runs. */
    static final List<Verificaciones> VERIFICACIONES = List.of(
            new ConflictoChunkyDistantHorizons(),
            new ConflictoMovingElevatorsOptiFine(),
            new ConflictoOverridesOpcionesSodium(),
            new EjemploErrorDePrueba(),
            new EjemploAdvertenciaDePrueba());

    /** Arguments: the server's PID, its CDOrigin, then the folders that hold extension jars. */
    public static void main(String[] args) throws Exception {
        Path[] rutas = Arrays.stream(args, 2, args.length).map(Paths::get).toArray(Path[]::new);
        for (Extencion extencion : CargadoresComun.cargarExtenciones(rutas)) {
            extencion.procesoDeLaMonitorizacionDePID();
        }
        ProcessHandle.of(Long.parseLong(args[0])).ifPresent(servidor -> servidor.onExit().join());
        Transformaciones.init();
        String informe = generarInforme(Paths.get(""), CargadoresComun.CDOrigin.valueOf(args[1]));
        if (informe != null) {
            SwingUtilities.invokeLater(() -> mostrar(informe));
        }
    }

    /**
     * Reads the origin's log in the server's folder, cleaned by Transformaciones, and runs the
     * checks over it. Returns the report's HTML, or null when no check activated.
     */
    static String generarInforme(Path carpetaDelServidor, CargadoresComun.CDOrigin origen) throws IOException {
        Path registro = carpetaDelServidor.resolve(origen.registro);
        if (!Files.exists(registro)) return null;
        String texto = new String(Files.readAllBytes(registro), StandardCharsets.UTF_8);
        Consola consola = new Consola(Transformaciones.limpiar(registro, texto));
        List<Verificaciones> activadas = consola.ejecutar(VERIFICACIONES);
        if (activadas.isEmpty()) return null;
        StringBuilder html = new StringBuilder("<html><body>");
        for (Verificaciones verificacion : activadas) {
            html.append("<h2>").append(Consola.escaparHtml(verificacion.nombre())).append("</h2><p><b>")
                    .append(verificacion.nivel_de_criticalidad() == Criticalidad.ERROR ? idioma.error() : idioma.advertencia())
                    .append("</b></p><p>").append(verificacion.mensaje()).append("</p>");
            List<String> pasos = verificacion.solucion().pasos();
            if (!pasos.isEmpty()) {
                html.append("<ol>");
                for (String paso : pasos) {
                    html.append("<li>").append(Consola.escaparHtml(paso)).append("</li>");
                }
                html.append("</ol>");
            }
        }
        return html.append("<hr>").append(consola.lector()).append("</body></html>").toString();
    }

    /** The report window; each link to a line scrolls to it, and closing it ends the monitor. */
    static void mostrar(String informe) {
        JEditorPane vista = new JEditorPane("text/html", informe);
        vista.setEditable(false);
        vista.setCaretPosition(0);
        vista.addHyperlinkListener(evento -> {
            if (evento.getEventType() == HyperlinkEvent.EventType.ACTIVATED && evento.getDescription().startsWith("#")) {
                vista.scrollToReference(evento.getDescription().substring(1));
            }
        });
        JFrame ventana = new JFrame(idioma.resultadosDeBusqueda());
        ventana.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        ventana.add(new JScrollPane(vista));
        ventana.setSize(900, 650);
        ventana.setLocationRelativeTo(null);
        ventana.setVisible(true);
    }
}
