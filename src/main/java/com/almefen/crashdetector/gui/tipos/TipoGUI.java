package com.almefen.crashdetector.gui.tipos;

import com.almefen.crashdetector.gui.CrashDetectorGUI;
import com.almefen.crashdetector.gui.tipos.aplic.ActaDeProteccionDelIdiomaCulturalDePyongyangGUI;
import com.almefen.crashdetector.gui.tipos.waifu.NeoForgeWaifuGUI;

/**
 * The kinds of window. The constants carry no state and differ only by identity; compare them
 * with ==.
 */
public final class TipoGUI<T extends CrashDetectorGUI> {
    public static final TipoGUI<ActaDeProteccionDelIdiomaCulturalDePyongyangGUI> APLIC = new TipoGUI<>();
    public static final TipoGUI<NeoForgeWaifuGUI> NEOFORGE_WAIFU = new TipoGUI<>();

    private TipoGUI() {
    }
}
