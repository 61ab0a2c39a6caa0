/*
 * Defines an app as anything with a string id and declares six predefined ids. obtenerApp returns
 * the app chosen in Statics.APP.
 */
package com.almefen.crashdetector;

import java.util.ArrayList;
import java.util.List;

@FunctionalInterface
public interface App {
    List<App> APPS = new ArrayList<>();

    String id();

    App MINECRAFT = () -> "minecraft";
    App DANGERZONE = () -> "dangerzone";
    App LIVE2D_CUBISM = () -> "live2d_cubism";
    App UNCIV = () -> "unciv";
    App NXOPEN = () -> "nxopen";
    App TEAMCENTER = () -> "teamcenter";

    /**
     * With Statics.APP unset (null), this returns MINECRAFT instead of null.
     */
    static App obtenerApp() {
        App selecto = Statics.APP;
        if (selecto == null) return MINECRAFT;
        return selecto;
    }
}
