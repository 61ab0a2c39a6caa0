/*
 * Raises a warning-level check once, on the first scanned line that contains a fixed marker
 * string. Fast-match events are passed straight to the line check. On a hit, the line check
 * registers the line with the console, builds an HTML message from localized text and sets the
 * activated flag. After that it ignores every later line. The state belongs to each instance, so
 * nueva gives a fresh one.
 */
package com.almefen.crashdetector.analizador.general;

import com.almefen.crashdetector.Consola;
import com.almefen.crashdetector.MonitorDePID;
import com.almefen.crashdetector.analizador.Criticalidad;
import com.almefen.crashdetector.analizador.QuickFix;
import com.almefen.crashdetector.analizador.Verificaciones;
import com.almefen.crashdetector.analizador.rapido.EventoDeCoincidencia;
import com.almefen.crashdetector.gui.tipos.docs.Documento;
import com.almefen.crashdetector.pruebas.ProbadoPor;

@ProbadoPor(
		valor = "com.almefen.crashdetector.pruebas.PruebaEjemplosDeVerificaciones",
		nota = "Cubre el disparador y la criticalidad ADVERTENCIA explicita")
public class EjemploAdvertenciaDePrueba implements Verificaciones {

	/**
	 * Marker substring used both by the fast pre-filter and by the contains test below.
	 */
	private static final String PATRON = "CRASHDETECTOR_EJEMPLO_ADVERTENCIA";

	private boolean activado;
	/**
	 * Stays empty until the first match fills it.
	 */
	private String mensaje = "";

	@Override
	public String[] patronesRapidos() {
		return new String[] { PATRON };
	}

	@Override
	public void verificarCoincidencia(EventoDeCoincidencia evento) {
		// A null event or null line is dropped without any matching.
		if (evento != null && evento.linea != null) {
			verificarPorLinea(evento.consola, evento.linea, evento.numeroDeLinea);
		}
	}

	@Override
	public void verificarPorLinea(Consola consola, String linea, int numero_de_linea) {
		// Once activated, later matches are ignored, so only the first matching line is reported.
		if (activado || linea == null || !linea.contains(PATRON)) {
			return;
		}
		// Without a console, the message is still built and the check still activates.
		if (consola != null) {
			consola.agregarErrorALectador(numero_de_linea, this);
		}
		mensaje = "<b>" + MonitorDePID.idioma.ejemploAdvertenciaTitulo() + "</b>" + "<br>"
				+ MonitorDePID.idioma.ejemploAdvertenciaDetalle() + "<br>"
				+ MonitorDePID.idioma.advertencia();
		activado = true;
	}

	@Override
	public Verificaciones nueva() {
		return new EjemploAdvertenciaDePrueba();
	}

	@Override
	public boolean activado() {
		return activado;
	}

	@Override
	public float prioridad() {
		// Fixed at -1001, one below the error example's -1000.
		return -1001;
	}

	@Override
	public String mensaje() {
		return mensaje;
	}

	@Override
	public String nombre() {
		return MonitorDePID.idioma.ejemploAdvertenciaTitulo();
	}

	@Override
	public QuickFix solucion() {
		return QuickFix.NINGUN;
	}

	@Override
	public Criticalidad nivel_de_criticalidad() {
		return Criticalidad.ADVERTENCIA;
	}

	@Override
	public String id() {
		return "ejemplo_advertencia_prueba";
	}

	@Override
	public Documento docs() {
		return Documento.NINGUN;
	}
}
