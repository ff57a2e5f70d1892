package free;

import java.awt.Image;

import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * The look of FreeComboBox: a combo box drawn on the background image of the frame.
 */
public class FreeMetalComboBoxUI extends MetalComboBoxUI {

	public static final Image BACKGROUND_IMAGE = FreeUtil.getImage("combobox_background.png");

	public void paint(java.awt.Graphics g, javax.swing.JComponent c) {
		// The image is stretched over the whole component before the usual Metal painting draws on
		// top. Without the image, it is the plain Metal look.
		if (BACKGROUND_IMAGE != null) {
			g.drawImage(BACKGROUND_IMAGE, 0, 0, c.getWidth(), c.getHeight(), null);
		}
		super.paint(g, c);
	}
}
