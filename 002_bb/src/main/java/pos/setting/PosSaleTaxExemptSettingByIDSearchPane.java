/*
 * Looks up customer addresses by the ID typed into an address pick pane and opens the
 * tax-exemption settings list with the matches. getSearchResultUI reads the typed text and rejects
 * the configured default customer. It then queries the address server, limited to the customer
 * type or given an empty type depending on the company's separate-address setting. The resulting
 * collection and the typed text go to a new PosSaleTaxExemptSettingPane. getButtonText chooses the
 * search button label from that same setting.
 */
package pos.setting;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.awt.Component;
import java.util.Collection;

import pos.PosUtil;

/**
 * 
 * @Function: 客户税收设定查询面板
 *
 */
public class PosSaleTaxExemptSettingByIDSearchPane extends HomePageSingleRowSearchPane
{

	String type = Constant.CVAddressType.CUSTOMER;
	
	public PosSaleTaxExemptSettingByIDSearchPane()
	{

		// getButtonText gets a null parent because the instance cannot be referenced until the
		// super call returns; the pick pane is fixed to the customer address type.
		super(new AddressBrowserPickPane(true, false, Constant.CVAddressType.CUSTOMER), getButtonText(null, Constant.CVAddressType.CUSTOMER));

	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{

		AddressBrowserPickPane pickPane = (AddressBrowserPickPane) getComponent();

		String input = pickPane.getText();
		
		String customerId = PosUtil.getDefaultCustomerId();
		// The match ignores case and needs both values to be non-empty. For example, a default ID
		// "C001" with input "c001" shows the message and returns null, so no result UI is built.
		if(BB2Util.isNotEmptyString(input) && BB2Util.isNotEmptyString(customerId) && customerId.equalsIgnoreCase(input)){
			ClientUtil.showMessage(this, AddressUtil.getString("CVAddressHomePageByIDSearchPane.DefaultCustomerCannotSetTaxExempt"));
			return null;
		}
		boolean separate = CompanySettingsUtil.isSeparateCVAddress(this);
		Collection<CustomerVendorAddressInfoVO> data = null;
		//选择是客户还是客户/供应商
		if(separate){
			data = AddressServerActionManager.getInstance().findCustomerVendorAddressesById(input, customerId, Constant.CVAddressType.CUSTOMER);
		}else{
			// Without separate customer and vendor addresses, an empty type string is passed in
			// place of CUSTOMER; the default customer ID is passed in both branches.
			data = AddressServerActionManager.getInstance().findCustomerVendorAddressesById(input, customerId, "");
		}
		PosSaleTaxExemptSettingPane ui = new PosSaleTaxExemptSettingPane();
		// The order matters: setVO casts element 0 to the address collection and element 1 to the
		// search ID string.
		ui.setVO(new Object[]{data,input});

		return ui;

	}

	/**
	 * With separate addresses, a non-null type is required: CUSTOMER and VENDOR get their own
	 * labels and any other type gets the department label. Otherwise one combined label is used
	 * whatever the type.
	 */
	static String getButtonText(Component parent, String type)
	{
		if (CompanySettingsUtil.isSeparateCVAddress(parent))
		{
			if (type.equals(Constant.CVAddressType.CUSTOMER))
			{
				return AddressUtil.getString("CVAddressHomePageByIDSearchPane.SearchCustomer");
			}
			else if (type.equals(Constant.CVAddressType.VENDOR))
			{
				return AddressUtil.getString("CVAddressHomePageByIDSearchPane.SearchVendor");
			}
			else
			{
				return AddressUtil.getString("CVAddressHomePageByIDSearchPane.SearchDepartment");
			}

		}
		else
		{
			return AddressUtil.getString("CVAddressHomePageByIDSearchPane.Super");
		}

	}
}
