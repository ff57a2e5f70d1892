/*
 * Defines the base part list: a table of PartBasicInfo rows, handled by a PartActionManager. Its
 * columns are part number, BOM, unit, model, description, last user, last change date and origin.
 * Here queryFromServer returns null and getTotalCount returns 0, so the search panes in this
 * package override both to supply their own rows and counts.
 */
package bb.app.lite2.eng.part;

import bb.common.PartBasicInfo;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class PartListUI extends AbstractListUI
{
	protected AbstractActionManager createActionManager()
	{
		return new PartActionManager(this);
	}
	
	/**
	 * The default count is zero. Subclasses that show data must return a total that matches their
	 * queryFromServer.
	 */
	public int getTotalCount() throws ServerActionException
	{
		return 0;
	}

	protected Class getVOClass()
	{
		return PartBasicInfo.class;
	}
	
	/**
	 * The default returns null. Every search pane here overrides this with its own server call.
	 */
	public Collection queryFromServer(int firstIndex, int maxLength)
		throws ServerActionException
	{
		return null;
	}
	
	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column's property key is this prefix followed by a PartBasicInfo field name, for
		// example "bb2.partPk".
		String prefix = "bb2.";
		//part
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "partPk",
				EngineeringUtil.getString("PartBasicInfo.PartNumber"), false, new PartRenderer());
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		//bill
		elementAttribute = HyperElementTable.createClientProperty(prefix + "bill",
				EngineeringUtil.getString("PartBasicInfo.BOM"), false, new BOMRenderer());
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		//unit
		elementAttribute = HyperElementTable.createClientProperty(prefix + "partUnit",
			EngineeringUtil.getString("PartBasicInfo.Unit"), false, new CenteredRenderer());
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		//model
		elementAttribute = HyperElementTable.createClientProperty(prefix + "modelNumber",
			EngineeringUtil.getString("PartMaterialListResult.Model"), false);
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		//des
		elementAttribute = HyperElementTable.createClientProperty(prefix + "description",
				EngineeringUtil.getString("PartBasicInfo.Description"), false);
		// Description is the one column that takes spare table width, while its packed width is
		// capped at 50.
		elementAttribute.setExtraWidthAssignable(true);
		elementAttribute.setMaxPackWidth(50);
		attributes.add(elementAttribute);
		//lastUser
		elementAttribute = HyperElementTable.createClientProperty(prefix + "lastUser",
			EngineeringUtil.getString("BillWithPartInfoResult.LastUser"));
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		//lastChangeDate
		elementAttribute = HyperElementTable.createClientProperty(prefix + "lastChangeDate",
			EngineeringUtil.getString("PartBasicInfo.LastChangeDate"));
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		//origin
		elementAttribute = HyperElementTable.createClientProperty(prefix + "origin",
			EngineeringUtil.getString("PartBasicInfo.Origin"));
		elementAttribute.setMinPackWidth(50);
		attributes.add(elementAttribute);
		
		
		// The attributes are registered together only after all eight are built, and
		// initExtendColumn then runs on the configured table.
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
        return table;
	}
}
