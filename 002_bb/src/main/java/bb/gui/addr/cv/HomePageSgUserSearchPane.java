/*
 * Reads a customer ID from an AddressBrowserPickPane limited to customer addresses and a user name
 * from a text field, then builds a paged list of SgClientProgramUserVO from the sales server
 * filtered by both and by the portal type given at construction. The inputs are read once when a
 * search runs, so the list pages through that search even if the fields are edited afterwards.
 */
package bb.gui.addr.cv;

import bb.common.Constant;
import bb.common.SgClientProgramUserVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the users of the SG (customer service) or DG (distributor) portal, by the
 * start of their customer ID and of their user name; both may be left empty.
 */
public class HomePageSgUserSearchPane extends HomePageMultiRowSearchPane {

	/**
	 * The portal of the users searched: Constant.SGType.C or D.
	 */
	private String type = Constant.SGType.C;

	/**
	 * Labels and components are parallel arrays: index 0 is the customer pick pane and index 1 the
	 * user name field, matching the casts in getSearchResultUI; reordering one means reordering
	 * the other.
	 */
	public HomePageSgUserSearchPane(String type) {
		super(new String[] { SalesUtil.getString("SgUser.CustomerID"), SalesUtil.getString("SgUser.UserName") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new JTextField() },
				SalesUtil.getString("HomePageSgUserSearchPane.2Search"));
		// Replaces the default C with whatever value was passed, null included.
		this.type = type;
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// Read into final locals once per search; the anonymous list captures these values, so
		// each page and the count use the same filters.
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText().trim();
		final String userName = ((JTextField) getInputComponent(1)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Rows and count take the same three filters, so the total the list pages by
				// matches the rows it gets.
				return SalesServerActionManager.getInstance().findSGClientProgramUsers(customerId, userName, type, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGClientProgramUsersCount(customerId, userName, type);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("HomePageSgUserSearchPane.Title");
			}

			protected Class getVOClass() {
				return SgClientProgramUserVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Eight columns under the inherited prefix; only the customer ID and type columns
				// use the centered renderer.
				attributes.add(HyperElementTable.createClientProperty(prefix + "userName", SalesUtil.getString("SgUser.UserName")));
				attributes.add(HyperElementTable.createClientProperty(prefix + "custID", SalesUtil.getString("SgUser.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "fullName", SalesUtil.getString("SgUser.FullName")));
				attributes.add(HyperElementTable.createClientProperty(prefix + "userEmail", SalesUtil.getString("SgUser.Email")));
				attributes.add(HyperElementTable.createClientProperty(prefix + "phone", SalesUtil.getString("SgUser.Phone")));
				attributes.add(HyperElementTable.createClientProperty(prefix + "mobile", SalesUtil.getString("SgUser.Mobile")));
				attributes.add(HyperElementTable.createClientProperty(prefix + "fax", SalesUtil.getString("SgUser.Fax")));
				attributes.add(HyperElementTable.createClientProperty(prefix + "type", SalesUtil.getString("SgUser.Type"), false, new CenteredRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Uses the same key as getHeaderTitle, so the tab title and the list header read alike.
		ui.setTitle(SalesUtil.getString("HomePageSgUserSearchPane.Title"));
		return ui;
	}
}
