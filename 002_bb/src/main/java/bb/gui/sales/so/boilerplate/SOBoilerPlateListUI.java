/*
 * Base list window for boilerplates. It fixes the table columns, the action manager and the
 * default header text, and leaves the server queries to the search panes that subclass it. Row
 * actions such as detail, edit and delete go through SOBoilerPlateActionManager.
 */
package bb.gui.sales.so.boilerplate;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of sales order boilerplates (SalesOrderBoilerplateVO rows); subclasses say which to read.
 */
@SuppressWarnings("serial")
public abstract class SOBoilerPlateListUI extends AbstractListUI {

	public SOBoilerPlateListUI() {
		super(false);
	}

	protected AbstractActionManager createActionManager() {
		// This manager's delete clears the text cache, so lookups stay current after deleting from
		// this list.
		return new SOBoilerPlateActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("SOBoilerPlateListUI.ReturnText");
	}

	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column reads a row property by name after prefix (from AbstractListUI); the ID
		// column is centered.
		attributes.add(HyperElementTable.createClientProperty(prefix + "boilerplateId", SalesUtil.getString("SOBoilerPlateConnPanel.BPID"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("SOBoilerPlateConnPanel.Description")));
		ElementAttribute text = HyperElementTable.createClientProperty(prefix + "soBoilerplate", SalesUtil.getString("SOBoilerPlateConnPanel.Boilerplate"));
		// The text column takes any extra table width, since it holds the longest values.
		text.setExtraWidthAssignable(true);
		attributes.add(text);
		// The default flag is drawn by BooleanRenderer.
		attributes.add(HyperElementTable.createClientProperty(prefix + "bpDefault", SalesUtil.getString("SOBoilerPlateListUI.Default"), false, new BooleanRenderer()));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}
}
