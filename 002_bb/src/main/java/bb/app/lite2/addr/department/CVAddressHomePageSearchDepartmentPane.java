/*
 * Home-page search pane for department addresses: an address-ID picker and a name field feed a
 * paged department list that is built when a search runs. The list reads its two filter values,
 * asks the address server for one page at a time and for a total count using the same filters, and
 * picks its table type from the company's separate-address setting.
 */
package bb.app.lite2.addr.department;

import bb.app.lite2.addr.CVAddressListUI;
import bb.app.lite2.swing.renderer.CVAddressQualityEditableRenderer;
import bb.common.Constant.CVAddressType;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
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

public class CVAddressHomePageSearchDepartmentPane extends HomePageMultiRowSearchPane {
	
	public CVAddressHomePageSearchDepartmentPane(){
		super(new String[] {AddressUtil.getString("CVAddressHomePageSearchPane.AddressID"), AddressUtil.getString("CVAddressHomePageSearchPane.Name")},
			  new JComponent[]{new AddressBrowserPickPane(true, false, CVAddressType.DEPARTMENT), new JTextField()}, 
			   AddressUtil.getString("CVAddressHomePageSearchDepartmentPane.2SearchDepartment"));
	}
	
	public ClientUI getSearchResultUI() throws ServerActionException{
		CVAddressListUI listUI = new CVAddressListUI(false, CVAddressType.DEPARTMENT){
			// The cast accepts a String or null; any other value type throws ClassCastException.
			private String getAddressID(){
				return (String)this.getValue(0);
			}
			private String getCVName(){
				return (String)this.getValue(1);
			}
			
			// Fetches at most length rows starting at firstIndex; getTotalCount passes the same ID
			// and name, so the page range and the total agree.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException{
				return AddressServerActionManager.getInstance().findDepartmentsList(getAddressID(), getCVName(), firstIndex, length);
			}
			public int getTotalCount() throws ServerActionException{
		    	return AddressServerActionManager.getInstance().getDepartmentsListCount(getAddressID(), getCVName());
		    }
		    public String getHeaderTitle(){
		    	return AddressUtil.getString("CVAddressHomePageSearchDepartmentPane.2SearchDepartment");
		    }
		    protected TTable createTable(){
		    	TTable table = null;
		    	// Either branch yields a table whose column 0 then gets the quality renderer; null
		    	// is passed as its QualityEditable source here, while the vendor pane passes
		    	// itself.
		    	if(CompanySettingsUtil.isSeparateCVAddress(this)){
		    		table = new HyperElementTable();
		    		((HyperElementTable)table).registerElementClassAttributes(this.createCustomerVendorAttribute(CVAddressType.DEPARTMENT));
		    		((HyperElementTable)table).initExtendColumn();
		    	}else{
		    		table = super.createTable();
		    	}
		    	table.getColumnByIndex(0).setCellRenderer(new CVAddressQualityEditableRenderer(null, CVAddressType.DEPARTMENT));
		        return table;
		    }
		};
		return listUI;
	}
}
