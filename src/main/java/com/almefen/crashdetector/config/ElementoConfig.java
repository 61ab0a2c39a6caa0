package com.almefen.crashdetector.config;

import java.util.function.Supplier;

/**
 * What the settings share: the key under which Config keeps the value, and the name shown for it.
 */
public abstract class ElementoConfig {
    protected final String clave;
    private Supplier<String> nombreParaMostrar;

    protected ElementoConfig(String clave) {
        this.clave = clave;
    }

    /** The name is read from the supplier each time it is shown. */
    public void establecerNombreParaMostrar(Supplier<String> nombreParaMostrar) {
        this.nombreParaMostrar = nombreParaMostrar;
    }
}
