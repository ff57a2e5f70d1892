package bb.gui.company.printlogo;

import bb.common.PrintLogoVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the logos printed on reports, labels and detail prints.
 */
public class AllPrintLogoSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public AllPrintLogoSearchPane()
	{
		super(CompanySettingsUtil.getString("AllPrintLogoSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return CompanySettingServerActionManager.getInstance().findAllPrintLogo(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return CompanySettingServerActionManager.getInstance().getAllPrintLogoCount();
			}

			public String getHeaderTitle()
			{
				return CompanySettingsUtil.getString("AllPrintLogoSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return PrintLogoVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				attribute = HyperElementTable.createClientProperty("bb2.logoName", CompanySettingsUtil.getString("AllPrintLogoSearchPane.LogoName"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.extension", CompanySettingsUtil.getString("AllPrintLogoSearchPane.Extension"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.length", CompanySettingsUtil.getString("AllPrintLogoSearchPane.Length"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", CompanySettingsUtil.getString("AllPrintLogoSearchPane.LastChangeDate"), false, new DateRenderer()));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this)
				{};
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("AllPrintLogoSearchPane.Title"));
		return ui;
	}
}
