/*
 * Supplies the columns, header title and action manager shared by every salesman list screen. Rows
 * are shown in a HyperElementTable whose columns are bound to salesman properties, and the row
 * actions come from a SalesmanActionManager.
 */
package bb.gui.sales.salesman;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of salesmen (SalesmanVO rows); subclasses say which to read.
 */
public abstract class SalesmanListUI extends AbstractListUI {

	public SalesmanListUI() {
		super(false);
	}

	/**
	 * Every list of this kind gets its own SalesmanActionManager bound to this list, so the
	 * actions offered on its rows are those of that manager.
	 */
	protected AbstractActionManager createActionManager() {
		return new SalesmanActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("SalesmanListUI.ReturnText");
	}

	/**
	 * Builds one column per property, each named by prefix followed by a salesman field. ID and
	 * company unit are centred, the last change date goes through DateRenderer, and the name
	 * columns use the table's default rendering.
	 */
	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(prefix + "salesmanId", SalesUtil.getString("SalesmanListUI.SalesmanID"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "firstName", SalesUtil.getString("SalesmanListUI.FirstName")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "lastName", SalesUtil.getString("SalesmanListUI.LastName")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "userName", SalesUtil.getString("SalesmanListUI.UserName")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "companyUnitId", SalesUtil.getString("SalesmanListUI.CompanyUnit"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", SalesUtil.getString("SalesmanListUI.LastChangeDate"), false, new DateRenderer()));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}
}
