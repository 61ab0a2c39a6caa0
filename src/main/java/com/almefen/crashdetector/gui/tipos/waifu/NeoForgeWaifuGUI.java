package com.almefen.crashdetector.gui.tipos.waifu;

import com.almefen.crashdetector.CrashDetectorLogger;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.config.ConfigBoolean;
import com.almefen.crashdetector.config.ElementoConfig;
import com.almefen.crashdetector.gui.CrashDetectorGUI;
import com.almefen.crashdetector.gui.elementos.BotonDeBarraLateralDerecha;
import com.almefen.crashdetector.gui.tipos.TipoGUI;
import com.almefen.crashdetector.waifu.ConsultasWaifu;
import com.almefen.crashdetector.waifu.WaifuAPI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

/**
 * Ventana abstracta para ejecutar consultas GraphQL de solo lectura mediante WaifuAPI.
 */
public abstract class NeoForgeWaifuGUI extends JFrame implements CrashDetectorGUI, BotonDeBarraLateralDerecha {

	/** Serializacion estable de la ventana. */
	private static final long serialVersionUID = 1L;

	/** Registro de constructores de GUIs de mascotas waifu. */
	public static final Map<String, Supplier<NeoForgeWaifuGUI>> GUIS = new HashMap<>();

	static {
		GUIS.put(NeoForgeWaifuGUISinMascota.ID, NeoForgeWaifuGUISinMascota::new);
	}

	/** Opcion para mostrar u ocultar el editor avanzado GraphQL. */
	public final ConfigBoolean mostrarEditorAvanzado = ConfigBoolean.de("gui.neoforge_waifu.mostrar_editor_avanzado", false);

	/** Panel raiz de la ventana. */
	public JPanel panelRaiz;

	/** Panel superior con descripcion general. */
	public JPanel panelCabecera;

	/** Panel central con mascota y controles de consulta. */
	public JPanel panelTrabajo;

	/** Panel con el selector de consulta y la casilla de editor avanzado. */
	public JPanel panelControles;

	/** Panel con editor avanzado de consulta GraphQL. */
	public JPanel panelConsultaAvanzada;

	/** Panel de botones inferiores. */
	public JPanel panelBotones;

	/** Panel visual reservado para la mascota de cada addon. */
	public JPanel panelMascota;

	/** Titulo principal de la ventana. */
	public JLabel etiquetaTitulo;

	/** Etiqueta del selector de tipo de consulta. */
	public JLabel etiquetaTipoConsulta;

	/** Etiqueta de variables GraphQL. */
	public JLabel etiquetaVariables;

	/** Etiqueta de operacion GraphQL. */
	public JLabel etiquetaOperacion;

	/** Etiqueta de consulta GraphQL. */
	public JLabel etiquetaConsulta;

	/** Descripcion general de la ventana. */
	public JTextArea areaDescripcion;

	/** Selector de consulta predefinida. */
	public JComboBox<String> comboConsulta;

	/** Editor de variables JSON GraphQL. */
	public JTextArea areaVariables;

	/** Campo con el identificador de la operacion GraphQL. */
	public JTextField campoOperacion;

	/** Editor de la consulta GraphQL. */
	public JTextArea areaConsulta;

	/** Area de resultados de consulta. */
	public JTextArea areaResultados;

	/** Marca para mostrar u ocultar el editor avanzado. */
	public JCheckBox checkEditorAvanzado;

	/** Boton para ejecutar la consulta seleccionada. */
	public JButton botonEjecutar;

	/** Boton para copiar los resultados al portapapeles. */
	public JButton botonCopiar;

	/** Boton para cerrar la ventana. */
	public JButton botonCerrar;

	/** Panel deslizable del editor de variables. */
	public JScrollPane scrollVariables;

	/** Panel deslizable del editor GraphQL. */
	public JScrollPane scrollConsulta;

	/** Panel deslizable de resultados. */
	public JScrollPane scrollResultados;

	/** Indica si la interfaz esta actualizando controles automaticamente. */
	private boolean actualizandoControles;

	/**
	 * Crea la ventana GraphQL generica.
	 */
	protected NeoForgeWaifuGUI() {
		// The name is given as a supplier, so the text is read from MonitorDePID.idioma each time
		// it is shown, not fixed at construction.
		this.mostrarEditorAvanzado.establecerNombreParaMostrar(() -> MonitorDePID.idioma.neoforgeWaifuMostrarEditorAvanzado());
	}

	/**
	 * Final, so every subclass reports NEOFORGE_WAIFU.
	 */
	@Override
	public final TipoGUI<NeoForgeWaifuGUI> tipo() {
		return TipoGUI.NEOFORGE_WAIFU;
	}

	@Override
	public void init() {
		// Order matters: the layout is set before components are added, apariencia runs once the
		// fields it styles exist, and the window is shown only when fully built.
		this.configurarVentana();
		this.construirInterfaz();
		this.aplicarApariencia();
		this.setVisible(true);
	}

	/**
	 * Configura las propiedades principales de la ventana.
	 */
	protected void configurarVentana() {
		this.setTitle(MonitorDePID.idioma.neoforgeWaifuTitulo());
		// Closing disposes this window; it does not call System.exit as EXIT_ON_CLOSE would.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(1040, 760);
		this.setMinimumSize(new Dimension(820, 620));
		// Must follow setSize: centering uses the current size, 1040x760, so the sized window ends
		// up centered on screen.
		this.setLocationRelativeTo(null);
		this.setLayout(new BorderLayout());
	}

	/**
	 * Construye todos los paneles visuales.
	 */
	protected void construirInterfaz() {
		this.panelRaiz = new JPanel(new BorderLayout(10, 10));
		this.panelRaiz.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		this.panelCabecera = new JPanel (new BorderLayout (8, 8));
		this.etiquetaTitulo = new JLabel(MonitorDePID.idioma.neoforgeWaifuTitulo());
		this.etiquetaTitulo.setFont(this.etiquetaTitulo.getFont().deriveFont(Font.BOLD, 22));
		this.areaDescripcion = new JTextArea(MonitorDePID.idioma.neoforgeWaifuDescripcion());
		this.areaDescripcion.setEditable(false);
		this.areaDescripcion.setLineWrap(true);
		this.areaDescripcion.setWrapStyleWord(true);
		this.areaDescripcion.setOpaque(false);
		this.panelCabecera.add(this.etiquetaTitulo, BorderLayout.NORTH);
		this.panelCabecera.add(this.areaDescripcion, BorderLayout.CENTER);

		this.panelTrabajo = new JPanel(new BorderLayout(10, 10));
		// Abstract hook, reached from init rather than from the constructor.
		this.panelMascota = this.crearPanelMascota();
		final JPanel panelConsultas = new JPanel(new BorderLayout(8, 8));
		this.panelControles = this.crearPanelControles();
		this.panelConsultaAvanzada = this.crearPanelConsultaAvanzada();
		final JPanel panelVariables = new JPanel(new BorderLayout(4, 4));
		this.etiquetaVariables = new JLabel(MonitorDePID.idioma.neoforgeWaifuVariablesJson());
		this.areaVariables = new JTextArea(8, 50);
		this.areaVariables.setLineWrap(true);
		this.areaVariables.setWrapStyleWord(true);
		this.scrollVariables = new JScrollPane(this.areaVariables);
		panelVariables.add(this.etiquetaVariables, BorderLayout.NORTH);
		panelVariables.add(this.scrollVariables, BorderLayout.CENTER);

		final JPanel panelSuperiorConsultas = new JPanel(new BorderLayout(8, 8));
		panelSuperiorConsultas.add(this.panelControles, BorderLayout.NORTH);
		panelSuperiorConsultas.add(panelVariables, BorderLayout.CENTER);
		// Placed SOUTH so that hiding this panel hands its height to the variables editor in
		// CENTER.
		panelSuperiorConsultas.add(this.panelConsultaAvanzada, BorderLayout.SOUTH);

		this.areaResultados = new JTextArea();
		this.areaResultados.setEditable(false);
		this.areaResultados.setLineWrap(true);
		this.areaResultados.setWrapStyleWord(true);
		this.scrollResultados = new JScrollPane(this.areaResultados);
		this.scrollResultados.setBorder(BorderFactory.createTitledBorder(MonitorDePID.idioma.resultadosDeBusqueda()));

		final JSplitPane divisor = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelSuperiorConsultas, this.scrollResultados);
		// 0.55 gives the query side 55% of any extra height; for example 200 extra pixels become
		// 110 above and 90 for results.
		divisor.setResizeWeight(0.55);
		panelConsultas.add(divisor, BorderLayout.CENTER);

		this.panelTrabajo.add(this.panelMascota, BorderLayout.WEST);
		this.panelTrabajo.add(panelConsultas, BorderLayout.CENTER);

		this.panelBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
		this.botonEjecutar = new JButton(MonitorDePID.idioma.neoforgeWaifuEjecutar());
		this.botonCopiar = new JButton(MonitorDePID.idioma.copiarTodo());
		this.botonCerrar = new JButton(MonitorDePID.idioma.cerrar());
		this.botonEjecutar.addActionListener((ActionEvent e) -> this.ejecutarConsulta());
		this.botonCopiar.addActionListener((ActionEvent e) -> this.copiarResultados());
		this.botonCerrar.addActionListener((ActionEvent e) -> this.dispose());
		this.panelBotones.add(this.botonEjecutar);
		this.panelBotones.add(this.botonCopiar);
		this.panelBotones.add(this.botonCerrar);

		this.panelRaiz.add(this.panelCabecera, BorderLayout.NORTH);
		this.panelRaiz.add(this.panelTrabajo, BorderLayout.CENTER);
		this.panelRaiz.add(this.panelBotones, BorderLayout.SOUTH);
		this.add(this.panelRaiz, BorderLayout.CENTER);
		// Must run last: applying the first query writes into campoOperacion, areaConsulta,
		// areaVariables and checkEditorAvanzado, all created above.
		this.cargarTiposConsulta();
	}

	/**
	 * Crea el panel con el selector de operaciones y la casilla de editor avanzado.
	 * @return panel con controles principales
	 */
	private JPanel crearPanelControles() {
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 6);
		gbc.anchor = GridBagConstraints.WEST;
		this.etiquetaTipoConsulta = new JLabel(MonitorDePID.idioma.neoforgeWaifuTipoConsulta());
		this.comboConsulta = new JComboBox<String>();
		this.comboConsulta.setPreferredSize(new Dimension(260, 30));
		// The checkbox starts from the persisted option value.
		this.checkEditorAvanzado = new JCheckBox(MonitorDePID.idioma.neoforgeWaifuMostrarEditorAvanzado(), this.mostrarEditorAvanzado.obtener());

		gbc.gridx = 0;
		gbc.gridy = 0;
		panel.add(this.etiquetaTipoConsulta, gbc);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(this.comboConsulta, gbc);
		gbc.gridx = 2;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		panel.add(this.checkEditorAvanzado, gbc);

		this.comboConsulta.addActionListener((ActionEvent e) -> {
			// Skips events fired while cargarTiposConsulta refills the combo; addItem on an empty
			// combo selects and fires for the first item.
			if (!this.actualizandoControles) {
				this.aplicarConsultaSeleccionada();
			}
		});
		this.checkEditorAvanzado.addActionListener((ActionEvent e) -> {
			try {
				// A failed save is only logged; the editor visibility still follows the checkbox.
				this.mostrarEditorAvanzado.escribir(this.checkEditorAvanzado.isSelected());
			} catch (Exception ex) {
				CrashDetectorLogger.logException(ex);
			}
			this.actualizarVisibilidadEditor();
		});
		return panel;
	}

	/**
	 * Crea el editor avanzado con nombre de operacion y consulta GraphQL.
	 * @return panel con editor avanzado
	 */
	private JPanel crearPanelConsultaAvanzada() {
		final JPanel panel = new JPanel(new BorderLayout(4, 4));
		final JPanel filaOperacion = new JPanel(new BorderLayout(6, 0));
		this.etiquetaOperacion = new JLabel(MonitorDePID.idioma.neoforgeWaifuNombreOperacion());
		this.campoOperacion = new JTextField();
		filaOperacion.add(this.etiquetaOperacion, BorderLayout.WEST);
		filaOperacion.add(this.campoOperacion, BorderLayout.CENTER);

		this.etiquetaConsulta = new JLabel(MonitorDePID.idioma.neoforgeWaifuConsultaGraphql());
		this.areaConsulta = new JTextArea(12, 50);
		// No wrapping keeps GraphQL lines intact; long lines scroll horizontally instead.
		this.areaConsulta.setLineWrap(false);
		this.scrollConsulta = new JScrollPane(this.areaConsulta);
		
		final JPanel contenido = new JPanel(new BorderLayout(4, 4));
		contenido.add(this.etiquetaConsulta, BorderLayout.NORTH);
		contenido.add(this.scrollConsulta, BorderLayout.CENTER);
		panel.add(filaOperacion, BorderLayout.NORTH);
		panel.add(contenido, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Carga las consultas predefinidas desde el registro GraphQL.
	 */
	private void cargarTiposConsulta() {
		// Suppresses the combo listener during the refill; finally resets it even if loading
		// throws, and the query is then applied once explicitly.
		this.actualizandoControles = true;
		try {
			this.comboConsulta.removeAllItems();
			for (String id : ConsultasWaifu.ids()) {
				this.comboConsulta.addItem(id);
			}
			// With no ids the combo stays empty and aplicarConsultaSeleccionada returns on the
			// null selection.
			if (this.comboConsulta.getItemCount() > 0) {
				this.comboConsulta.setSelectedIndex(0);
			}
		} finally {
			this.actualizandoControles = false;
		}
		this.aplicarConsultaSeleccionada();
		this.actualizarVisibilidadEditor();
	}

	/**
	 * Aplica la consulta predefinida seleccionada al editor.
	 */
	public void aplicarConsultaSeleccionada() {
		final String id = (String) this.comboConsulta.getSelectedItem();
		if (id == null) {
			return;
		}

		final ConsultasWaifu.ConsultaPredefinida consulta = ConsultasWaifu.obtener(id);
		if (consulta == null) {
			return;
		}

		// rawGraphQL keeps whatever is already in the editor and only forces the advanced editor
		// on; setSelected fires no action event, so the saved option is not written.
		if (!"rawGraphQL".equals(id)) {
			this.campoOperacion.setText(consulta.nombreOperacion);
			this.areaConsulta.setText(consulta.graphql);
			this.areaVariables.setText(consulta.variablesEjemplo);
			this.areaConsulta.setCaretPosition(0);
			this.areaVariables.setCaretPosition(0);
		} else {
			this.checkEditorAvanzado.setSelected(true);
		}
		this.actualizarVisibilidadEditor();
	}

	/**
	 * Muestra el editor avanzado cuando esta habilitado o cuando se eligio consulta libre.
	 */
	private void actualizarVisibilidadEditor() {
		// Null checks let this run before the controls are built.
		boolean mostrar = this.checkEditorAvanzado != null && this.checkEditorAvanzado.isSelected();
		// rawGraphQL shows the editor even when the checkbox is off.
		if (this.comboConsulta != null && "rawGraphQL".equals(this.comboConsulta.getSelectedItem())) {
			mostrar = true;
		}
		if (this.panelConsultaAvanzada != null) {
			this.panelConsultaAvanzada.setVisible(mostrar);
			// Revalidate so the layout gives or takes back the panel's space.
			this.panelConsultaAvanzada.revalidate();
		}
	}

	/**
	 * Ejecuta la consulta GraphQL seleccionada en segundo plano.
	 */
	public void ejecutarConsulta() {
		// The texts are read here on the event thread; the worker receives only these strings and
		// never touches the components.
		final String consulta = this.areaConsulta.getText();
		final String operacion = this.campoOperacion.getText();
		final String variables = this.areaVariables.getText();
		// Queries that fail the read-only check are never sent to ejecutarConsultaGraphQL.
		if (!WaifuAPI.esConsultaGraphQLSoloLectura(consulta)) {
			this.areaResultados.setText(MonitorDePID.idioma.neoforgeWaifuSoloLectura());
			this.areaResultados.setCaretPosition(0);
			return;
		}
		// Stays disabled until done, so only one query runs at a time from this window.
		this.botonEjecutar.setEnabled(false);
		final SwingWorker<String, Void> trabajador = new SwingWorker<String, Void>() {
			@Override
			protected String doInBackground() throws Exception {
				return WaifuAPI.ejecutarConsultaGraphQL(consulta, operacion, variables);
			}

			@Override
			protected void done() {
				try {
					// done runs on the event thread; get rethrows any failure from doInBackground
					// wrapped in an ExecutionException.
					NeoForgeWaifuGUI.this.areaResultados.setText(this.get());
					NeoForgeWaifuGUI.this.areaResultados.setCaretPosition(0);
				} catch (Exception ex) {
					// Unwrap so the original error, not the wrapper, is shown and logged.
					final Throwable causa = ex.getCause() == null ? ex : ex.getCause();
					NeoForgeWaifuGUI.this.areaResultados.setText(MonitorDePID.idioma.error() + ": " + causa.getMessage());
					CrashDetectorLogger.logException(causa);
				} finally {
					NeoForgeWaifuGUI.this.botonEjecutar.setEnabled(true);
				}
			}
		};
		trabajador.execute();
	}

	/**
	 * Copia el texto visible de resultados al portapapeles.
	 */
	public void copiarResultados() {
		try {
			final StringSelection seleccion = new StringSelection(this.areaResultados.getText());
			// The system clipboard may be unavailable or held by another program; any failure is
			// only logged.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(seleccion, null);
		} catch (Exception ex) {
			CrashDetectorLogger.logException(ex);
		}
	}

	/**
	 * Crea el panel visual de la mascota.
	 * @return panel de la mascota
	 */
	protected abstract JPanel crearPanelMascota();

	/**
	 * Aplica la apariencia visual de la ventana.
	 */
	protected abstract void aplicarApariencia();

	@Override
	public void recargarApariencia() {
		// Reapply the subclass appearance, then repaint so it becomes visible.
		this.aplicarApariencia();
		this.repaint();
	}

	@Override
	public List<ElementoConfig> obtenerElementosConfigs() {
		final List<ElementoConfig> elementos = new ArrayList<ElementoConfig>();
		// The advanced-editor option is the only setting this window exposes.
		elementos.add(this.mostrarEditorAvanzado);
		return elementos;
	}
}
