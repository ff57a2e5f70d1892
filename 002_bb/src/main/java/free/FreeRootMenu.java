/*
 * Sets a top-level menu's font, padding and transparency, and keeps it at least 22 points tall,
 * scaled by DPI.
 */
package free;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JMenu;

/**
 * A menu of the menu bar's top row.
 */
public class FreeRootMenu extends JMenu {

	public FreeRootMenu() {
		this("");
	}

	public FreeRootMenu(String text) {
		super(text);
		setFont(FreeUtil.getFont12Plain());
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		setOpaque(false);
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Only the height is raised; the width stays what Swing computes.
		return new Dimension(size.width, Math.max(size.height, (int) (22 * bb.gui.ClientConst.DPI_SCALE)));
	}
}
