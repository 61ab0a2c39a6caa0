/*
 * Flags a single log line that holds all four markers of a failed LevelRendererMixin injection
 * into renderLevelBlockEntities from movingelevators.mixins.json. The fast-match path and the
 * per-line path both lead to the same four-marker test. Activation goes through a static set
 * shared by every instance, so in a given run only the first instance that matches activates,
 * until reiniciarGlobal() clears the set.
 */
package com.almefen.crashdetector.analizador.apps.minecraft;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.analizador.QuickFix;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConflictoMovingElevatorsOptiFine implements Verificaciones {

    private boolean activado = false;
    private String mensaje = "";
    private String enlaceHtml = "";

    private static final String OPTIFINE_MINUSCULA = "optifine";
    private static final String OPTIFINE_MIXTA = "Optifine";
    private static final String OPTIFINE_CORRECTA = "OptiFine";
    private static final String CRITICAL_INJECTION = "Critical injection failure";
    private static final String RENDER_LEVEL_BLOCK_ENTITIES = "renderLevelBlockEntities";
    private static final String MOVING_ELEVATORS_MIXINS = "movingelevators.mixins.json";
    private static final String LEVEL_RENDERER_MIXIN = "LevelRendererMixin";

    // Evita reportar el mismo conflicto más de una vez entre instancias
    private static final Set<String> REPORTADOS
            = Collections.synchronizedSet(new HashSet<>());

    /**
     * Clears the shared set; until this is called, no new instance can report this conflict again
     * in the same process.
     */
    public static void reiniciarGlobal() {
        REPORTADOS.clear();
    }

    /**
     * Lists three OptiFine spellings next to the four injection markers; a fast match on any of
     * them still goes through the full four-marker test in verificarPorLinea.
     */
    @Override
    public String[] patronesRapidos() {
        return new String[]{
                OPTIFINE_MINUSCULA, OPTIFINE_MIXTA, OPTIFINE_CORRECTA,
                CRITICAL_INJECTION, RENDER_LEVEL_BLOCK_ENTITIES,
                MOVING_ELEVATORS_MIXINS, LEVEL_RENDERER_MIXIN
        };
    }

    @Override
    public void verificarCoincidencia(EventoDeCoincidencia evento) {
        if (evento == null || evento.linea == null) return;
        verificarPorLinea(evento.consola, evento.linea, evento.numeroDeLinea);
    }

    @Override
    public void verificarPorLinea(Consola consola, String linea, int numero_de_linea) {
        // Unlike the Chunky check, all four markers must appear on one line; nothing is kept
        // between lines.
        if (activado || linea == null) return;
        if (lineaContieneErrorMovingElevators(linea)) {
            activar(consola, numero_de_linea);
        }
    }

    private boolean contieneOptiFine(String texto) {
        return texto.contains(OPTIFINE_MINUSCULA)
                || texto.contains(OPTIFINE_MIXTA)
                || texto.contains(OPTIFINE_CORRECTA);
    }

    private boolean lineaContieneErrorMovingElevators(String linea) {
        return linea.contains(CRITICAL_INJECTION)
                && linea.contains(RENDER_LEVEL_BLOCK_ENTITIES)
                && linea.contains(MOVING_ELEVATORS_MIXINS)
                && linea.contains(LEVEL_RENDERER_MIXIN);
    }

    private void activar(Consola consola, int numero_de_linea) {
        // add returns false when the id is already present, so an instance that matches later
        // stays inactive and adds no console entry. The synchronized set keeps this check-and-add
        // atomic across threads.
        if (!REPORTADOS.add(id())) return;
        enlaceHtml = consola.agregarErrorALectador(numero_de_linea, this);
        // The message is stored with a trailing break, so mensaje() gives text, then a line break,
        // then the link.
        mensaje = MonitorDePID.idioma.errorConflictoMovingElevatorsOptiFine() + "<br>";
        activado = true;
    }

    @Override
    public Verificaciones nueva() {
        return new ConflictoMovingElevatorsOptiFine();
    }

    @Override
    public boolean activado() {
        return activado;
    }

    @Override
    public float prioridad() {
        // 900, below the 1300 and 1500 that the other two checks here return.
        return 900.0f;
    }

    @Override
    public String mensaje() {
        return activado ? mensaje + enlaceHtml : "";
    }

    @Override
    public String nombre() {
        return MonitorDePID.idioma.nombreDeConflictoMovingElevatorsOptiFine();
    }

    @Override
    public QuickFix solucion() {
        return new QuickFix.Builder(nombre())
                .agregarEtiqueta(MonitorDePID.idioma.pasoConflictoMovingElevatorsOptiFine())
                .construir();
    }

    @Override
    public String id() {
        return "conflicto_movingelevators_optifine";
    }

    @Override
    public String[] ocupaTrazo() {
        // Returns only two of the four injection markers.
        return new String[]{
                CRITICAL_INJECTION, MOVING_ELEVATORS_MIXINS
        };
    }

    @Override
    public Documento docs() {
        return Documento.NINGUN;
    }
}
