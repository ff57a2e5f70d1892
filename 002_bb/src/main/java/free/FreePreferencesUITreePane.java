/*
 * Edits one client property. The box starts checked only when the saved value is exactly "true",
 * and apply writes it back as "true" or "false".
 */
package free;

import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PreferencesPane;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Whether the main tree folds away once a screen is opened from it.
 */
public class FreePreferencesUITreePane extends JPanel implements PreferencesPane {

	private JCheckBox cbPopupTree = new JCheckBox(GeneralUtil.getString("FreePreferencesUITreePane.PopupMainTree"));

	public FreePreferencesUITreePane() {
		super(new FlowLayout(FlowLayout.LEFT));
		add(cbPopupTree);
		cbPopupTree.setSelected("true".equals(ClientUtil.loadClientProperty(MainUI.POPUP_MAIN_TREE)));
	}

	public boolean apply() {
		ClientUtil.saveClientProperty(MainUI.POPUP_MAIN_TREE, String.valueOf(cbPopupTree.isSelected()));
		return true;
	}

	/**
	 * Only the box is cleared; the saved value changes when apply runs.
	 */
	public void reset() {
		cbPopupTree.setSelected(false);
	}
}
