package com.almefen.crashdetector;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The start shared by both plug-in classes, run in the server's process.
 */
public class CargadoresComun {

    /** The host that loaded the plug-in, and where it writes its log. */
    public enum CDOrigin {
        HMOD("server.log"),
        CANARY("logs/latest.log");

        /** The host's log, relative to the server's folder. */
        public final String registro;

        CDOrigin(String registro) {
            this.registro = registro;
        }
    }

    /**
     * Runs procesoDelApp() of each extension in the jars inside rutas, then starts the monitor: a
     * new JVM, with the plug-in's own jar as class path, that runs MonitorDePID with this
     * process's PID, the origin and the paths. Its output goes to the server's console.
     */
    public static void init(Path[] rutas, CDOrigin origen) throws IOException, URISyntaxException {
        for (Extencion extencion : cargarExtenciones(rutas)) {
            extencion.procesoDelApp();
        }
        List<String> comando = new ArrayList<>(List.of(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", Paths.get(CargadoresComun.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
                MonitorDePID.class.getName(),
                String.valueOf(ProcessHandle.current().pid()),
                origen.name()));
        for (Path ruta : rutas) {
            comando.add(ruta.toAbsolutePath().toString());
        }
        new ProcessBuilder(comando)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
    }

    /** The Extencion implementations that the jars inside rutas name in META-INF/services. */
    static List<Extencion> cargarExtenciones(Path[] rutas) throws IOException {
        List<URL> jars = new ArrayList<>();
        for (Path ruta : rutas) {
            if (!Files.isDirectory(ruta)) continue;
            try (DirectoryStream<Path> carpeta = Files.newDirectoryStream(ruta, "*.jar")) {
                for (Path jar : carpeta) {
                    jars.add(jar.toUri().toURL());
                }
            }
        }
        ClassLoader cargador = new URLClassLoader(jars.toArray(new URL[0]), Extencion.class.getClassLoader());
        List<Extencion> extenciones = new ArrayList<>();
        ServiceLoader.load(Extencion.class, cargador).forEach(extenciones::add);
        return extenciones;
    }
}
