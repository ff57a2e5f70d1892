package bb.gui;

import bb.gui.base.ClientUI;
import bb.gui.base.MessageGlassPane;

import free.FreeToolBar;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * The main window of the client (one per process): it shows each opened screen (ClientUI) in a
 * tab. Main creates it after the login, by the class name the application starts with.
 */
public abstract class AbstractMainUI extends JFrame {

	private static AbstractMainUI instance = null;

	protected AbstractMainUI() {
		// Each new window replaces the static instance. getInstance gives the last one
		// constructed, and null before that or after clearInstance.
		instance = this;
	}

	public static AbstractMainUI getInstance() {
		return instance;
	}

	public static boolean isInstanced() {
		return instance != null;
	}

	protected static void clearInstance() {
		instance = null;
	}

	public abstract JTabbedPane getTabbedPane();

	/**
	 * The tool bar under the menu, or null when the window has none.
	 */
	public FreeToolBar getToolbar() {
		return null;
	}

	/**
	 * Shows the screen in a tab and selects it; a screen already shown is only selected.
	 */
	public void showTab(ClientUI ui) {
		if (ui == null) {
			return;
		}
		JTabbedPane tabs = getTabbedPane();
		// indexOfComponent gives -1 for a screen not in a tab, so a screen already shown is never
		// added twice.
		int index = tabs.indexOfComponent(ui);
		if (index < 0) {
			tabs.addTab(ui.getTitle(), ui.getIcon(), ui);
			// The index is read again after addTab rather than assumed to be the last tab.
			index = tabs.indexOfComponent(ui);
		}
		tabs.setSelectedIndex(index);
		toFront();
		JComponent message = ui.getMessageComponennt();
		if (message != null) {
			// A screen with a message component gets a new glass pane over the whole window,
			// replacing any earlier one.
			setGlassPane(new MessageGlassPane(message));
			getGlassPane().setVisible(true);
		}
	}

	/**
	 * Closes the tab of the screen, unless one of its tab close listeners refuses.
	 */
	public void removeTab(Component ui) {
		JTabbedPane tabs = getTabbedPane();
		int index = tabs.indexOfComponent(ui);
		// A screen without a tab is ignored, and no close listeners run.
		if (index < 0) {
			return;
		}
		// fireTabClosed runs only after the tab is gone. Components that are not ClientUI close
		// without any listener.
		if (ui instanceof ClientUI && !((ClientUI) ui).fireTabClosing()) {
			return;
		}
		tabs.removeTabAt(index);
		if (ui instanceof ClientUI) {
			((ClientUI) ui).fireTabClosed();
		}
	}

	public boolean isShowing(Component ui) {
		return getTabbedPane().indexOfComponent(ui) >= 0;
	}

	/**
	 * Renames the tab of the screen when it changes its title.
	 */
	public void updateTabTitle(ClientUI ui) {
		int index = getTabbedPane().indexOfComponent(ui);
		if (index >= 0) {
			getTabbedPane().setTitleAt(index, ui.getTitle());
		}
	}

	/**
	 * Shows only the parts of the main tree that the user keeps in "My BizBox".
	 */
	public void adjustMyTreeVisible() {
	}

	/**
	 * The package of the application's screens, e.g. "bb.app.lite2".
	 */
	public String getGUIMainPackage() {
		// The base window points at "bb.gui"; application windows return their own package.
		return "bb.gui";
	}

	public String getMainTreeXML() {
		return null;
	}

	public String getMenuBarXML() {
		return null;
	}

	protected String getProductName() {
		return BBConfiguration.getAppName();
	}

	/**
	 * The licence check of the application's edition, run before the window opens; the base
	 * window has none of its own.
	 */
	public void checkLicense() {
	}
}
