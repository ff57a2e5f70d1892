package free;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * The text field of the tool bar that the user types a search into.
 */
public class FreeSearchTextField extends JTextField {

	public FreeSearchTextField() {
		super();
		setFont(FreeUtil.getFont12Plain());
		setBorder(BorderFactory.createCompoundBorder(new FreeUnderlineBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		setColumns(12);
	}

	/**
	 * Capping the maximum at the preferred size keeps the tool bar's layout from stretching the
	 * field.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
