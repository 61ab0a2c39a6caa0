/*
 * Interface extending CrashDetectorGUI that only redeclares init(), adding no members of its own.
 */
package com.almefen.crashdetector.gui.elementos;

import com.almefen.crashdetector.gui.CrashDetectorGUI;

public interface BotonDeBarraLateralDerecha extends CrashDetectorGUI{

		@Override
		void init();

}
