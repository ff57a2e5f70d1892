package bb.gui;

import bb.gui.swing.RefreshAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Helpers that act on a window or a whole panel of components.
 */
public class WindowUtil {

	public static void setupWindow(Container container) {
		ClientUtil.setupWindow(container);
	}

	/**
	 * Gives the component (and the viewport of a scroll pane) the background of the screens.
	 */
	public static void setBackground(JComponent c) {
		c.setBackground(ColorStore.BACKGROUND_ALL_UI);
		if (c instanceof JScrollPane) {
			((JScrollPane) c).getViewport().setBackground(ColorStore.BACKGROUND_ALL_UI);
		}
	}

	/**
	 * Colours the container and the panels in it, leaving input fields as they are.
	 */
	public static void setBackgroundColor(Container container, Color color) {
		container.setBackground(color);
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			// Only panels are walked into. Other containers, such as scroll panes, keep their
			// colour along with everything inside them.
			if (children[i] instanceof JPanel) {
				setBackgroundColor((Container) children[i], color);
			}
		}
	}

	/**
	 * A table shown with its header but without a scroll pane, as for a totals row under a list.
	 */
	public static JPanel getPanelfromTable(JTable table) {
		JPanel panel = new JPanel(new BorderLayout());
		// BorderLayout keeps the header above the rows. Outside a scroll pane, JTable does not
		// show its header by itself.
		panel.add(table.getTableHeader(), BorderLayout.NORTH);
		panel.add(table, BorderLayout.CENTER);
		return panel;
	}

	public static void setRequestFocus(final JComponent c) {
		// Runs later on the event thread, after events already queued, such as those showing the
		// window.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				c.requestFocusInWindow();
			}
		});
	}

	/**
	 * Makes every input field of the container editable or read-only.
	 */
	public static void setEditable(Container container, boolean editable) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			// Text components and combo boxes are not walked into. Combo boxes are disabled
			// instead, since they are not made read-only here.
			if (children[i] instanceof JTextComponent) {
				((JTextComponent) children[i]).setEditable(editable);
			} else if (children[i] instanceof JComboBox) {
				children[i].setEnabled(editable);
			} else if (children[i] instanceof Container) {
				setEditable((Container) children[i], editable);
			}
		}
	}

	public static void invokeRefresh(Component parent, RefreshAction action) {
		ClientUtil.invokeRefresh(parent, action);
	}

	/**
	 * Scrolls the scroll pane around the component so that the component shows.
	 */
	public static void setComponentVisableInScrollPane(final JComponent c) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				c.scrollRectToVisible(c.getBounds(null));
				if (c.getParent() instanceof JComponent) {
					((JComponent) c.getParent()).scrollRectToVisible(c.getBounds());
				}
			}
		});
	}

	/**
	 * The nearest parent of the component that is of the given class.
	 */
	public static Component findComponentInParent(Component c, Class clazz) {
		// Null when no ancestor has that class. The search starts at the parent, so the component
		// itself is never returned.
		return SwingUtilities.getAncestorOfClass(clazz, c);
	}
}
