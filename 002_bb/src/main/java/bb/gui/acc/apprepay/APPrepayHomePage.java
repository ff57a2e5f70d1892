/*
 * Builds the accounts-payable prepay home page and opens one prepay record by key. The constructor
 * fills two groups on the first tab with captions and search panes. The static pair fetches the
 * prepay VO from the accounting server, builds its editor by reflection and shows it.
 */
package bb.gui.acc.apprepay;

import bb.common.ApPrepayVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageGroupPane;

import java.awt.Component;
import java.lang.reflect.Method;

public class APPrepayHomePage extends BaseHomePage{

	public APPrepayHomePage() {
		super(2);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(null, AccountingUtil.getString("APHomePage.APPrepay"));
		group.addSearchPane(new APPrepayHomepageLookupPane());
		group.addSearchPane(new APPrepayHomepageByAppSearchPane());

		group.addSearchPane(null, AccountingUtil.getString("APHomePage.APPrepayItems"));
		group.addSearchPane(new APPrepayHomepageByAppItemsSearchPane());

		group = getTabPane(0).getGroupPane(1);
		group.addSearchPane(null, AccountingUtil.getString("APHomePage.MakeAPPrepay"));
		group.addSearchPane(new APPrepayHomepageLookupPOWithPrepayWithoutPayable());
		group.addSearchPane(new APPrepayHomePageSearchPOWithPrepayWithoutPayable());

		setTitle(AccountingUtil.getString("APHomePage.APPrepay"));
	}

	public static ClientUI getAPPreapyUI(Component parent, String apPrepay) {
		try {
			// A null VO means the key matched nothing, so the user is told and no UI is built.
			ApPrepayVO vo = AccountingServerActionManager.getInstance().getApPrepayByPK(apPrepay);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}

			AbstractMainUI mainUI = AbstractMainUI.getInstance();
			mainUI.getGUIMainPackage();
			// The editor class name is built from the main UI's GUI package: a package p gives
			// p.acc.apprepay.ApPrepayUI. That class needs a public no-argument constructor and a
			// setVO(ApPrepayVO) declared in the class itself, because getDeclaredMethod skips
			// inherited methods.
			String className = mainUI.getGUIMainPackage() + "." + "acc.apprepay.ApPrepayUI";
			Class clazz = Class.forName(className);
			ClientUI ui = (ClientUI)clazz.newInstance();
			Method m = clazz.getDeclaredMethod("setVO", new Class[]{ApPrepayVO.class});
			m.invoke(ui, new Object[]{vo});

			return ui;
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
		return null;
	}

	public static void showAPPrepay(Component parent, String apPrepay) {
		ClientUI ui = getAPPreapyUI(parent, apPrepay);
		if (ui != null) {
			ui.setVisible();
		}
	}
}
