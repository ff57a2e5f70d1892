package free;

import java.awt.Dimension;

/**
 * A low menu bar for windows without the main tree.
 */
public class FreeShrinkMenuBar extends FreeMenuBar {

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// The height is capped at 24 pixels scaled for the screen; a lower preferred height is
		// kept as it is.
		return new Dimension(size.width, Math.min(size.height, (int) (24 * bb.gui.ClientConst.DPI_SCALE)));
	}
}
