/*
 * A Canary plugin whose static block sets up the shared loaders for the plugins folder, tagged
 * CANARY, and then the transformations, before any lifecycle call.
 */
package com.almefen.crashdetector;

import java.io.File;
import java.nio.file.Path;

import net.canarymod.plugin.Plugin;

public class CrashDetectorCanary extends Plugin {
    static {
        try {
            CargadoresComun.init(new Path[]{new File("plugins/").toPath()}, CargadoresComun.CDOrigin.CANARY);
            Transformaciones.init();
        } catch (Throwable t) {
            // Errors are printed rather than thrown, so the class still loads.
            t.printStackTrace();
        }
    }

    @Override
    public void disable() {
    }

    @Override
    public boolean enable() {
        // Reports success without doing any work.
        return true;
    }
}
