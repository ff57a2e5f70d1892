/*
 * A single-row home-page search that looks up an address ID of one type and opens its detail
 * window. The button label comes from getButtonText, which depends on a company setting.
 * getSearchResultUI runs the server query in a DetailThread for a CVAddressDetailUI obtained from
 * CVAddressActionManager.
 */
package bb.app.lite2.addr;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressUIVO;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.DetailThread;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

public class CVAddressHomePageLookupSearchPane extends HomePageSingleRowSearchPane{

	private boolean qualityEditable = false;
	/**
	 * Customer unless a constructor sets another type; it is used both for the pick pane and for
	 * the lookup.
	 */
	private String type = Constant.CVAddressType.CUSTOMER;
	
	public CVAddressHomePageLookupSearchPane(){
		this(false);
	}
	
	public CVAddressHomePageLookupSearchPane(boolean qualityEditable) {
		this(qualityEditable, Constant.CVAddressType.CUSTOMER);
	}

	public CVAddressHomePageLookupSearchPane(String type) {
		super(new AddressBrowserPickPane(true, false, type),getButtonText(type));
		this.type = type;
	}
	
	public CVAddressHomePageLookupSearchPane(boolean qualityEditable, String type) {
		super(new AddressBrowserPickPane(true, false, type),getButtonText(type));
		this.qualityEditable = qualityEditable;
		this.type = type;
	}

	/**
	 * The entered ID is upper-cased, so "ab1" is looked up as "AB1". An empty entry shows a
	 * message instead. It always returns null; the detail window is handed to DetailThread, whose
	 * queryFromServer yields null when no address is found.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException{
		String text = ((AddressBrowserPickPane) getComponent()).getText().toUpperCase();
        if (text.equalsIgnoreCase("")) {
            CommonUI.showMessage(this, AddressUtil.getString("CVAddressHomePageLookupSearchPane.IDRequired"));
            return null;
        }
        CVAddressDetailUI ui = (CVAddressDetailUI)CVAddressActionManager.getAddressUI(this, type);
        new DetailThread(this, ui) {
            public Object queryFromServer() throws ServerActionException {
            	CustomerVendorAddressVO vo = CVAddressActionManager.getAddressVO(parent, type, text);
            	if(vo == null) {
            		return null;
            	}else {
            		return new CVAddressUIVO(vo, qualityEditable);
            	}
            }
        }.execute();
        return null;
	}
	
	/**
	 * Shows type-specific labels only when isSeparateCVAddress is true. In that case any type
	 * other than customer or vendor gets the department label; otherwise one shared label is used.
	 */
	static String getButtonText(String type){
		if (CompanySettingsUtil.isSeparateCVAddress(null)){
			if(type.equals(Constant.CVAddressType.CUSTOMER)){
	    		return AddressUtil.getString("CVAddressHomePageLookupSearchPane.2LookupCustomer");
	    	} else if(type.equals(Constant.CVAddressType.VENDOR)){
	    		return AddressUtil.getString("CVAddressHomePageLookupSearchPane.2LookupVendor");
	    	}else{
	    		return AddressUtil.getString("CVAddressHomePageLookupSearchPane.2LookupDepartment");
	    	}
		}else{
    		return AddressUtil.getString("CVAddressHomePageLookupSearchPane.2LookupCVAddress");
		}
	}

}
