/*
 * Home-page search pane for vendor addresses: an address-ID picker and a name field feed a paged
 * vendor list that is built when a search runs. The list chooses between the separate and combined
 * vendor queries once, when it is created, and uses that choice for both the page call and the
 * count call so they match. The pane's qualityEditable flag goes to the list directly, and it
 * reaches the first column's renderer through the pane itself acting as the QualityEditable.
 */
package bb.app.lite2.addr.vendor;

import bb.app.lite2.addr.CVAddressListUI;
import bb.app.lite2.swing.renderer.CVAddressQualityEditableRenderer;
import bb.common.Constant.CVAddressType;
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

public class VendorHomePageSearchPane extends HomePageMultiRowSearchPane implements QualityEditable{
	
	/**
	 * Set only by a constructor; it stays false unless the one-argument constructor is given true.
	 */
	private boolean qualityEditable = false;
	public VendorHomePageSearchPane(){
		this(false);
	}
	public VendorHomePageSearchPane(boolean qualityEditable){
		super(new String[] {AddressUtil.getString("CVAddressHomePageSearchPane.AddressID"), AddressUtil.getString("CVAddressHomePageSearchPane.Name")},
			  new JComponent[]{new AddressBrowserPickPane(true, false, CVAddressType.VENDOR), new JTextField()}, 
			  AddressUtil.getString("VendorHomePageSearchPane.SearchVendorAdress"));
		this.qualityEditable = qualityEditable;
	}
	public ClientUI getSearchResultUI() throws ServerActionException{
		CVAddressListUI ui = new CVAddressListUI(qualityEditable, CVAddressType.VENDOR){
			// Read once when this list is created, so a later change to the company setting does
			// not switch the query methods; createTable checks the setting again on its own.
			boolean separate = CompanySettingsUtil.isSeparateCVAddress(this);
			{
				// Runs after the field initializer above, because Java runs instance initializers
				// in source order once the superclass constructor returns.
				getOperationPane().deleteQuickSearchPane();
			}
			private String getAddressID(){
				return (String)this.getValue(0);
			}
			private String getCVName(){
				return (String)this.getValue(1);
			}
			private String getVendorType(){
				return "";
			}
			private String getVendorCategory(){
				return "";
			}
			private String getCriticalLevel(){
				return "";
			}
			private String getQualityStatus(){
				return "";
			}
			// Both branches send the same eight arguments, and getTotalCount branches on the same
			// flag with the same filters, so the total counts the same set the pages come from.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException{
				if(separate){
					return AddressServerActionManager.getInstance().findVendorsListForSeparate(getAddressID(), getCVName(), getVendorType(), getVendorCategory(), getCriticalLevel(), getQualityStatus(), firstIndex, length);
				}else{
					return AddressServerActionManager.getInstance().findVendorsList(getAddressID(), getCVName(), getVendorType(), getVendorCategory(), getCriticalLevel(), getQualityStatus(), firstIndex, length);
				}
			}
			public int getTotalCount() throws ServerActionException{
				if(separate){
					return AddressServerActionManager.getInstance().getVendorsListForSeparateCount(getAddressID(), getCVName(), getVendorType(), getVendorCategory(), getCriticalLevel(), getQualityStatus());
				}else{
					return AddressServerActionManager.getInstance().getVendorsListCount(getAddressID(), getCVName(), getVendorType(), getVendorCategory(), getCriticalLevel(), getQualityStatus());
				}
		    }
			// Ignores searchText and returns the same title as getHeaderTitle.
			public String getQuickSearchTitle(String searchText){
			    return AddressUtil.getString("CVAddressHomePageSearchPane.SearchVendorAdress");
			}
		    public String getHeaderTitle(){
		    	return AddressUtil.getString("CVAddressHomePageSearchPane.SearchVendorAdress");
		    }
		    protected TTable createTable(){
		    	TTable table = null;
		    	if(CompanySettingsUtil.isSeparateCVAddress(this)){
		    		table = new HyperElementTable();
		    		((HyperElementTable)table).registerElementClassAttributes(this.createCustomerVendorAttribute(CVAddressType.VENDOR));
		    		((HyperElementTable)table).initExtendColumn();
		    	}else{
		    		table = super.createTable();
		    	}
		    	// Passes the outer pane rather than this list, so the renderer's isQualityEditable
		    	// call returns the flag given to the pane's constructor.
		    	table.getColumnByIndex(0).setCellRenderer(new CVAddressQualityEditableRenderer(VendorHomePageSearchPane.this, CVAddressType.VENDOR));
		        return table;
		    }
		};
		return ui;
	}
	public boolean isQualityEditable() {
		return qualityEditable;
	}
}
