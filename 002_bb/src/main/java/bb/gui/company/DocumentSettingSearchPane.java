/*
 * Home-page search entry whose result is a paged list of every document-storage setting. The
 * anonymous AbstractListUI fetches one page at a time through findAllMiscDocumentSettings, using a
 * start index and a length, and asks getAllMiscDocumentSettingsCount for the total. Rows appear in
 * a read-only table built in createTable, and a DefaultActionManager with no overrides supplies
 * the actions.
 */
package bb.gui.company;

import bb.common.MiscDocumentSettingVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists where the documents of each type are kept: on an FTP server (address, port, user, folder) or in a local folder.
 */
public class DocumentSettingSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public DocumentSettingSearchPane()
	{
		// The button text uses its own resource key, separate from the header title and the window
		// title set below.
		super(CompanySettingsUtil.getString("DocumentSettingSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// firstIndex and maxLength come from the list UI and are passed to the server
				// unchanged.
				return CompanySettingServerActionManager.getInstance().findAllMiscDocumentSettings(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// Must count the same records that queryFromServer pages through, or the page
				// count will not match the rows.
				return CompanySettingServerActionManager.getInstance().getAllMiscDocumentSettingsCount();
			}

			public String getHeaderTitle()
			{
				return CompanySettingsUtil.getString("DocumentSettingSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return MiscDocumentSettingVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// All seven columns are read-only. The saveToFtp column uses BooleanRenderer, only
				// the FTP path column may take extra width, and no password column is defined.
				attributes.add(HyperElementTable.createClientProperty("bb2.documentType", CompanySettingsUtil.getString("DocumentSettingSearchPane.DocumentType"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.saveToFtp", CompanySettingsUtil.getString("DocumentSettingSearchPane.SaveToFtp"), false, new BooleanRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.serverIp", CompanySettingsUtil.getString("DocumentSettingSearchPane.Server"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.serverPort", CompanySettingsUtil.getString("DocumentSettingSearchPane.Port"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.userName", CompanySettingsUtil.getString("DocumentSettingSearchPane.UserName"), false));
				attribute = HyperElementTable.createClientProperty("bb2.ftpPath", CompanySettingsUtil.getString("DocumentSettingSearchPane.FtpPath"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.localPath", CompanySettingsUtil.getString("DocumentSettingSearchPane.LocalPath"), false));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				// An anonymous subclass with an empty body, so DefaultActionManager is used as it
				// is, bound to this list.
				return new DefaultActionManager(this)
				{};
			}
		};
		// The window title is set after the list is built and is a different string from the one
		// getHeaderTitle returns.
		ui.setTitle(CompanySettingsUtil.getString("DocumentSettingSearchPane.Title"));
		return ui;
	}
}
