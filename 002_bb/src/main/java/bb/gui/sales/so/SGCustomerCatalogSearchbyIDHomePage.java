package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SGCustomerCatalogPK;
import bb.common.SGCustomerCatalogVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

/**
 * Home page entry of the sales catalog of a customer that adds a part to it: the customer ID and
 * the part number; the home page shows its button as an add button.
 */
public class SGCustomerCatalogSearchbyIDHomePage extends HomePageMultiRowSearchPane {

	public SGCustomerCatalogSearchbyIDHomePage() {
		super(new String[] { SalesUtil.getString("SGPartCatalog.CustomerID"), SalesUtil.getString("SGPartCatalog.PartNumber") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new PartNumberBrowsePane() },
				SalesUtil.getString("SGCustomerCatalogSearchbyIDHomePage.2AddPartToCustomerCatalog"));
	}

	/**
	 * Adds the part to the customer's catalog; no screen opens.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		String customer = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		// Only the part number is trimmed here; the customer ID relies on the field trim above.
		String part = ((PartNumberBrowsePane) getInputComponent(1)).getText().trim();
		if (customer == null || customer.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SGCustomerCatalog.MissingCustomerID"));
			return null;
		}
		// Both values are required; nothing reaches the server otherwise.
		if (part.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesOrderHomePageByPNSearchPane.MissingPartNumber"));
			return null;
		}
		// The VO carries only its key of customer and part number; no other field is set.
		SGCustomerCatalogPK pk = new SGCustomerCatalogPK();
		pk.setCustomer(customer);
		pk.setPartNumber(part);
		SGCustomerCatalogVO vo = new SGCustomerCatalogVO();
		vo.setPk(pk);
		// A ServerActionException leaves this method here, so the success message is shown only
		// after the add.
		SalesServerActionManager.getInstance().addSGCustomerCatalog(vo);
		CommonUI.showSuccess(this);
		// Null opens no result screen.
		return null;
	}
}
