/*
 * Shows company units (CompanyUnitVO) as a list whose query and count come from each subclass. Its
 * actions come from a CompanyUnitActionManager bound to this list. The table shows id, name, type,
 * bill-to, ship-to and last change. The id column is a hyperlink that runs the action manager's
 * detail action.
 */
package bb.gui.company.unit;

import bb.common.CompanyUnitVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of company units; subclasses give the query. Clicking an id opens the unit.
 */
public abstract class CompanyUnitListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	public CompanyUnitListUI()
	{
		super(false);
	}

	protected AbstractActionManager createActionManager()
	{
		// Each list gets its own action manager bound to itself, so add, delete and detail act on
		// this list's rows.
		return new CompanyUnitActionManager(this);
	}

	protected Class getVOClass()
	{
		return CompanyUnitVO.class;
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The id column uses a centred hyper renderer, which draws it as the link handled further
		// down.
		attributes.add(HyperElementTable.createClientProperty("bb2.id", CompanySettingsUtil.getString("CompanyUnitListUI.ID"), false,
				new CenteredHyperRenderer()));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.name", CompanySettingsUtil.getString("CompanyUnitListUI.Name"), false);
		// The name column takes the spare width when the table is resized.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.type", CompanySettingsUtil.getString("CompanyUnitListUI.Type"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.billto", CompanySettingsUtil.getString("CompanyUnitListUI.BillTo"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.shipto", CompanySettingsUtil.getString("CompanyUnitListUI.ShipTo"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", CompanySettingsUtil.getString("CompanyUnitListUI.LastChangeUser"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", CompanySettingsUtil.getString("CompanyUnitListUI.LastChangeDate"),
				false, new DateRenderer()));
		// The columns are registered for BB2Node, the element type of the rows.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		table.setHyperAction("bb2.id", new HyperLinkAction()
		{
			public void hyperLinkClicked(int row, int col, Object value)
			{
				// The clicked row, column and value are not passed on; the detail action runs with
				// a null event and decides itself which unit it opens.
				getActionManager().getDetailAction().actionPerformed(null);
			}
		});
		return table;
	}
}
