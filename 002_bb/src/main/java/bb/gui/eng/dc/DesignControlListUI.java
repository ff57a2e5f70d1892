/*
 * Base list of design controls. It builds the table columns and the action manager, while
 * subclasses supply the query and counts that fill the rows. The table has nine columns read from
 * each DesignControlListResult row: DC number, part, part type, project description, part
 * description, project engineer, open date, due date and status. Only the project description
 * column takes spare width.
 */
package bb.gui.eng.dc;

import bb.common.DesignControlListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of design controls (DesignControlListResult); subclasses give the query.
 */
public abstract class DesignControlListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * Uses the default action manager, so no action specific to design controls is added here.
	 */
	protected AbstractActionManager createActionManager()
	{
		return new DefaultActionManager(this);
	}

	/**
	 * Rows of the list are DesignControlListResult objects.
	 */
	protected Class getVOClass()
	{
		return DesignControlListResult.class;
	}

	protected TTable createTable()
	{
		// Columns appear in the order they are added to the list below.
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.dcNumber", EngineeringUtil.getString("DesignControlListUI.DCNumber"), false,
				new CenteredRenderer()));
		// Shows the whole part key through PartWithoutPARenderer; the next column shows the type
		// on its own.
		attributes.add(HyperElementTable.createClientProperty("bb2.partPk", EngineeringUtil.getString("DesignControlListUI.PartNumber"), false,
				new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partPk.partType", EngineeringUtil.getString("DesignControlListUI.PartType"), false,
				new CenteredRenderer()));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.projectDescription",
				EngineeringUtil.getString("DesignControlListUI.ProjectDescription"), false);
		// Only this column is marked to receive width left over in the table.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.partDescription", EngineeringUtil.getString("DesignControlListUI.PartDescription"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.projectEngineer", EngineeringUtil.getString("DesignControlListUI.ProjectEngineer"),
				false));
		// Open and due dates both go through DateRenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.openDate", EngineeringUtil.getString("DesignControlListUI.OpenDate"), false,
				new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dueDate", EngineeringUtil.getString("DesignControlListUI.DueDate"), false,
				new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", EngineeringUtil.getString("DesignControlListUI.Status"), false,
				new StatusRenderer()));
		// The columns are registered for BB2Node rows before initExtendColumn sets up the extended
		// column.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		return table;
	}
}
