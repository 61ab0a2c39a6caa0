/*
 * Reports an error-level check the first time a line holds a fixed marker. Fast matches are
 * forwarded to the line check. On the first hit it registers the line with the console if one is
 * given, builds a localized HTML message and sets the activated flag. Every later line is then
 * ignored. The state belongs to each instance, so each scan needs a fresh object from nueva.
 */
package com.almefen.crashdetector.analizador.general;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.analizador.QuickFix;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;
import com.almefen.crashdetector.pruebas.ProbadoPor;

/**
 * Verificacion minima de ejemplo usada por la suite de pruebas para probar el
 * disparador rapido (patronesRapidos) y la API de extension via Verificaciones.
 */
@ProbadoPor(
		valor = "com.almefen.crashdetector.pruebas.PruebaEjemplosDeVerificaciones",
		nota = "Cubre el disparador y la criticalidad ERROR predeterminada")
public class EjemploErrorDePrueba implements Verificaciones {

	/**
	 * Marker substring used by the fast pre-filter and by the contains test below.
	 */
	private static final String PATRON = "CRASHDETECTOR_EJEMPLO_ERROR";

	private boolean activado;
	private String mensaje = "";

	@Override
	public String[] patronesRapidos() {
		return new String[] { PATRON };
	}

	@Override
	public void verificarCoincidencia(EventoDeCoincidencia evento) {
		// Null events or null lines are dropped before any matching.
		if (evento != null && evento.linea != null) {
			verificarPorLinea(evento.consola, evento.linea, evento.numeroDeLinea);
		}
	}

	@Override
	public void verificarPorLinea(Consola consola, String linea, int numero_de_linea) {
		if (activado || linea == null || !linea.contains(PATRON)) {
			return;
		}
		// Criticalidad por defecto: no se sobrescribe nivel_de_criticalidad().
		if (consola != null) {
			consola.agregarErrorALectador(numero_de_linea, this);
		}
		// Title, detail and error label are joined with br tags into one HTML string, which is
		// read later through mensaje().
		mensaje = "<b>" + MonitorDePID.idioma.ejemploErrorTitulo() + "</b>" + "<br>"
				+ MonitorDePID.idioma.ejemploErrorDetalle() + "<br>"
				+ MonitorDePID.idioma.error();
		activado = true;
	}

	@Override
	public Verificaciones nueva() {
		return new EjemploErrorDePrueba();
	}

	@Override
	public boolean activado() {
		return activado;
	}

	@Override
	public float prioridad() {
		// Fixed at -1000, one above the warning example's -1001.
		return -1000;
	}

	@Override
	public String mensaje() {
		return mensaje;
	}

	@Override
	public String nombre() {
		return MonitorDePID.idioma.ejemploErrorTitulo();
	}

	@Override
	public QuickFix solucion() {
		return QuickFix.NINGUN;
	}

	@Override
	public String id() {
		// Fixed identifier, unlike nombre, which follows the active language.
		return "ejemplo_error_prueba";
	}

	@Override
	public Documento docs() {
		return Documento.NINGUN;
	}
}
