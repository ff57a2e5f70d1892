/*
 * Global AWT key listener that acts while the selected tab of the POS window's tabbed pane is a
 * PosMainPane. It maps Shift shortcuts to actions: C clicks the cash register button, T the return
 * button, R the report button, and E switches the main UI.
 */
package pos.swing;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import pos.POSMainUI;
import pos.PosMainPane;

public class PosModelKeyListener implements AWTEventListener {
	public void eventDispatched(AWTEvent event) {
		if (POSMainUI.isInstanced()) {
			JTabbedPane tab = POSMainUI.getInstance().getTabbedPane();
			// Looked up for every dispatched event, before the event type is checked.
			final Component com = tab.getSelectedComponent();
			if (com instanceof PosMainPane) {
				final PosMainPane posMainPane = (PosMainPane) com;

				if (event instanceof KeyEvent) {
					KeyEvent e = (KeyEvent) event;
					if (e.getID() == KeyEvent.KEY_PRESSED) {
						int onmask = KeyEvent.SHIFT_DOWN_MASK;
						// Only the Shift bit is required. Shift+Ctrl+C also has SHIFT_DOWN_MASK
						// set, so it still fires.
						if ((e.getModifiersEx() & (onmask)) == onmask) {
							if (e.getKeyCode() == KeyEvent.VK_C) {
								// Queued with invokeLater so the click happens after this key
								// event finishes dispatching.
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										posMainPane.getCashRegisterButton().doClick();
									}
								});
							}

							if (e.getKeyCode() == KeyEvent.VK_T) {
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

							if (e.getKeyCode() == KeyEvent.VK_E) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										POSMainUI main = (POSMainUI) POSMainUI.getInstance();
										main.switchMainUI();									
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
