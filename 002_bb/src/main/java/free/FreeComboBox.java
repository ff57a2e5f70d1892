/*
 * A JComboBox whose constructors all run init, which removes the border, installs
 * FreeMetalComboBoxUI and sets the font from FreeUtil.getFont12Plain.
 */
package free;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class FreeComboBox extends JComboBox {

	public FreeComboBox() {
		init();
	}

	public FreeComboBox(ComboBoxModel aModel) {
		super(aModel);
		init();
	}

	public FreeComboBox(Object[] items) {
		super(items);
		init();
	}

	public FreeComboBox(Vector<?> items) {
		super(items);
		init();
	}

	private void init() {
		setBorder(null);
		setUI(new FreeMetalComboBoxUI());
		setFont(FreeUtil.getFont12Plain());
	}

	public void paintComponent(Graphics g) {

	}

	/**
	 * Keeps the default width but fixes the height to the UI's background image height.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width, FreeMetalComboBoxUI.BACKGROUND_IMAGE.getHeight(null));
	}

}
