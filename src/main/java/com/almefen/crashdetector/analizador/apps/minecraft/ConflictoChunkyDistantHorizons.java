/*
 * Detects one crash signature made of four fixed text fragments that may show up on different log
 * lines: the "Chunky is not loaded" exception and three stack frames. The fast-match event path
 * and the per-line path both feed a single accumulator whose flags persist on the instance, so one
 * log's lines must go to one instance, and nueva() supplies a fresh one. When the last missing
 * fragment arrives, the check links that line into the console report and stays activated.
 */
package com.almefen.crashdetector.analizador.apps.minecraft;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.analizador.QuickFix;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;
import com.almefen.crashdetector.pruebas.ProbadoPor;

@ProbadoPor(valor = "com.almefen.crashdetector.pruebas.PruebaConflictoChunkyDistantHorizons", nota = "Cubre la firma completa del trazo, descartes, identidad y registro")
public class ConflictoChunkyDistantHorizons implements Verificaciones {

    private static final String EXCEPCION = "IllegalStateException: Chunky is not loaded.";

    private static final String PROVIDER = "org.popcraft.chunky.ChunkyProvider.get";

    private static final String CHUNKY_ACCESSOR =
            "com.seibel.distanthorizons.forge.wrappers.modAccessor.ChunkyAccessor."
                    + "bindOnGenerationProgressEvent";

    private static final String ABSTRACT_ACCESSOR =
            "com.seibel.distanthorizons.core.wrapperInterfaces.modAccessor."
                    + "AbstractChunkyAccessor.tryRunFirstTimeSetup";

    /**
     * Each flag stays true once its fragment has been seen and is never reset, so the fragments
     * may arrive in any order.
     */
    private boolean excepcionEncontrada;
    private boolean providerEncontrado;
    private boolean accessorEncontrado;
    private boolean abstractAccessorEncontrado;

    /**
     * After this becomes true, registrarLinea ignores every later line, so the link always points
     * at the line that completed the set.
     */
    private boolean activado;
    /**
     * Stays empty if activation happened with a null console.
     */
    private String enlaceHtml = "";

    @Override
    public String[] patronesRapidos() {
        return new String[]{
                EXCEPCION,
                PROVIDER,
                CHUNKY_ACCESSOR,
                ABSTRACT_ACCESSOR
        };
    }

    @Override
    public void verificarCoincidencia(EventoDeCoincidencia evento) {
        // Events without a line are dropped before they reach the shared accumulator.
        if (evento == null || evento.linea == null) return;
        registrarLinea(evento.consola, evento.linea, evento.numeroDeLinea);
    }

    @Override
    public void verificarPorLinea(Consola consola, String linea, int numeroDeLinea) {
        registrarLinea(consola, linea, numeroDeLinea);
    }

    // Las cuatro firmas pueden aparecer en líneas distintas; se acumulan hasta tenerlas todas
    private void registrarLinea(Consola consola, String linea, int numeroDeLinea) {
        if (activado || linea == null || linea.isEmpty()) return;
        // These are independent ifs rather than else-ifs, so a line that holds several fragments
        // sets several flags at once.
        if (linea.contains(EXCEPCION)) {
            excepcionEncontrada = true;
        }
        if (linea.contains(PROVIDER)) {
            providerEncontrado = true;
        }
        if (linea.contains(CHUNKY_ACCESSOR)) {
            accessorEncontrado = true;
        }
        if (linea.contains(ABSTRACT_ACCESSOR)) {
            abstractAccessorEncontrado = true;
        }
        if (excepcionEncontrada
                && providerEncontrado
                && accessorEncontrado
                && abstractAccessorEncontrado) {
            // A null console still activates the check; mensaje then ends with an empty link.
            if (consola != null) {
                enlaceHtml = consola.agregarErrorALectador(numeroDeLinea, this);
            }
            activado = true;
        }
    }

    @Override
    public Verificaciones nueva() {
        return new ConflictoChunkyDistantHorizons();
    }

    @Override
    public boolean activado() {
        return activado;
    }

    @Override
    public float prioridad() {
        return 1300.0f;
    }

    /**
     * Empty until activated; after that it returns the localized error, a line break and the link.
     */
    @Override
    public String mensaje() {
        return activado ? MonitorDePID.idioma.errorConflictoChunkyDistantHorizons() + "<br>" + enlaceHtml : "";
    }

    @Override
    public String nombre() {
        return MonitorDePID.idioma.nombreDeConflictoChunkyDistantHorizons();
    }

    @Override
    public QuickFix solucion() {
        return new QuickFix.Builder(nombre())
                .agregarEtiqueta(MonitorDePID.idioma.pasoConflictoChunkyDistantHorizons())
                .construir();
    }

    @Override
    public String[] ocupaTrazo() {
        // Returns the same four fragments as patronesRapidos.
        return new String[]{
                EXCEPCION,
                PROVIDER,
                CHUNKY_ACCESSOR,
                ABSTRACT_ACCESSOR
        };
    }

    @Override
    public String id() {
        return "conflicto_chunky_distant_horizons";
    }

    @Override
    public Documento docs() {
        return Documento.NINGUN;
    }
}
