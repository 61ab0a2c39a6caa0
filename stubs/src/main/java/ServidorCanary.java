import java.io.BufferedWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.canarymod.plugin.Plugin;

/**
 * Stand-in for a CanaryMod server, doing the host's part and no more. Run it in a server folder
 * that holds plugins/: it writes logs/latest.log anew, loads from each plugins/*.jar that has a
 * Canary.inf the class that its main-class names, calls enable(), copies standard input into the
 * log as the server's output, calls disable() and exits with status 1, as a crashed server does.
 */
public class ServidorCanary {
    public static void main(String[] args) throws Exception {
        Path ruta = Paths.get("logs", "latest.log");
        Files.createDirectories(ruta.getParent());
        BufferedWriter registro = Files.newBufferedWriter(ruta, StandardCharsets.UTF_8);
        List<Plugin> plugins = new ArrayList<>();
        for (Path jar : ServidorHMod.jars()) {
            Properties inf = new Properties();
            try (JarFile archivo = new JarFile(jar.toFile())) {
                JarEntry canaryInf = archivo.getJarEntry("Canary.inf");
                if (canaryInf == null) continue;
                try (InputStream entrada = archivo.getInputStream(canaryInf)) {
                    inf.load(entrada);
                }
            }
            Plugin plugin = (Plugin) ServidorHMod.cargar(jar, inf.getProperty("main-class").trim());
            plugin.enable();
            plugins.add(plugin);
        }
        ServidorHMod.caer(registro, () -> plugins.forEach(Plugin::disable));
    }
}
