package bb.gui.base;

import javax.swing.JComboBox;

/**
 * The project an order belongs to, typed in; the empty choice stands for none.
 */
public class ProjectComboBox extends JComboBox {

	public ProjectComboBox() {
		super(new String[] { "" });
		setEditable(true);
	}
}
