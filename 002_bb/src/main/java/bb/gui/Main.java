package bb.gui;

import free.LoginUI;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Starts the desktop client: loads its configuration, sets the user's screen scale and look,
 * and shows the login window, which opens the main window of the given class after the login.
 */
public class Main {

	private static final Logger logger = Logger.getLogger(Main.class);

	/**
	 * The configuration used when none is given on the command line.
	 */
	public static final String DEFAULT_CONFIGURATION = "/bb/app/lite2/Config.Properties";

	public static void launchBizBox(String mainUIClassName, String[] args) {
		// Only the first argument is read, as the configuration path. With null or no arguments
		// the default is used.
		launchBizBox(mainUIClassName, args != null && args.length > 0 ? args[0] : DEFAULT_CONFIGURATION);
	}

	public static void launchBizBox(final String mainUIClassName, String configurationPath) {
		try {
			// A configuration that can't load ends the process with status 1, after the error is
			// logged and shown.
			BBConfiguration.load(configurationPath);
		} catch (Exception ex) {
			logger.error("can't load the configuration " + configurationPath, ex);
			CommonUI.showException(null, ex);
			System.exit(1);
		}
		// An unset scale keeps the ClientConst default, and a value that isn't a number is logged
		// and ignored. The scale is set before any window is built, because fonts read DPI_SCALE
		// when they are created.
		String scale = ClientUtil.loadClientProperty(ClientConst.HDSCREENSCALE);
		if (scale != null) {
			try {
				ClientConst.setDPI_SCALE(Float.parseFloat(scale));
			} catch (NumberFormatException ex) {
				logger.warn("bad screen scale " + scale);
			}
		}
		// The look and feel and the login window are set up on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ClientUtil.setupLookAndFeel();
				LoginUI login = LoginUI.getInstance();
				login.setMainUIClassName(mainUIClassName);
				login.setVisible(true);
			}
		});
	}
}
