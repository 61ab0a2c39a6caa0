/*
 * Replaces the mascot area of the NeoForge waifu window with a centered text message and recolors
 * the inherited window with seven colors of its own. Each color is a ConfigColor with a key under
 * "tema.neoforge_waifu.sin_mascota" and a default copied from the global Config when the window is
 * created. The constructor gives each color a localized display name. crearPanelMascota builds the
 * message panel, and aplicarApariencia paints every inherited component that is not null.
 * obtenerElementosConfigs appends the seven colors after the parent's settings.
 */
package com.almefen.crashdetector.gui.tipos.waifu;

import com.almefen.crashdetector.Config;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.config.ConfigColor;
import com.almefen.crashdetector.config.ElementoConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class NeoForgeWaifuGUISinMascota extends NeoForgeWaifuGUI {
    private static final long serialVersionUID = 1L;

    /**
     * Value returned by id() to identify this variant.
     */
    public static final String ID = "sin_mascota";
    
    /**
     * Instance fields, so each new window reads its defaults from the global Config at creation
     * time.
     */
    public final ConfigColor colorFondo = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.fondo",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorFondo()));
    public final ConfigColor colorPanel = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.panel",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorCajaTexto()));
    public final ConfigColor colorTexto = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.texto",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorTexto()));
    public final ConfigColor colorBoton = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.boton",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorBoton()));
    /**
     * Several defaults are shared: button text uses the text color, panel and text box both use
     * the text-box color, and the border uses the link color.
     */
    public final ConfigColor colorBotonTexto = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.boton_texto",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorTexto()));
    public final ConfigColor colorCajaTexto = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.caja_texto",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorCajaTexto()));
    public final ConfigColor colorBorde = ConfigColor.de(
            "tema.neoforge_waifu.sin_mascota.borde",
            Config.convertirAColor(Config.obtenerInstancia().obtenerColorEnlace()));

    /**
     * Created only in crearPanelMascota, so aplicarApariencia must allow for it still being null.
     */
    private JLabel etiquetaSinMascota;

    public NeoForgeWaifuGUISinMascota() {
        // The lambdas read MonitorDePID.idioma each time they are called, so a display name
        // follows the language current at that moment, not the one active at construction.
        colorFondo.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorFondo());
        colorPanel.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorPanel());
        colorTexto.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorTexto());
        colorBoton.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorBoton());
        colorBotonTexto.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorBotonTexto());
        colorCajaTexto.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorCajaTexto());
        colorBorde.establecerNombreParaMostrar(() -> MonitorDePID.idioma.colorBorde());
    }

    @Override
    public String id() {
        return ID;
    }

    @Override
    protected JPanel crearPanelMascota() {
        JPanel panel = new JPanel(new BorderLayout());
        // Fixes the preferred width at 250 pixels; the height of 0 sets no preferred height of its
        // own.
        panel.setPreferredSize(new Dimension(250, 0));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        // The HTML wrapper lets JLabel wrap a long message over centered lines. The message is
        // escaped so that characters such as "<" in the translated text show as written.
        etiquetaSinMascota = new JLabel("<html><div style='text-align:center;'>"
                + escaparHtml(MonitorDePID.idioma.neoforgeWaifuSinMascota())
                + "</div></html>", SwingConstants.CENTER);
        etiquetaSinMascota.setHorizontalAlignment(SwingConstants.CENTER);
        etiquetaSinMascota.setVerticalAlignment(SwingConstants.CENTER);
        // Derives a bold 16-point font from the label's current font, so the font family stays the
        // same.
        etiquetaSinMascota.setFont(etiquetaSinMascota.getFont().deriveFont(Font.BOLD, 16f));
        panel.add(etiquetaSinMascota, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void aplicarApariencia() {
        // Each inherited component is checked for null, so the method skips any component that
        // does not exist yet.
        getContentPane().setBackground(colorFondo.obtener());
        if (panelRaiz != null) {
            panelRaiz.setBackground(colorFondo.obtener());
        }
        if (panelCabecera != null) {
            panelCabecera.setBackground(colorPanel.obtener());
            panelCabecera.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(colorBorde.obtener(), 1),
                    BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        }
        if (panelTrabajo != null) panelTrabajo.setBackground(colorFondo.obtener());
        if (panelControles != null) panelControles.setBackground(colorPanel.obtener());
        if (panelConsultaAvanzada != null) panelConsultaAvanzada.setBackground(colorPanel.obtener());
        if (panelBotones != null) panelBotones.setBackground(colorFondo.obtener());
        if (panelMascota != null) {
            panelMascota.setBackground(colorPanel.obtener());
            // This replaces the plain 12-pixel padding set in crearPanelMascota with a 1-pixel
            // border-colored line around that same padding.
            panelMascota.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(colorBorde.obtener(), 1),
                    BorderFactory.createEmptyBorder(12, 12, 12, 12)));
        }

        if (etiquetaTitulo != null) etiquetaTitulo.setForeground(colorTexto.obtener());
        if (areaDescripcion != null) areaDescripcion.setForeground(colorTexto.obtener());
        if (etiquetaTipoConsulta != null) etiquetaTipoConsulta.setForeground(colorTexto.obtener());
        if (etiquetaVariables != null) etiquetaVariables.setForeground(colorTexto.obtener());
        if (etiquetaOperacion != null) etiquetaOperacion.setForeground(colorTexto.obtener());
        if (etiquetaConsulta != null) etiquetaConsulta.setForeground(colorTexto.obtener());
        if (etiquetaSinMascota != null) {
            etiquetaSinMascota.setForeground(colorTexto.obtener());
            etiquetaSinMascota.setBackground(colorPanel.obtener());
            // A JLabel is transparent by default. Without setOpaque(true), the background color
            // set above would not be painted.
            etiquetaSinMascota.setOpaque(true);
        }

        if (comboConsulta != null) {
            comboConsulta.setBackground(colorCajaTexto.obtener());
            comboConsulta.setForeground(colorTexto.obtener());
        }
        if (checkEditorAvanzado != null) {
            checkEditorAvanzado.setBackground(colorPanel.obtener());
            checkEditorAvanzado.setForeground(colorTexto.obtener());
        }

        // All three text areas get the same styling through the helper, which ignores null areas.
        aplicarCajaTexto(areaVariables);
        aplicarCajaTexto(areaConsulta);
        aplicarCajaTexto(areaResultados);

        if (campoOperacion != null) {
            campoOperacion.setBackground(colorCajaTexto.obtener());
            campoOperacion.setForeground(colorTexto.obtener());
            campoOperacion.setBorder(BorderFactory.createLineBorder(colorBorde.obtener(), 1));
        }

        aplicarBoton(botonEjecutar);
        aplicarBoton(botonCopiar);
        aplicarBoton(botonCerrar);

        // The viewports are colored too, so the empty space around short content inside a scroll
        // pane matches the text-box color.
        if (scrollVariables != null) scrollVariables.getViewport().setBackground(colorCajaTexto.obtener());
        if (scrollConsulta != null) scrollConsulta.getViewport().setBackground(colorCajaTexto.obtener());
        if (scrollResultados != null) scrollResultados.getViewport().setBackground(colorCajaTexto.obtener());
    }

    /**
     * Gives the text box its background and text colors plus 6 pixels of padding. The caret takes
     * the text color so it stays visible on a custom background.
     */
    private void aplicarCajaTexto(JTextArea area) {
        if (area == null) return;
        area.setBackground(colorCajaTexto.obtener());
        area.setForeground(colorTexto.obtener());
        area.setCaretColor(colorTexto.obtener());
        area.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    private void aplicarBoton(JButton boton) {
        if (boton == null) return;
        boton.setBackground(colorBoton.obtener());
        boton.setForeground(colorBotonTexto.obtener());
        // Turns off the focus rectangle drawn over the button.
        boton.setFocusPainted(false);
    }

    /**
     * Escapes text for the HTML label. "&" must be replaced first, or the "&" in the entities
     * added later would be escaped again; e.g. "<b>" becomes "&lt;b&gt;", not "&amp;lt;b&amp;gt;".
     * Null gives an empty string.
     */
    private static String escaparHtml(String texto) {
        if (texto == null) return "";
        return texto
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    @Override
    public List<ElementoConfig> obtenerElementosConfigs() {
        // Copies the parent's list before appending, so the list the parent returned is not
        // changed, even if it cannot be modified. Parent entries come first, then the seven colors
        // in declaration order.
        List<ElementoConfig> elementos = new ArrayList<>(super.obtenerElementosConfigs());
        elementos.add(colorFondo);
        elementos.add(colorPanel);
        elementos.add(colorTexto);
        elementos.add(colorBoton);
        elementos.add(colorBotonTexto);
        elementos.add(colorCajaTexto);
        elementos.add(colorBorde);
        return elementos;
    }
}
