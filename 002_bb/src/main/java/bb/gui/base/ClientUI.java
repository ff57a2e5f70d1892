package bb.gui.base;

import bb.gui.AbstractMainUI;
import bb.gui.main.MainTabCloseListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A screen of the client: a panel that the main window shows in a tab (or a dialog shows as its
 * content), with a title, and told when its tab closes.
 */
public class ClientUI extends JPanel {

	private String title = "";

	private Icon icon = null;

	private List<MainTabCloseListener> tabCloseListeners = new ArrayList<MainTabCloseListener>();

	public ClientUI() {
		super(new BorderLayout());
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title of the screen, and of the tab or window that shows it.
	 */
	public void setTitle(String title) {
		this.title = title == null ? "" : title;
		if (AbstractMainUI.isInstanced() && AbstractMainUI.getInstance().isShowing(this)) {
			AbstractMainUI.getInstance().updateTabTitle(this);
		} else {
			Window window = SwingUtilities.getWindowAncestor(this);
			if (window instanceof Dialog && ((Dialog) window).getTitle() != null) {
				((Dialog) window).setTitle(this.title);
			} else if (window instanceof Frame && window != AbstractMainUI.getInstance()) {
				((Frame) window).setTitle(this.title);
			}
		}
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * A message about the shown record, or null.
	 */
	public String getMessage() {
		return null;
	}

	/**
	 * The component that shows getMessage over the main window while this screen is shown, or
	 * null.
	 */
	public JComponent getMessageComponennt() {
		return null;
	}

	/**
	 * Whether the user may close the tab of this screen.
	 */
	public boolean isCloseable() {
		return true;
	}

	public void addTabCloseListener(MainTabCloseListener listener) {
		tabCloseListeners.add(listener);
	}

	public void removeTabCloseListener(MainTabCloseListener listener) {
		tabCloseListeners.remove(listener);
	}

	/**
	 * False when the screen may not close now: it is not closeable, or a listener keeps it open.
	 */
	public boolean fireTabClosing() {
		if (!isCloseable()) {
			return false;
		}
		for (int i = 0; i < tabCloseListeners.size(); i++) {
			if (!tabCloseListeners.get(i).tabClosing()) {
				return false;
			}
		}
		return true;
	}

	public void fireTabClosed() {
		for (int i = 0; i < tabCloseListeners.size(); i++) {
			tabCloseListeners.get(i).tabClosed();
		}
	}

	/**
	 * Shows the screen in a tab of the main window.
	 */
	public void setVisible() {
		AbstractMainUI.getInstance().showTab(this);
	}

	/**
	 * Closes the screen: its tab in the main window, or the dialog that shows it.
	 */
	public void dispose() {
		if (AbstractMainUI.isInstanced() && AbstractMainUI.getInstance().isShowing(this)) {
			AbstractMainUI.getInstance().removeTab(this);
			return;
		}
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null && window != AbstractMainUI.getInstance()) {
			window.dispose();
		}
	}
}
