package free;

import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.textfield.QuickActionUI;

import java.util.LinkedHashMap;

import javax.swing.JDialog;

/**
 * The operate codes of the main window, registered from the main tree (MainTreeHelper), and what
 * running a code does: a search pane opens as a quick action dialog, a screen (ClientUI) in a tab
 * of the main window, a dialog as itself; an action (Runnable) runs.
 */
public class OperateCodeManager {

	public static LinkedHashMap<String, OperateCode> operateCodeMap = new LinkedHashMap<String, OperateCode>();

	private static OperateCodeManager instance = new OperateCodeManager();

	public static OperateCodeManager getInstance() {
		return instance;
	}

	private OperateCodeManager() {
	}

	public void register(OperateCode code) {
		// Keys are upper-cased codes, so lookups ignore case; registering a code with the same key
		// again replaces the earlier one.
		operateCodeMap.put(code.getCode().toUpperCase(), code);
	}

	public void doAction(String code) throws Exception {
		// The code is trimmed and upper-cased to match the keys put by register; a null code
		// throws here.
		OperateCode operateCode = operateCodeMap.get(code.trim().toUpperCase());
		if (operateCode == null || operateCode.getClassName() == null || operateCode.getClassName().length() == 0) {
			CommonUI.showMessage(AbstractMainUI.getInstance(), GeneralUtil.getString("OperateCodeManager.UnknownCode", code));
			return;
		}
		// A new instance is made on every call, which needs a public no-argument constructor; an
		// instance of none of the kinds below is created and then dropped.
		Object ui = Class.forName(operateCode.getClassName()).newInstance();
		if (ui instanceof HomePageBaseSearchPane) {
			QuickActionUI dialog = new QuickActionUI((HomePageBaseSearchPane) ui);
			dialog.setVisible();
		} else if (ui instanceof ClientUI) {
			AbstractMainUI.getInstance().showTab((ClientUI) ui);
		} else if (ui instanceof JDialog) {
			((JDialog) ui).setVisible(true);
		} else if (ui instanceof Runnable) {
			((Runnable) ui).run();
		}
	}
}
