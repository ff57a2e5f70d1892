/*
 * Searches the import log of shared engineering data on a home page with five rows: part number,
 * part type, review status, a from date and a to date. The from date picker starts at
 * ClientUtil.getMonthFirstDay(). getSearchResultUI reads the values once into final locals, and an
 * anonymous AbstractListUI reuses them for every page and for the count. Rows are
 * EngineeringSharingImportLogVO objects shown in nine columns. The action manager is the plain
 * default one, with no delete override like the one the sharing list has.
 */
package bb.gui.eng.part.engsharing;

import bb.common.EngineeringSharingImportLogVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists what was imported from the companies that share engineering data with this one, for a
 * part and a status, between two dates.
 */
public class EngineeringSharingImportLogHomePageSearchByDatePane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public EngineeringSharingImportLogHomePageSearchByDatePane()
	{
		// Labels and components pair up by index: 0 part number, 1 type, 2 status, 3 from date, 4
		// to date. getSearchResultUI reads getValue by these same indexes.
		super(new String[] { EngineeringUtil.getString("EngineeringSharingImportLogHomePageSearchByDatePane.PartNumber"),
				EngineeringUtil.getString("EngineeringSharingImportLogHomePageSearchByDatePane.PartType"),
				EngineeringUtil.getString("EngineeringSharingImportLogHomePageSearchByDatePane.Status"),
				GeneralUtil.getString("General.FromDateSemicolon"), GeneralUtil.getString("General.ToDateSemicolon") }, new JComponent[] {
				new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new GeneralStatusComboBox(new String[] { "ALL", "NOT REVIEWED", "REVIEWED" }),
				new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				EngineeringUtil.getString("EngineeringSharingImportLogHomePageSearchByDatePane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// The text values get the empty string in place of null; the type combo's ALL item is
		// already the empty string.
		final String partNumber = getValue(0) == null ? "" : getValue(0).toString();
		final String partType = getValue(1) == null ? "" : getValue(1).toString();
		final String status = getValue(2) == null ? "" : getValue(2).toString();
		// The dates are cast, not defaulted, so a null value reaches the server as null; the
		// component at index 3 or 4 must yield a Date or null, or this cast throws.
		final Date from = (Date) getValue(3);
		final Date to = (Date) getValue(4);
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// The three empty strings go to parameters this pane does not set, in the same
				// positions as in the count call.
				return EngServerActionManager.getInstance().findEngineeringSharingImportLogs(partNumber, partType, from, to, status, "", "", "",
						firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The same arguments as the page query, without paging, so the total agrees with
				// the pages returned.
				return EngServerActionManager.getInstance().getEngineeringSharingImportLogsCount(partNumber, partType, from, to, status, "", "", "");
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("EngineeringSharingImportLogHomePageSearchByDatePane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return EngineeringSharingImportLogVO.class;
			}

			protected AbstractActionManager createActionManager()
			{
				// A plain action manager, unlike the category and sharing lists, which override it
				// to allow deleting.
				return new DefaultActionManager(this);
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty("bb2.partNumber", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.PartNumber"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.partType", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.PartType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.importType", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.ImportType"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.importDataType", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.ImportDataType"), false));
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.content", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.Content"), false);
				// The content column takes the table's spare width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.importDate", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.ImportDate"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.ecnNumber", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.ECN"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.reviewedBy", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.ReviewedBy"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.status", EngineeringUtil
						.getString("EngineeringSharingImportLogHomePageSearchByDatePane.Status"), false, new StatusRenderer()));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(EngineeringUtil.getString("EngineeringSharingImportLogHomePageSearchByDatePane.Title"));
		return ui;
	}
}
