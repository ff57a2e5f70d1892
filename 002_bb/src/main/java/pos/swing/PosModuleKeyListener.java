/*
 * Global AWT key listener that acts only while isBB2Showing() is false and the POS window's
 * current pane is a PosMainPane. It turns Shift shortcuts into actions: C clicks cash register, M
 * return, R report and E closing entry, and B switches the main UI.
 */
package pos.swing;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import pos.POSMainUI;
import pos.PosMainPane;

public class PosModuleKeyListener implements AWTEventListener {

	public void eventDispatched(AWTEvent event) {
		if (POSMainUI.isInstanced() && POSMainUI.getInstance() instanceof POSMainUI && !((POSMainUI) POSMainUI.getInstance()).isBB2Showing()) {
			// Reads getCurrentPane rather than the selected tab of a tabbed pane.
			Component com = ((POSMainUI) POSMainUI.getInstance()).getCurrentPane();
			if (com instanceof PosMainPane) {
				final PosMainPane posMainPane = (PosMainPane) com;
				if (event instanceof KeyEvent) {
					KeyEvent e = (KeyEvent) event;
					if (e.getID() == KeyEvent.KEY_PRESSED) {
						int onmask = KeyEvent.SHIFT_DOWN_MASK;
						// Extra modifiers do not block a match, because only the Shift bit is
						// tested.
						if ((e.getModifiersEx() & (onmask)) == onmask) {
							if (e.getKeyCode() == KeyEvent.VK_C) {
								// Each action is queued with invokeLater so it runs after this key
								// event is done.
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										posMainPane.getCashRegisterButton().doClick();
									}
								});
							}
							if (e.getKeyCode() == KeyEvent.VK_M) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										posMainPane.getReturnButton().doClick();
									}
								});
							}
							if (e.getKeyCode() == KeyEvent.VK_R) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										posMainPane.getReportButton().doClick();
									}
								});
							}

							if (e.getKeyCode() == KeyEvent.VK_B) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										POSMainUI main = (POSMainUI) POSMainUI.getInstance();
										main.switchMainUI();									
									}
								});
							}
							// Here Shift+E clicks the closing entry button, whereas
							// PosModelKeyListener uses it to switch the UI.
							if (e.getKeyCode() == KeyEvent.VK_E) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										posMainPane.getClosingEntry().doClick();
									}
								});
							}
						}
					}
				}
			}
		}
	}
}
