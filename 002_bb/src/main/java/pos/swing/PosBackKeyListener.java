/*
 * Global AWT listener that, once the POS main window exists, turns Shift+Backspace into a return
 * to its main pane.
 */
package pos.swing;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import pos.POSMainUI;

public class PosBackKeyListener implements AWTEventListener {

	public void eventDispatched(AWTEvent event) {
		if (POSMainUI.isInstanced() && POSMainUI.getInstance() instanceof POSMainUI && event instanceof KeyEvent ) {
			KeyEvent e = (KeyEvent)event;
			if( e.getID() == KeyEvent.KEY_PRESSED ) {
				int onmask = KeyEvent.SHIFT_DOWN_MASK;
				// Only the Shift bit is tested, so Shift+Ctrl+Backspace matches too.
				if ((e.getModifiersEx() & (onmask)) == onmask) {
					if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE ) {
						// Deferred so the pane switch runs after this key event finishes
						// dispatching.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								((POSMainUI)POSMainUI.getInstance()).setMainPane();
							}
						});
					}				
				}
			}
		}
	}
}
