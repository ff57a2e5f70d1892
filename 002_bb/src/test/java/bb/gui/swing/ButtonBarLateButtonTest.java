package bb.gui.swing;

import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The PO detail's bar (PurchaseOrderUI): the Cancel button that its record adds once the window
 * shows is laid out at once, by the layout the bar asks Swing for (no resize needed).
 */
public class ButtonBarLateButtonTest {

	@Test
	public void buttonAddedToAShownBarIsLaidOut() throws Exception {
		final List<JComponent> asked = new ArrayList<JComponent>();
		// The manager records who asks for revalidation instead of queuing it, so the test can
		// validate synchronously.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public synchronized void addInvalidComponent(JComponent c) {
				asked.add(c);
			}
		});
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JPanel window = new JPanel(new BorderLayout());
					ButtonPane bar = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(window);
					window.add(bar, BorderLayout.SOUTH);
					window.setSize(1600, 600);
					// This makes the panel displayable, as a shown window is.
					window.addNotify(); // shown: its tree lays out when validated
					window.validate();
					// After this, only the requests caused by adding the button remain.
					asked.clear();
					JButton cancel = new BB2UIButton("Cancel");
					bar.getLeftButtonPane().add(cancel);
					// as the repaint manager lays out what it was asked for
					for (int i = 0; i < asked.size(); i++) {
						Container root = asked.get(i);
						while (!root.isValidateRoot() && root.getParent() != null)
							root = root.getParent();
						root.validate();
					}
					assertTrue(cancel.getWidth() > 0);
					assertTrue(cancel.getY() + cancel.getHeight() <= bar.getLeftButtonPane().getHeight());
				}
			});
		} finally {
			// null lets Swing create its default manager again, so other tests don't keep the
			// recorder.
			RepaintManager.setCurrentManager(null);
		}
	}
}
