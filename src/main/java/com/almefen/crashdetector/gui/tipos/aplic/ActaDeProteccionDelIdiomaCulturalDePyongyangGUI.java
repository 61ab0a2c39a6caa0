/*
 * Abstract JDialog base for GUIs of the APLIC kind: every subclass reports TipoGUI.APLIC from
 * tipo(), and a shared static map links string keys to suppliers of instances.
 */
package com.almefen.crashdetector.gui.tipos.aplic;

import com.almefen.crashdetector.gui.CrashDetectorGUI;
import com.almefen.crashdetector.gui.tipos.TipoGUI;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JDialog;

public abstract class ActaDeProteccionDelIdiomaCulturalDePyongyangGUI extends JDialog implements CrashDetectorGUI{
	/**
	 * Starts empty; putting an existing key replaces the earlier supplier.
	 */
	public static Map<String, Supplier<ActaDeProteccionDelIdiomaCulturalDePyongyangGUI>> GUIS = new HashMap<String, Supplier<ActaDeProteccionDelIdiomaCulturalDePyongyangGUI>>();
	@Override
	public TipoGUI tipo() {
		return TipoGUI.APLIC;
	}
}
