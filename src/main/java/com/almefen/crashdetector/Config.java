package com.almefen.crashdetector;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The program's settings, kept in crashdetector/config.properties under the working folder (the
 * server's folder) and written whenever a setting changes.
 */
public class Config {
    private static Config instancia;

    private final Path archivo = Paths.get("crashdetector", "config.properties");
    private final Properties propiedades = new Properties();

    private Config() {
        if (Files.exists(archivo)) {
            try (InputStream entrada = Files.newInputStream(archivo)) {
                propiedades.load(entrada);
            } catch (IOException e) {
                CrashDetectorLogger.logException(e);
            }
        }
    }

    public static synchronized Config obtenerInstancia() {
        if (instancia == null) {
            instancia = new Config();
        }
        return instancia;
    }

    /** The saved value of the key, or porDefecto when it has none. */
    public synchronized String obtener(String clave, String porDefecto) {
        return propiedades.getProperty(clave, porDefecto);
    }

    /** Sets the key and saves the file. */
    public synchronized void establecer(String clave, String valor) throws IOException {
        propiedades.setProperty(clave, valor);
        Files.createDirectories(archivo.getParent());
        try (OutputStream salida = Files.newOutputStream(archivo)) {
            propiedades.store(salida, "CrashDetector");
        }
    }

    public String obtenerColorFondo() {
        return obtener("tema.fondo", "#1e1f22");
    }

    public String obtenerColorCajaTexto() {
        return obtener("tema.caja_texto", "#2b2d30");
    }

    public String obtenerColorTexto() {
        return obtener("tema.texto", "#dfe1e5");
    }

    public String obtenerColorBoton() {
        return obtener("tema.boton", "#3574f0");
    }

    public String obtenerColorEnlace() {
        return obtener("tema.enlace", "#589df6");
    }

    /** Reads a colour written as #rrggbb. */
    public static Color convertirAColor(String texto) {
        return Color.decode(texto.trim());
    }

    /** Writes a colour as #rrggbb, the form that convertirAColor reads. */
    public static String convertirATexto(Color color) {
        return String.format("#%06x", color.getRGB() & 0xffffff);
    }
}
