/*
 * Looks up one project by its typed ID and opens a CustomerInstructionUI filled with it, or shows
 * a not-found message.
 */
package bb.gui.sales.project;

import bb.common.CustomerInstructionVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.control.CustomerInstructionUI;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Home page look up of a project by its ID; opens its detail screen (projects are kept as
 * customer instructions).
 */
public class SalesOrderHomePageLookupProjectPane extends HomePageSingleTextFieldSearchPane {

	public SalesOrderHomePageLookupProjectPane() {
		super(SalesUtil.getString("SalesOrderHomePageLookupProjectPane.2LookupProject"));
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// The ID is trimmed and upper-cased, so " p7 " is looked up as "P7" and named that way in
		// the message.
		String project = input.trim().toUpperCase();
		CustomerInstructionVO vo = SalesServerActionManager.getInstance().getProjectByID(project);
		if (vo == null) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesOrderHomePageLookupProjectPane.NotExist", project));
			// After the message, a miss returns null instead of a screen.
			return null;
		}
		CustomerInstructionUI ui = new CustomerInstructionUI(this);
		ui.setVO(vo);
		return ui;
	}
}
