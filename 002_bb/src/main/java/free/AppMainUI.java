/*
 * Sets up the main window as a MainUI without a tree or a root selection on start, with a menu bar
 * that carries the logo at its right. The main method starts the application through
 * Main.launchBizBox with this class's name.
 */
package free;

import bb.gui.Main;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JPanel;

public class AppMainUI extends MainUI {

	public boolean isSelectRootOnStart() {
		return false;
	}

	public boolean isDisplayTree() {
		return false;
	}

	protected FreeMenuBar createMenuBar() {
		FreeMenuBar menubar = new FreeShrinkMenuBar();
		initMenuBar(menubar);
		menubar.add(Box.createGlue());
		FreeMainUILogo label = new FreeMainUILogo();
		JPanel logoPane = new JPanel(new BorderLayout());
		logoPane.setOpaque(false);
		logoPane.add(label, BorderLayout.EAST);
		menubar.setLogoComponent(logoPane);
		menubar.setLbLogo(label);
		return menubar;
	}

	/**
	 * Empty hook for subclasses to add menus before the glue and logo.
	 */
	protected void initMenuBar(FreeMenuBar menubar) {
	}

	public static void main(String args[]) {
		Main.launchBizBox(AppMainUI.class.getName(), args);
	}

	public boolean isNeedSetupDetailUICustomPane() {
		return false;
	}

}
