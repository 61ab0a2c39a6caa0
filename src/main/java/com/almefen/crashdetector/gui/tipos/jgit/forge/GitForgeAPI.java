/*
 * Contract for a git forge: an id, a display name, a default URL, and repository creation from a
 * config that may throw any exception.
 */
package com.almefen.crashdetector.gui.tipos.jgit.forge;

public interface GitForgeAPI {

	String id();

	String nombreParaMostrar();

	String urlPorDefecto();

	ResultadoCrearRepositorio crearRepositorio(ConfigCrearRepositorio config) throws Exception;
}
