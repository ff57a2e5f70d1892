/*
 * Builds the permission home page with one tab. Its first group gets the list-all pane and then
 * the search-by-ID pane, and the page title comes from the security resource bundle.
 */
package bb.app.lite2.security.permission;

import bb.gui.base.BaseHomePage;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

public class PermissionHomePage extends BaseHomePage {
	public PermissionHomePage() {
		super(1);
		HomePageGroupPane gp = super.getTabPane(0).getGroupPane(0);
		{
			JPanel dp = new PermissionHomePageAllSearchPane();
			gp.addSearchPane(dp);
		}
		{
			JPanel jp = new PermissionHomePageSearchPane();
			gp.addSearchPane(jp);
		}

		super.setTitle(SecurityUtil.getString("PermissionHomePage.PermissionBox"));

	}
}
