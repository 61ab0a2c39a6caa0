package com.almefen.crashdetector.config;

import com.almefen.crashdetector.Config;

import java.io.IOException;

/**
 * A yes/no setting, read from Config with a default.
 */
public class ConfigBoolean extends ElementoConfig {
    private final boolean porDefecto;

    private ConfigBoolean(String clave, boolean porDefecto) {
        super(clave);
        this.porDefecto = porDefecto;
    }

    public static ConfigBoolean de(String clave, boolean porDefecto) {
        return new ConfigBoolean(clave, porDefecto);
    }

    public Boolean obtener() {
        return Boolean.valueOf(Config.obtenerInstancia().obtener(clave, String.valueOf(porDefecto)));
    }

    /** Saves the value, so it is there after a restart. */
    public void escribir(boolean valor) throws IOException {
        Config.obtenerInstancia().establecer(clave, String.valueOf(valor));
    }
}
