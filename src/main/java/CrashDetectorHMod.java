/*
 * Initializes the crash detector as soon as an HMOD-origin host loads this plugin class. The
 * static block sets up the shared loaders over the plugins folder and then the transformations,
 * and the lifecycle hooks do nothing.
 */
import com.almefen.crashdetector.CargadoresComun;
import com.almefen.crashdetector.Transformaciones;

import java.io.File;
import java.nio.file.Path;

public class CrashDetectorHMod extends Plugin {
    static {
        try {
            CargadoresComun.init(new Path[]{new File("plugins/").toPath()}, CargadoresComun.CDOrigin.HMOD);
            Transformaciones.init();
        } catch (Throwable t) {
            // Any failure, including Errors, is only printed, so class loading still succeeds.
            t.printStackTrace();
        }
    }

    public void initialize() {}

    public void enable() {}

    public void disable() {}
}
