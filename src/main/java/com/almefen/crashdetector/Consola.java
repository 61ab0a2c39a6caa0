package com.almefen.crashdetector;

import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lines of one log and its reader (lector), the HTML view of those lines in which each line
 * that a check reported carries the anchor that agregarErrorALectador's link points at.
 */
public class Consola {
    private final List<String> lineas;

    /** The numbers, counted from 1, of the lines on which a check found its error. */
    private final Set<Integer> lineasConError = new HashSet<>();

    public Consola(String texto) {
        this.lineas = texto.lines().toList();
    }

    /**
     * Records that the check found its error on that line and returns an HTML link to the line as
     * the reader shows it.
     */
    public String agregarErrorALectador(int numeroDeLinea, Verificaciones verificacion) {
        lineasConError.add(numeroDeLinea);
        return "<a href=\"#linea" + numeroDeLinea + "\">" + numeroDeLinea + "</a>";
    }

    /**
     * Runs a fresh instance of each check over the lines, counted from 1: a line holding one of
     * the check's fast patterns goes to verificarCoincidencia; a check without fast patterns sees
     * every line through verificarPorLinea. Returns the activated checks, highest priority first.
     */
    public List<Verificaciones> ejecutar(List<Verificaciones> verificaciones) {
        List<Verificaciones> activadas = new ArrayList<>();
        for (Verificaciones prototipo : verificaciones) {
            Verificaciones verificacion = prototipo.nueva();
            String[] patrones = verificacion.patronesRapidos();
            for (int i = 0; i < lineas.size(); i++) {
                String linea = lineas.get(i);
                if (patrones == null || patrones.length == 0) {
                    verificacion.verificarPorLinea(this, linea, i + 1);
                } else if (contieneAlguno(linea, patrones)) {
                    verificacion.verificarCoincidencia(new EventoDeCoincidencia(this, linea, i + 1));
                }
            }
            if (verificacion.activado()) {
                activadas.add(verificacion);
            }
        }
        activadas.sort(Comparator.comparingDouble(Verificaciones::prioridad).reversed());
        return activadas;
    }

    private static boolean contieneAlguno(String linea, String[] patrones) {
        for (String patron : patrones) {
            if (linea.contains(patron)) return true;
        }
        return false;
    }

    /** The reader: every line, numbered; a reported line is anchored, bold and red. */
    public String lector() {
        StringBuilder html = new StringBuilder("<pre>");
        for (int i = 0; i < lineas.size(); i++) {
            int numero = i + 1;
            String texto = numero + "  " + escaparHtml(lineas.get(i));
            if (lineasConError.contains(numero)) {
                html.append("<a name=\"linea").append(numero).append("\"><b><font color=\"red\">")
                        .append(texto).append("</font></b></a>");
            } else {
                html.append(texto);
            }
            html.append('\n');
        }
        return html.append("</pre>").toString();
    }

    static String escaparHtml(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
