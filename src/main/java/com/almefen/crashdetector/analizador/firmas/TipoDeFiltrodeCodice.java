package com.almefen.crashdetector.analizador.firmas;

/**
 * The two constants differ only by identity; compare them with ==.
 */
public class TipoDeFiltrodeCodice {
    public static TipoDeFiltrodeCodice DE_LINEA = new TipoDeFiltrodeCodice();
    public static TipoDeFiltrodeCodice DE_TODOS = new TipoDeFiltrodeCodice();
}
