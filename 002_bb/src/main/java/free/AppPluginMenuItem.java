/*
 * Menu item that, when clicked, builds an instance of a configured class through its no-argument
 * constructor and shows it. A HomePageBaseSearchPane opens in a QuickActionUI dialog, a ClientUI
 * opens as a main-window tab, and a JDialog is made visible. Labels and tooltips can be given as
 * "file:key" pairs that AppI18nHelper resolves. setJars adds semicolon-separated jar URLs to the
 * class path through ClientUtil.
 */
package free;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.textfield.QuickActionUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.net.URL;

import javax.swing.JDialog;

public class AppPluginMenuItem extends FreeMenuItem {

	private String clientUIClassName = null;
	private String jars[] = null;

	public AppPluginMenuItem() {
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showClientUI();
			}
		});
	}

	public void setI18nTextKey(String key) {
		setText(getI18nString(key));
	}

	public void setI18nTooltipKey(String key) {
		setToolTipText(getI18nString(key));
	}

	private String getI18nString(String key) {
		// A key without a colon is used as literal text. "msgs:title" reads key "title" from file
		// "msgs", and anything after a second colon is ignored.
		if (key.indexOf(":") == -1) {
			return key;
		}
		String splits[] = key.split(":");
		String i18nFile = splits[0];
		String i18nKey = splits[1];
		AppI18nHelper i18n = new AppI18nHelper(i18nFile);
		return i18n.getString(i18nKey);
	}

	public String getClientUIClassName() {
		return clientUIClassName;
	}

	public void setClientUIClassName(String clientUIClassName) {
		this.clientUIClassName = clientUIClassName;
	}

	public void setJars(String jarString) {
		if (jarString == null || jarString.trim().isEmpty()) {
			return;
		}
		jars = jarString.split(";");
		// The first bad URL or failed add stops the loop; jars added before it stay on the class
		// path.
		try {
			for (String jar : jars) {
				ClientUtil.addJarToClassPath(new URL(jar));
			}
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	private void showClientUI() {
		if (clientUIClassName != null) {
			try {
				Class clazz = Class.forName(clientUIClassName);
				Constructor con = clazz.getConstructor(new Class[] {});
				Object ui = con.newInstance(new Object[] {});
				// These checks are not exclusive: a pane that is also a ClientUI is shown both in
				// a dialog and as a tab.
				if (ui instanceof HomePageBaseSearchPane) {
					HomePageBaseSearchPane pane = (HomePageBaseSearchPane) ui;
					QuickActionUI dlg = new QuickActionUI(pane);
					dlg.setVisible();
				}
				if (ui instanceof ClientUI) {
					ClientUI clientUI = (ClientUI) ui;
					AbstractMainUI.getInstance().showTab(clientUI);
				} else if (ui instanceof JDialog) {
					JDialog dlg = (JDialog) ui;
					dlg.setVisible(true);
				}
			} catch (Exception ex) {
				ClientUtil.showException(this, ex);
			}
		}
	}

}
