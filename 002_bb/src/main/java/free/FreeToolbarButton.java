/*
 * Sets up each constructor the same way through init, so a button is flat, never takes focus, and
 * is drawn only on rollover.
 */
package free;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat button of the tool bar.
 */
public class FreeToolbarButton extends JButton {

	public FreeToolbarButton() {
		init();
	}

	public FreeToolbarButton(Icon icon) {
		super(icon);
		init();
	}

	public FreeToolbarButton(String text, Icon icon) {
		super(text, icon);
		init();
	}

	private void init() {
		setFont(FreeUtil.getFont12Plain());
		setFocusable(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setRolloverEnabled(true);
		setMargin(new Insets(2, 4, 2, 4));
	}
}
