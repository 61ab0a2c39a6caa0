package com.almefen.crashdetector;

import com.almefen.crashdetector.limpiador.LimpiadorDeRegistro;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cleaners applied, in turn, to a log before the checks read it.
 */
public class Transformaciones {
    public static final List<LimpiadorDeRegistro> LIMPIADORES = new CopyOnWriteArrayList<>();

    /**
     * hMod appends every run to server.log, so only the text from the last line holding
     * "Starting minecraft server" on is kept; all of it where there is no such line.
     */
    static final LimpiadorDeRegistro ULTIMA_EJECUCION_HMOD = new LimpiadorDeRegistro() {
        @Override
        public String limpiarConsola(String texto) {
            int marca = texto.lastIndexOf("Starting minecraft server");
            return marca < 0 ? texto : texto.substring(texto.lastIndexOf('\n', marca) + 1);
        }

        @Override
        public boolean predicado(Path ruta) {
            return ruta.getFileName() != null && ruta.getFileName().toString().equals("server.log");
        }
    };

    /** Registers the built-in cleaner, once. */
    public static void init() {
        if (!LIMPIADORES.contains(ULTIMA_EJECUCION_HMOD)) {
            LIMPIADORES.add(ULTIMA_EJECUCION_HMOD);
        }
    }

    /** Applies each cleaner whose predicado holds for the log's path. */
    public static String limpiar(Path ruta, String texto) {
        for (LimpiadorDeRegistro limpiador : LIMPIADORES) {
            if (limpiador.predicado(ruta)) {
                texto = limpiador.limpiarConsola(texto);
            }
        }
        return texto;
    }
}
