/*
 * Sets up the columns of a company unit's account list once, in the constructor: the account drawn
 * by the chart-of-accounts renderer and taking the spare width, the type centred, then the last
 * change user and a date-rendered last change date.
 */
package bb.gui.company.unit;

import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.ChartOfAccountRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The accounts of a company unit (CompanyUnitAccountVO): account, type and last change.
 */
public class CompanyUnitAccountTable extends HyperElementTable
{
	private static final long serialVersionUID = 1L;

	public CompanyUnitAccountTable()
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.pk.accountNumber",
				CompanySettingsUtil.getString("CompanyUnitAccountTable.Account"), false, new ChartOfAccountRenderer());
		// The account column is the only one that absorbs extra width when the table is resized.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.accountType", CompanySettingsUtil.getString("CompanyUnitAccountTable.AccountType"),
				false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", CompanySettingsUtil.getString("CompanyUnitAccountTable.LastChangeUser"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", CompanySettingsUtil.getString("CompanyUnitAccountTable.LastChangeDate"),
				false, new DateRenderer()));
		// The columns apply to BB2Node rows, which is the element type the account list holds.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}
}
