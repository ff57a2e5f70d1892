/*
 * Builds the result list of the buyer code search from the text of the single field. An anonymous
 * AbstractListUI carries the typed text, captured as a final parameter, into its count, its page
 * query and its header title. It lays out four columns over BB2Node rows and gets a delete action
 * that removes a buyer code on the server by its code. The list is titled after it is built and
 * handed back to the home page.
 */
package bb.gui.company;

import bb.common.BuyerCodeVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the buyer codes like the text typed (all of them when it is empty), with their buyers and departments.
 */
public class AllBuyerCodeLikeSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public AllBuyerCodeLikeSearchPane()
	{
		super(CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.SearchButton"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			// Hands the list's firstIndex and maxLength to the server unchanged, with the typed
			// text, so the server decides which rows make up the window.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return CompanySettingServerActionManager.getInstance().findBuyerCodeLike(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// Counts with the same text as the page query, so that both work on the same set
				// of buyer codes.
				return CompanySettingServerActionManager.getInstance().getBuyerCodeLikeCount(input);
			}

			public String getHeaderTitle()
			{
				// The typed text fills the argument of the header text.
				return CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.HeaderTitle", input);
			}

			protected Class getVOClass()
			{
				return BuyerCodeVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// Columns appear in the order they are added: code (centred), description, buyer
				// name, department. Description is the column marked to take extra width.
				attributes.add(HyperElementTable.createClientProperty("bb2.buyerCode", CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.BuyerCode"), false, new CenteredRenderer()));
				attribute = HyperElementTable.createClientProperty("bb2.description", CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.Description"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.buyerName", CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.BuyerName"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.department", CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.Department"), false));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this)
				{
					protected boolean isDeletable()
					{
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// The cast relies on every row being a BuyerCodeVO, the class getVOClass
						// names. Only the code is sent to the server, and a ServerActionException
						// goes up to the caller of deleteVO.
						CompanySettingServerActionManager.getInstance().deleteBuyerCode(((BuyerCodeVO) vo).getBuyerCode());
					}
};
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.Title"));
		return ui;
	}
}
