/*
 * Lists inactive addresses of one address type whose ID matches the typed search text, and lets
 * the user reactivate a selected row. Each search builds a fresh CVAddressListUI subclass whose
 * query, count, table and header all branch on the pane's type and on the company's
 * separate-address setting. Every result UI shares the pane's single active button, and each new
 * UI swaps its own listener in place of the previous one.
 */
package bb.app.lite2.addr.customer;

import bb.app.lite2.addr.CVAddressListUI;
import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant.CVAddressType;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.CVAddressListUITableAdapter;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

import calralia.table.TTable;

/**
 * Description: 显示所有无效地址。
 */
public class CVAddressHomePageAllInactiveSearchPane extends HomePageSingleTextFieldSearchPane {

	/**
	 * Holds CUSTOMER, VENDOR, ALL or another type; any value other than CUSTOMER, VENDOR or ALL
	 * goes down the department branches.
	 */
	private String type = CVAddressType.CUSTOMER;
	
	public CVAddressHomePageAllInactiveSearchPane() {
		this(CVAddressType.CUSTOMER);
	}
	
	public CVAddressHomePageAllInactiveSearchPane(String type) {
		// The button text is computed from the argument, not the field, because the field is
		// assigned only after super returns.
		super(getButtonText(type), true);
		this.type = type;
	}
	
	 Icon ActiveIcon = IconStore.RESET_ICON;	
	 /**
	  * The button is created once per pane and added to every result UI; each search result UI
	  * replaces the action listener of the previous one on the same button.
	  */
	 protected JButton active = new ListUIOperationButton(
			ActiveIcon,
			AddressUtil.getString("CustomerVendorAddressInfoVO.Active")); //$NON-NLS-1$

	/**
	 * The listener the most recent result UI attached to active, kept so the next UI can remove
	 * it.
	 */
	private ActionListener activeListener;

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// Copied into a final local so the anonymous list UI can capture the search text.
		final String str = input;
		// Read once per search and used by queryFromServer and getTotalCount; activeAction and
		// createTable check the setting again each time they run.
		final boolean separate = CompanySettingsUtil.isSeparateCVAddress(this);
		CVAddressListUI ui = new CVAddressListUI(false, this.type) {
			{
				// Removes the quick search and adds the shared active button.
				getOperationPane().deleteQuickSearchPane();
				getOperationPane().add(CVAddressHomePageAllInactiveSearchPane.this.active);
				// Hides the inherited inActive component, since every listed row is already
				// inactive.
				inActive.setVisible(false);
				CVAddressHomePageAllInactiveSearchPane.this.active.setToolTipText(AddressUtil.getString("CVAddressUI.ActivethisID"));
				// The button starts disabled; the table adapter added next is handed this UI and
				// the button.
				CVAddressHomePageAllInactiveSearchPane.this.active.setEnabled(false);

				getTable().addTableListener(new CVAddressListUITableAdapter(
					this,CVAddressHomePageAllInactiveSearchPane.this.active));
				// Without this removal, one click would also run activeAction on every earlier
				// result UI.
				if (CVAddressHomePageAllInactiveSearchPane.this.activeListener != null) {
					CVAddressHomePageAllInactiveSearchPane.this.active.removeActionListener(CVAddressHomePageAllInactiveSearchPane.this.activeListener);
				}
				CVAddressHomePageAllInactiveSearchPane.this.activeListener = new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						activeAction();
					}
					
				};
				CVAddressHomePageAllInactiveSearchPane.this.active.addActionListener(CVAddressHomePageAllInactiveSearchPane.this.activeListener);
			}
			// Toggles the deleted flag of the single selected address.
			public void activeAction(){
				Object vo = null;
				// Acts only when exactly one row is selected; otherwise vo stays null, the
				// instanceof check fails and nothing is sent.
				if (getTable().getSelectedRowCount() == 1) {
					if (getTable() instanceof HyperElementTable) {
						vo = getTable().getDataBox().getSelectionModel().lastElement().getUserObject(); 
					} else if ((Object) getTable() instanceof HyperTTreeTable) {
						vo = ((HyperTTreeTable) (Object) getTable()).getDataBox().getSelectionModel().lastElement().getUserObject(); 
					} else {
						// For a plain table the selected row is a Vector whose last cell holds the
						// value object.
						Vector currentRow = (Vector) getTable()
							.getTableModel().getSelectedRows().get(0);
						vo = currentRow.get(currentRow.size() - 1);
					}
				}
				if (vo instanceof CustomerVendorAddressInfoVO) {
					CustomerVendorAddressInfoVO info = 
								(CustomerVendorAddressInfoVO) vo;
					try {
						// Sends the negated deleted flag, so a deleted address becomes active:
						// per-type update when addresses are kept separate and type is not ALL,
						// the combined customer/vendor update otherwise.
						if(CompanySettingsUtil.isSeparateCVAddress(this) && !CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.ALL)){							
							if (CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.CUSTOMER)){
								AddressServerActionManager.getInstance().updateCustomerDeletedFlag(info.getId(),!info.isDeleted());
							}else if (CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.VENDOR)){
								AddressServerActionManager.getInstance().updateVendorDeletedFlag(info.getId(),!info.isDeleted());
							}else{
								AddressServerActionManager.getInstance().updateDepartmentDeletedFlag(info.getId(),!info.isDeleted());
							}
						}else{
							AddressServerActionManager.getInstance().updateCustomerVendorDeletedFlag(info.getId(), !info.isDeleted());
						}						
						// Re-queries the list after a successful update; a server error is shown
						// instead and skips the refresh.
						refresh();
					} catch (ServerActionException e) {
						ClientUtil
								.showException(
										this,e);
					}
				}
			}
			protected AbstractActionManager createActionManager() {
				return new CVAddressActionManager(this) {
					// Adding is turned off in this list of inactive addresses.
					protected boolean isAddable() {
						return false;
					}
				};
			}
			public Collection queryFromServer(
					int firstIndex, int length) throws ServerActionException {	
				// Returns one page of deleted records matching the ID text, starting at firstIndex
				// with at most length rows.
				if (separate && !CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.ALL)){					
					if(CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.CUSTOMER)){
						return AddressServerActionManager.getInstance().
							findDeletedCustomersById(str, firstIndex, length);
					}else if(CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.VENDOR)){
						return AddressServerActionManager.getInstance().
							findDeletedVendorsById(str, firstIndex, length);						
					}else{
						return AddressServerActionManager.getInstance().
							findDeletedDepartmentsById(str, firstIndex, length);
					}
				}else{					
					return AddressServerActionManager.getInstance().
						findDeletedCustomerVendorAddressesById(str, firstIndex, length);					
				}
			}
			public int getTotalCount() throws ServerActionException {
				// Must follow the same branches as queryFromServer so the total agrees with the
				// pages returned.
				if (separate && !CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.ALL)){	
					if(CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.CUSTOMER)){
						return AddressServerActionManager.getInstance().
							getDeletedCustomersCountById(str);
					}else if(CVAddressHomePageAllInactiveSearchPane.this.type.equals(CVAddressType.VENDOR)){					
						return AddressServerActionManager.getInstance().
							getDeletedVendorsCountById(str);
					}else{
						return AddressServerActionManager.getInstance().
							getDeletedDepartmentsCountById(str);
					}
				}else{
					return AddressServerActionManager.getInstance().
						getDeletedCustomerVendorAddressesByIdCount(str);					
				}
			}
			protected TTable createTable() {
				TTable table = null;
				// With separate addresses the table is a HyperElementTable registered with the
				// attributes for this pane's type; otherwise the superclass table is used.
				if (CompanySettingsUtil.isSeparateCVAddress(this)){
					table = new HyperElementTable();
					((HyperElementTable) table).registerElementClassAttributes(createCustomerVendorAttribute(CVAddressHomePageAllInactiveSearchPane.this.type));
					((HyperElementTable) table).initExtendColumn();
					return table;
				}
				table = super.createTable();
				return table;
			}
			public String getHeaderTitle() {
				// The header reuses the same localized text as the pane's button.
				return  CVAddressHomePageAllInactiveSearchPane.getButtonText(CVAddressHomePageAllInactiveSearchPane.this.type);
			}
		};
		return ui;
	}

	private static final String getButtonText( final String type){
		// With separate addresses the key gets a type suffix, e.g. type VENDOR gives key
		// CVAddressHomePageAllInactiveSearchPane.InactiveVendor.
		return getButtonText(type,"CVAddressHomePageAllInactiveSearchPane.Inactive"); //$NON-NLS-1$
	}
	
	public static final String getButtonText(final String type,String label){
		// Any type other than CUSTOMER or VENDOR, ALL included, gets the Department suffix;
		// without separate addresses the key is used unchanged.
		if (CompanySettingsUtil.isSeparateCVAddress(null)) {			
			if (type.equals(CVAddressType.CUSTOMER)) {
				label += "Customer";
			} else if (type.equals(CVAddressType.VENDOR)) {					
				label += "Vendor";						
			} else {
				label += "Department";
			}
			return AddressUtil.getString(label);
		} else {
			return AddressUtil.getString(label);
		}
	}
}
