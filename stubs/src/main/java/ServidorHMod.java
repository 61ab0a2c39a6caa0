import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an hMod server, doing the host's part and no more. Run it in a server folder that
 * holds plugins/: it appends to server.log, starting with "Starting minecraft server", loads each
 * plugins/Name.jar that holds a class Name, calls initialize() then enable(), copies standard input
 * into server.log as the server's output, calls disable() and exits with status 1, as a crashed
 * server does.
 */
public class ServidorHMod {
    public static void main(String[] args) throws Exception {
        BufferedWriter registro = Files.newBufferedWriter(Paths.get("server.log"), StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        escribirLinea(registro, "Starting minecraft server");
        List<Plugin> plugins = new ArrayList<>();
        for (Path jar : jars()) {
            String nombre = jar.getFileName().toString().replaceFirst("\\.jar$", "");
            Plugin plugin = (Plugin) cargar(jar, nombre);
            if (plugin == null) continue;
            plugin.initialize();
            plugin.enable();
            plugins.add(plugin);
        }
        caer(registro, () -> plugins.forEach(Plugin::disable));
    }

    /** The jars in plugins/ under the working folder. */
    static List<Path> jars() throws Exception {
        List<Path> jars = new ArrayList<>();
        try (DirectoryStream<Path> carpeta = Files.newDirectoryStream(Paths.get("plugins"), "*.jar")) {
            carpeta.forEach(jars::add);
        }
        return jars;
    }

    /**
     * Loads and initializes the named class from the jar, then makes an instance of it; null when
     * the jar has no such class (it is no plug-in, an extension jar for instance).
     */
    static Object cargar(Path jar, String clase) throws Exception {
        ClassLoader cargador = new URLClassLoader(new URL[]{jar.toUri().toURL()}, ServidorHMod.class.getClassLoader());
        try {
            return Class.forName(clase, true, cargador).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Copies standard input into the log, disables the plug-ins and exits with status 1. */
    static void caer(BufferedWriter registro, Runnable deshabilitar) throws Exception {
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String linea; (linea = entrada.readLine()) != null; ) {
            escribirLinea(registro, linea);
        }
        registro.close();
        deshabilitar.run();
        System.exit(1);
    }

    private static void escribirLinea(BufferedWriter registro, String linea) throws Exception {
        registro.write(linea);
        registro.newLine();
        registro.flush();
    }
}
