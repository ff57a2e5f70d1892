/*
 * Shows the logo from the company settings, or the bundled logo.png when there is none or it can't
 * be read. reLoad fetches it again and scales it down to the menu bar height.
 */
package free;

import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * The company's logo at the right of the menu bar; reLoad shows the logo again after the company
 * settings changed it.
 */
public class FreeMainUILogo extends JLabel {

	private static final Logger logger = Logger.getLogger(FreeMainUILogo.class);

	public FreeMainUILogo() {
		setHorizontalAlignment(SwingConstants.RIGHT);
		reLoad();
	}

	public void reLoad() {
		ImageIcon icon = null;
		try {
			// A failed server call or a null or empty logo leaves icon null, and the fallback
			// below takes over.
			byte[] logo = CompanySettingServerActionManager.getInstance().getCompanySettings().getLogo();
			if (logo != null && logo.length > 0) {
				icon = new ImageIcon(logo);
			}
		} catch (Exception ex) {
			logger.warn("can't read the company logo", ex);
		}
		if (icon == null || icon.getImage() == null) {
			icon = FreeUtil.getImageIcon("logo.png");
		}
		// Only images taller than 24 points (scaled by DPI) shrink, keeping the aspect ratio: at a
		// scale of 1.0, a 200x48 logo becomes 100x24. Shorter images keep their size.
		int height = (int) (24 * bb.gui.ClientConst.DPI_SCALE);
		if (icon.getImage() != null && icon.getIconHeight() > height) {
			int width = icon.getIconWidth() * height / icon.getIconHeight();
			icon = new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
		}
		setIcon(icon);
	}
}
