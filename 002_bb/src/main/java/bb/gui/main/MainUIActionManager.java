package bb.gui.main;

import bb.gui.AbstractMainUI;
import bb.gui.CacheManager;
import bb.gui.CommonUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.FacadeWrapper;

import free.FreePreferencesUI;
import free.LoginUI;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The actions of the main window's system menu (the menu bar XML names them by method).
 */
public class MainUIActionManager {

	private static final Logger logger = Logger.getLogger(MainUIActionManager.class);

	private static boolean confirming;

	/**
	 * Logs out and ends the client, after the user confirms. A call made while the confirm is
	 * showing (a window closed by the caller's dispose) asks nothing more.
	 */
	public static void exitClient() {
		if (confirming) {
			return;
		}
		// The flag is set before the dialog and cleared in finally, so an exception in the dialog
		// cannot block later exits.
		confirming = true;
		int answer;
		try {
			answer = CommonUI.showWarningConfirm(AbstractMainUI.getInstance(), GeneralUtil.getString("MainUIActionManager.ExitConfirm"),
					JOptionPane.YES_NO_OPTION);
		} finally {
			confirming = false;
		}
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		// A failed logout is logged, and the client still exits.
		try {
			FacadeWrapper.getInstance().logout();
		} catch (Exception ex) {
			logger.warn("logout failed", ex);
		}
		System.exit(0);
	}

	/**
	 * Logs out, closes the main window and shows the login window again.
	 */
	public static void logout() {
		try {
			FacadeWrapper.getInstance().logout();
		} catch (Exception ex) {
			logger.warn("logout failed", ex);
		}
		// The cache is cleared so that no cached data is carried into the next login.
		CacheManager.clear();
		// This is guarded so that logout also works when no main window has been made.
		if (AbstractMainUI.isInstanced()) {
			AbstractMainUI.getInstance().dispose();
		}
		LoginUI.getInstance().setVisible(true);
	}

	public static void showPreferences() {
		new FreePreferencesUI(AbstractMainUI.getInstance()).setVisible(true);
	}

	public static void showAbout() {
		new AboutUI(AbstractMainUI.getInstance()).setVisible(true);
	}

	public static void showWhatsNew() {
		CommonUI.showWhatsNewDialog(AbstractMainUI.getInstance());
	}
}
