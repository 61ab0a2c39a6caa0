package com.almefen.crashdetector.gui.tipos.docs;

/**
 * A check's documentation; NINGUN when it has none.
 */
public class Documento {
    public static final Documento NINGUN = new Documento();
}
