/*
 * Searches customer addresses by address ID and name and shows paged results in a CVAddressListUI.
 * The two search fields are read by index when the server is queried, and the same criteria feed
 * both the page query and the total count. The result table's first column gets a quality-editable
 * renderer bound to this pane.
 */
package bb.app.lite2.addr.customer;

import bb.app.lite2.addr.CVAddressListUI;
import bb.app.lite2.swing.renderer.CVAddressQualityEditableRenderer;
import bb.common.Constant;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.QualityEditable;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.table.TTable;

/**
 * Description: search pane for customer address.
 */
public class CustomerPageSearchPane extends HomePageMultiRowSearchPane implements QualityEditable{

	private boolean qualityEditable = false;
	
	public CustomerPageSearchPane() {
		this(false);
	}
	
	public CustomerPageSearchPane(boolean qualityEditable) {
		// Labels pair with components by position: index 0 is the address ID pick pane, index 1
		// the name text field.
		super(
			new String[] {
				AddressUtil.getString(
					"CVAddressHomePageSearchPane.AddressID"),
				AddressUtil.getString(
					"CVAddressHomePageSearchPane.Name")},
			new JComponent[] {
				new AddressBrowserPickPane(true,false,Constant.CVAddressType.CUSTOMER),
				new JTextField()},
			AddressUtil.getString(
				"CustomerPageSearchPane.SearchCustomerAdress"));
		this.qualityEditable = qualityEditable;	
	}
	
	public ClientUI getSearchResultUI() throws ServerActionException {
		// The constructor's qualityEditable flag is passed on to the list UI.
		CVAddressListUI ui = new CVAddressListUI(qualityEditable) {
			{
				getOperationPane().deleteQuickSearchPane();
			}

			private String getAddressID() {
				// Index 0 is the AddressBrowserPickPane; its value is cast to String.
				return (String) getValue(0);
			}

			private String getCVName() {
				// Index 1 is the name JTextField.
				return (String) getValue(1);
			}

			private String getCustomerType() {
				return ""; //$NON-NLS-1$
			}

			public Collection queryFromServer(
				int firstIndex,
				int length)
				throws ServerActionException {
				// Page and count queries pass the same three arguments, keeping the total
				// consistent with the rows fetched.
				return AddressServerActionManager.getInstance()
					.findCustomersList(
						getAddressID(),
						getCVName(),
						getCustomerType(),
						firstIndex,
						length);
			}

			public int getTotalCount() throws ServerActionException {
				return AddressServerActionManager.getInstance()
					.getCustomersListCount(
						getAddressID(),
						getCVName(),
						getCustomerType());
			}

			public String getQuickSearchTitle(String searchText) {
				return AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerAdress"); //$NON-NLS-1$
			}

			public String getHeaderTitle() {
				return AddressUtil.getString("CVAddressHomePageSearchPane.SearchCustomerAdress"); //$NON-NLS-1$
			}			

			protected TTable createTable() {
				TTable table = null;
				// The separate-address setting picks either a HyperElementTable with customer
				// attributes or the superclass table.
				if (CompanySettingsUtil.isSeparateCVAddress(this)){
					table = new HyperElementTable();
					((HyperElementTable) table).registerElementClassAttributes(createCustomerVendorAttribute(Constant.CVAddressType.CUSTOMER));
					((HyperElementTable) table).initExtendColumn();
				}else{
					table = super.createTable();
				}
				
				// Runs for both table kinds, so column 0 always uses the renderer, which receives
				// this pane as its QualityEditable.
				table.getColumnByIndex(0).setCellRenderer(new CVAddressQualityEditableRenderer(CustomerPageSearchPane.this,Constant.CVAddressType.CUSTOMER));
				return table;
			}			
		};
		return ui;
	}
	/**
	 * @see bb.gui.addr.cv.QualityEditable#isQualityEditable()
	 */
	public boolean isQualityEditable() {
		return false;
	}

}
