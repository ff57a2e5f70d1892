/*
 * Supplies the columns and action manager for a credit-memo list built on the shared
 * bb.gui.acc.cm.CMListUI base. createTable builds a HyperElementTable and registers a list of
 * column attributes on it. Each attribute ties a property path to a localized header and, for most
 * columns, a renderer. Each path is the inherited prefix followed by a field name. The class stays
 * abstract, so a concrete subclass finishes it.
 */
package bb.app.lite2.acc.cm;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class CMListUI extends bb.gui.acc.cm.CMListUI

{
    @Override
	protected AbstractActionManager createActionManager() {
        // Actions for this list come from the shared credit-memo action manager, which is handed
        // this list.
        return new bb.gui.acc.cm.CMActionManager(this);
    }

    /**
     * Every property name is appended to the inherited prefix, so the list only resolves rows
     * whose fields sit under that prefix.
     */
    private ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty(prefix
                + "invoiceNumber", AccountingUtil
                .getString("CMVO.CreditMemo"), false, //$NON-NLS-1$
                new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix
                + "customerId", AccountingUtil
                .getString("CMVO.ID"), //$NON-NLS-1$
                false, new CVAddressRenderer()));
        att
                .add(HyperElementTable.createClientProperty(prefix
                        + "customerPoNumber", AccountingUtil
                        .getString("CMVO.CustomerPO"), //$NON-NLS-1$
                        false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix
                + "salesOrderNumber", AccountingUtil
                .getString("CMVO.OurSO"), false, //$NON-NLS-1$
                new SORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix
                + "dateShipped", AccountingUtil
                .getString("CMVO.DateShipped"), false, //$NON-NLS-1$
                new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix
                + "invoicedDate", AccountingUtil
                .getString("CMVO.DateofCM"), //$NON-NLS-1$
                false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix
                + "grandTotal", AccountingUtil
                .getString("CMVO.CMTotal"), //$NON-NLS-1$
                false, new NumberwithTwoRenderer()));
        // The customer name uses the two-argument overload with no renderer and a dotted nested
        // path. It is the only column in this list marked as able to take extra width.
        ElementAttribute elementAttribute = HyperElementTable
                .createClientProperty(prefix
                        + "customerAddressInfo" + "." //$NON-NLS-1$
                        + "name", AccountingUtil
                        .getString("CMVO.CustomerName")); //$NON-NLS-1$
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);

        att.add(HyperElementTable.createClientProperty(prefix
                + "status", AccountingUtil
                .getString("CMVO.Status"), false, //$NON-NLS-1$
                new StatusRenderer()));
        return att;
	}

    @Override
    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // Attributes are registered before initExtendColumn is called on the table.
        table.registerElementClassAttributes(getTableAttributes());
        table.initExtendColumn();
        return table;
    }
}
