package bb.gui.company;

import bb.common.Constant;
import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Opens the import of one kind of data from a file. The kind is an entity name such as "Part",
 * "BOM" or "CVAddress"; "CVAddress@C" names the address type after the "@" (C, V or D for customers, vendors or departments). The
 * import screen is the class Import&lt;entity&gt;FromFileUI in the tools.importdata package of the
 * running application, built with the type when one is given.
 */
public class CompanySettingHomePageImportDataPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	private String entity;

	private String type = null;

	public CompanySettingHomePageImportDataPane(String importDataEntity)
	{
		// The button text key drops every "@": "CVAddress@C" reads
		// "CompanySettingHomePageImportDataPane.CVAddressC".
		super(CompanySettingsUtil.getString("CompanySettingHomePageImportDataPane." + importDataEntity.replaceAll("@", "")));
		// Only the first "@" splits the name: "CVAddress@C" gives entity "CVAddress" and the
		// customer type.
		int at = importDataEntity.indexOf('@');
		if (at >= 0)
		{
			entity = importDataEntity.substring(0, at);
			type = toAddressType(importDataEntity.substring(at + 1));
		}
		else
		{
			entity = importDataEntity;
		}
	}

	/**
	 * The address type of a one-letter suffix: C, V or D.
	 */
	private static String toAddressType(String suffix)
	{
		if ("C".equalsIgnoreCase(suffix))
			return Constant.CVAddressType.CUSTOMER;
		if ("V".equalsIgnoreCase(suffix))
			return Constant.CVAddressType.VENDOR;
		if ("D".equalsIgnoreCase(suffix))
			return Constant.CVAddressType.DEPARTMENT;
		// Any other suffix is passed on unchanged as the type.
		return suffix;
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// For "Part" this is the main package followed by
		// ".tools.importdata.ImportPartFromFileUI".
		String className = AbstractMainUI.getInstance().getGUIMainPackage() + ".tools.importdata.Import" + entity + "FromFileUI";
		Class clazz;
		try
		{
			clazz = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class only tells the user. Any other reflection failure, such as no
			// constructor taking one String, becomes a ServerActionException.
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePageImportDataPane.NotAvailable", entity));
			return null;
		}
		try
		{
			if (type == null)
				return (ClientUI) clazz.newInstance();
			return (ClientUI) clazz.getConstructor(new Class[] { String.class }).newInstance(new Object[] { type });
		}
		catch (Exception e)
		{
			throw new ServerActionException(e);
		}
	}
}
