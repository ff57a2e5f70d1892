/*
 * Builds the list of payment terms opened from the home page. An anonymous AbstractListUI pages
 * the terms from the server and shows them in five columns over BB2Node rows. Its action manager
 * turns on Add and Edit, which open the same TermAddPane in an AddUI dialog, given the list UI.
 * Add passes no term. Edit passes the selected TermVO and renames the dialog's button to Save.
 */
package bb.gui.company;

import bb.common.TermVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the payment terms of the company: days, discount, the text shown and its alias; Add and
 * Edit open the term's fields (TermAddPane).
 */
public class AllTermSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public AllTermSearchPane()
	{
		super(CompanySettingsUtil.getString("AllTermSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// There is no search text, so every call pages through all terms, with firstIndex
				// and maxLength passed on as the list gives them.
				return CompanySettingServerActionManager.getInstance().findAllTerms(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return CompanySettingServerActionManager.getInstance().getAllTermsCount();
			}

			public String getHeaderTitle()
			{
				return CompanySettingsUtil.getString("AllTermSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return TermVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// The term text is the column marked to take extra width. Days and discount are
				// right-aligned; alias and comments use the plain renderer.
				attribute = HyperElementTable.createClientProperty("bb2.termValue", CompanySettingsUtil.getString("AllTermSearchPane.Term"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.termAlias", CompanySettingsUtil.getString("AllTermSearchPane.Alias"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.days", CompanySettingsUtil.getString("AllTermSearchPane.Days"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.discount", CompanySettingsUtil.getString("AllTermSearchPane.Discount"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.comments", CompanySettingsUtil.getString("AllTermSearchPane.Comments"), false));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this)
				{
					protected boolean isAddable()
					{
						return true;
					}

					protected ClientUI getAddUI()
					{
						// A null TermVO means the pane starts with no term to edit. The list UI
						// from getListUI() goes with it, just as it does for Edit.
						return AddUI.createAddDialog(new TermAddPane(getListUI(), null), CompanySettingsUtil.getString("AllTermSearchPane.AddTerm"));
					}

					protected boolean isUpdateable()
					{
						return true;
					}

					protected ClientUI getEditUI(Object vo)
					{
						// The VO is cast to TermVO, the class getVOClass names. The dialog is the
						// add dialog with only its button text changed to Save, so saving an
						// edited term goes through the same pane as adding a new one.
						AddUI ui = AddUI.createAddDialog(new TermAddPane(getListUI(), (TermVO) vo), CompanySettingsUtil.getString("AllTermSearchPane.EditTerm"));
						ui.getAddButton().setText(CompanySettingsUtil.getString("AllTermSearchPane.Save"));
						return ui;
					}
				};
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("AllTermSearchPane.Title"));
		return ui;
	}
}
