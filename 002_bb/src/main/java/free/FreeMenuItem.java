/*
 * Sets the font from FreeUtil.getFont12Plain in each of its three constructors.
 */
package free;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * A menu item in the user's font.
 */
public class FreeMenuItem extends JMenuItem {

	public FreeMenuItem() {
		super();
		setFont(FreeUtil.getFont12Plain());
	}

	public FreeMenuItem(String text) {
		super(text);
		setFont(FreeUtil.getFont12Plain());
	}

	public FreeMenuItem(String text, Icon icon) {
		super(text, icon);
		setFont(FreeUtil.getFont12Plain());
	}
}
