/*
 * Searches the log of list price changes of parts. The constructor sets up three labelled inputs:
 * a part number browse pane and two date pickers, the first starting at the first day of the
 * month. getSearchResultUI reads the inputs once and builds a paged list whose query and count use
 * the same part number and dates. Its columns are the part, type, revision, description, old and
 * new price, and who made the change and when.
 */
package bb.gui.eng.part;

import bb.common.ListPriceLogVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the changes of list prices (ListPriceLogVO) of the parts like the number given, made
 * between two dates.
 */
public class ListPriceLogSearchPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public ListPriceLogSearchPane()
	{
		// getValue below reads the inputs by these positions: 0 is the part number, 1 the from
		// date and 2 the to date.
		super(new String[] { EngineeringUtil.getString("ListPriceLogSearchPane.PartNumber"),
				GeneralUtil.getString("General.FromDateSemicolon"), GeneralUtil.getString("General.ToDateSemicolon") }, new JComponent[] {
				new PartNumberBrowsePane(), new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				EngineeringUtil.getString("ListPriceLogSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// An empty part number field sends an empty string, not null, to the server; the dates are
		// passed as the pickers hold them.
		final String partNumber = getValue(0) == null ? "" : getValue(0).toString();
		final Date from = (Date) getValue(1);
		final Date to = (Date) getValue(2);
		// The inputs are final copies taken at search time, so later paging keeps the same
		// criteria even if the fields change.
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findListPriceLogs(partNumber, from, to, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getListPriceLogsCount(partNumber, from, to);
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("ListPriceLogSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return ListPriceLogVO.class;
			}

			protected AbstractActionManager createActionManager()
			{
				// A plain DefaultActionManager: no deletion or other action is overridden for log
				// rows.
				return new DefaultActionManager(this);
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// The first column names PartPK with partNumber and partType, drawn by the part
				// renderer; type and revision follow as their own centred columns.
				attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
						EngineeringUtil.getString("ListPriceLogSearchPane.PartNumber"), false, new PartWithoutPARenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.partType", EngineeringUtil.getString("ListPriceLogSearchPane.PartType"), false,
						new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.revision", EngineeringUtil.getString("ListPriceLogSearchPane.Revision"), false,
						new CenteredRenderer()));
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description",
						EngineeringUtil.getString("ListPriceLogSearchPane.Description"), false);
				// Only the description column takes extra width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				// Prices are right-aligned, and the change date uses the date renderer.
				attributes.add(HyperElementTable.createClientProperty("bb2.oldPrice", EngineeringUtil.getString("ListPriceLogSearchPane.OldPrice"), false,
						new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.newPrice", EngineeringUtil.getString("ListPriceLogSearchPane.NewPrice"), false,
						new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", EngineeringUtil.getString("ListPriceLogSearchPane.ChangedBy"),
						false));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", EngineeringUtil.getString("ListPriceLogSearchPane.ChangeDate"),
						false, new DateRenderer()));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(EngineeringUtil.getString("ListPriceLogSearchPane.Title"));
		return ui;
	}
}
