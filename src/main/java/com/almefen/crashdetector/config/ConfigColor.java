package com.almefen.crashdetector.config;

import com.almefen.crashdetector.Config;

import java.awt.Color;

/**
 * A colour setting, kept as #rrggbb in Config, with a default.
 */
public class ConfigColor extends ElementoConfig {
    private final Color porDefecto;

    private ConfigColor(String clave, Color porDefecto) {
        super(clave);
        this.porDefecto = porDefecto;
    }

    public static ConfigColor de(String clave, Color porDefecto) {
        return new ConfigColor(clave, porDefecto);
    }

    public Color obtener() {
        return Config.convertirAColor(Config.obtenerInstancia().obtener(clave, Config.convertirATexto(porDefecto)));
    }
}
