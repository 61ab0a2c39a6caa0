/*
 * Recognizes a line that reports several overrides for one Sodium option. It pulls out the option
 * name and the listed sources and puts them into a localized message with a link to that line.
 * Only the first matching line on an instance counts; later ones are ignored.
 */
package com.almefen.crashdetector.analizador.apps.minecraft;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.analizador.QuickFix;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;

public class ConflictoOverridesOpcionesSodium implements Verificaciones {

    private boolean activado = false;
    private String enlace = "";
    private String opcion = "";
    private String fuentes = "";

    private static final String OVERRIDE = "Multiple overrides for option";
    private static final String SODIUM = "sodium:";
    private static final String OPTION = "option '";
    private static final String SOURCES = "Sources:";
    private static final String EXCEPCION = "IllegalArgumentException";

    @Override
    public String[] patronesRapidos() {
        return new String[]{OVERRIDE, SODIUM, EXCEPCION, SOURCES};
    }

    @Override
    public void verificarCoincidencia(EventoDeCoincidencia evento) {
        if (evento == null || evento.linea == null) return;
        verificarPorLinea(evento.consola, evento.linea, evento.numeroDeLinea);
    }

    @Override
    public void verificarPorLinea(Consola consola, String linea, int numeroDeLinea) {
        if (activado || linea == null) return;
        // The override text and "sodium:" must both be on the same line; the exception and Sources
        // fast patterns alone never activate it.
        if (!linea.contains(OVERRIDE) || !linea.contains(SODIUM)) return;

        // Example: "Multiple overrides for option 'foo' ... sodium: ... Sources: a, b!" gives
        // opcion "foo" and fuentes "a, b".
        this.opcion = extraerEntre(linea, OPTION, "'");
        this.fuentes = extraerFuentes(linea);
        if (consola != null) {
            this.enlace = consola.agregarErrorALectador(numeroDeLinea, this);
        }
        this.activado = true;
    }

    /**
     * Returns the trimmed text between inicio and the next fin. If fin is missing it returns the
     * rest of the line, and if inicio is missing it returns an empty string.
     */
    private String extraerEntre(String linea, String inicio, String fin) {
        int pos = linea.indexOf(inicio);
        if (pos < 0) return "";
        int desde = pos + inicio.length();
        int hasta = linea.indexOf(fin, desde);
        if (hasta < 0) return linea.substring(desde).trim();
        return linea.substring(desde, hasta).trim();
    }

    private String extraerFuentes(String linea) {
        int pos = linea.indexOf(SOURCES);
        if (pos < 0) return "";
        String resto = linea.substring(pos + SOURCES.length()).trim();
        // Quitar el "!" o "." final del mensaje de la excepción
        while (resto.endsWith("!") || resto.endsWith(".")) {
            // The loop strips stacked endings, so "b !." becomes "b", and a tail made only of
            // punctuation becomes empty.
            resto = resto.substring(0, resto.length() - 1).trim();
        }
        return resto;
    }

    @Override
    public Verificaciones nueva() {
        return new ConflictoOverridesOpcionesSodium();
    }

    @Override
    public boolean activado() {
        return activado;
    }

    @Override
    public float prioridad() {
        // 1500, the highest of the three checks here.
        return 1500.0f;
    }

    @Override
    public String mensaje() {
        // Built whether or not the check is activated; before activation, opcion, fuentes and
        // enlace are all empty strings.
        return MonitorDePID.idioma.mensajeConflictoOverridesOpcionesSodium(opcion, fuentes) + enlace;
    }

    @Override
    public String nombre() {
        return MonitorDePID.idioma.nombreConflictoOverridesOpcionesSodium();
    }

    @Override
    public QuickFix solucion() {
        return QuickFix.NINGUN;
    }

    @Override
    public String[] ocupaTrazo() {
        // Returns no fragments, unlike the other two checks.
        return new String[0];
    }

    @Override
    public String id() {
        return "conflicto_overrides_opciones_sodium";
    }

    @Override
    public Documento docs() {
        return Documento.NINGUN;
    }
}
