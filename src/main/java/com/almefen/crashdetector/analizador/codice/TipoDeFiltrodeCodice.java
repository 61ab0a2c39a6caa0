/*
 * Two shared instances act as markers, told apart only by reference, since they hold no instance
 * state.
 */
package com.almefen.crashdetector.analizador.codice;

public class TipoDeFiltrodeCodice {
    public static TipoDeFiltrodeCodice DE_LINEA = new TipoDeFiltrodeCodice();
    public static TipoDeFiltrodeCodice DE_TODOS = new TipoDeFiltrodeCodice();

}
