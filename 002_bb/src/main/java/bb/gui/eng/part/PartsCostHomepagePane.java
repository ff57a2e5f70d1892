/*
 * Searches part costs on a home page with three rows: first part number, last part number and part
 * type. Its button opens a paged part list of costs. getSearchResultUI reads the three values
 * once, with null turned into an empty string, and captures them in an anonymous PartListUI, so
 * later edits to the search fields do not change a list that is already open. The list asks the
 * server for one page at a time, and for the total count, using those same values, and shows
 * number, unit, description, average cost and last purchase cost.
 */
package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartListUI;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.PartRenderer;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Report of the costs of the parts from one number to another of a type: the average cost and the
 * last purchase cost of each.
 */
public class PartsCostHomepagePane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartsCostHomepagePane()
	{
		super(new String[] { EngineeringUtil.getString("PartsCostHomepagePane.PartFrom"),
				EngineeringUtil.getString("PartsCostHomepagePane.PartTo"), EngineeringUtil.getString("PartsCostHomepagePane.PartType") },
				new JComponent[] { new PartNumberBrowsePane(), new PartNumberBrowsePane(), new PartTypeWithAllComboBox() },
				EngineeringUtil.getString("PartsCostHomepagePane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// A null value becomes the empty string, which is sent to the server as is; the type
		// combo's first item, shown as ALL, is also the empty string.
		final String partFrom = getValue(0) == null ? "" : getValue(0).toString();
		final String partTo = getValue(1) == null ? "" : getValue(1).toString();
		final String partType = getValue(2) == null ? "" : getValue(2).toString();
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// Only the page query sends the client's language code; the count query below uses
				// just the three search values.
				return EngServerActionManager.getInstance().findPartsCost(partFrom, partTo, partType, ClientContext.getLanguageCode(), firstIndex,
						maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// Must filter the same way as queryFromServer, or the paging total will not match
				// the pages returned.
				return EngServerActionManager.getInstance().getPartsCostCount(partFrom, partTo, partType);
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartsCostHomepagePane.HeaderTitle");
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty("bb2.partPk", EngineeringUtil.getString("PartBasicInfo.PartNumber"), false,
						new PartRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.partUnit", EngineeringUtil.getString("PartBasicInfo.Unit"), false,
						new CenteredRenderer()));
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description",
						EngineeringUtil.getString("PartBasicInfo.Description"), false);
				// Only the description column takes the table's spare width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.averageCost", EngineeringUtil.getString("PartsCostHomepagePane.AverageCost"),
						false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchaseCost",
						EngineeringUtil.getString("PartsCostHomepagePane.LastPurchaseCost"), false, new RightRenderer()));
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(EngineeringUtil.getString("PartsCostHomepagePane.Title"));
		return ui;
	}
}
