package com.almefen.crashdetector.analizador.rapido.motor;

/**
 * Estrategia intercambiable para buscar un byte dentro de un arreglo de bytes.
 */
public interface MotorBusquedaBytes {

	/**
	 * Busca el byte <b>buscado</b> en <b>datos</b> a partir de <b>desde</b>, sin pasar de <b>limite</b>.
	 */
	public int buscar(byte[] datos, int desde, int limite, byte buscado, int[] acumulador,
			int salto_restante);

	/** Nombre del motor. */
	public String nombre();
}
