import com.almefen.crashdetector.gui.tipos.waifu.NeoForgeWaifuGUI;
import com.almefen.crashdetector.gui.tipos.waifu.NeoForgeWaifuGUISinMascota;

import javax.swing.SwingUtilities;

/**
 * Does the host window's part and no more: takes the waifu window from its registry and opens it.
 * Run against the built jar: java -cp plugin/target/CrashDetector.jar ejemplos/AbrirVentanaWaifu.java
 */
public class AbrirVentanaWaifu {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> NeoForgeWaifuGUI.GUIS.get(NeoForgeWaifuGUISinMascota.ID).get().init());
    }
}
