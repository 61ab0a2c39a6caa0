package com.almefen.crashdetector.analizador;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named fix and the steps that it takes, in order.
 */
public class QuickFix {
    /** No fix: no steps. */
    public static final QuickFix NINGUN = new QuickFix("", Collections.emptyList());

    private final String nombre;
    private final List<String> pasos;

    private QuickFix(String nombre, List<String> pasos) {
        this.nombre = nombre;
        this.pasos = pasos;
    }

    public List<String> pasos() {
        return pasos;
    }

    public static class Builder {
        private final String nombre;
        private final List<String> pasos = new ArrayList<>();

        public Builder(String nombre) {
            this.nombre = nombre;
        }

        public Builder agregarEtiqueta(String paso) {
            pasos.add(paso);
            return this;
        }

        public QuickFix construir() {
            return new QuickFix(nombre, Collections.unmodifiableList(new ArrayList<>(pasos)));
        }
    }
}
