package com.almefen.crashdetector.gui;

import com.almefen.crashdetector.config.ElementoConfig;
import com.almefen.crashdetector.gui.tipos.TipoGUI;

import java.util.List;

/**
 * A window of the program.
 */
public interface CrashDetectorGUI {
    /** Builds and shows the window. */
    void init();

    TipoGUI<?> tipo();

    String id();

    void recargarApariencia();

    /** The settings that the window exposes. */
    List<ElementoConfig> obtenerElementosConfigs();
}
