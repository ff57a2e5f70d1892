/*
 * Base for list screens of tax totals by city, whose rows are ZipcodeTotalsResult objects shown in
 * a HyperElementTable with city, grand total and total tax columns. Subclasses supply the rest of
 * the list behaviour inherited from AbstractListUI.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BigDecimalwithTwoRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class TaxExemptionListUI extends AbstractListUI
{
    
    @Override
    protected Class getVOClass()
    {
        return ZipcodeTotalsResult.class;
    }
    
    /**
     * Columns are registered for BB2Node elements before initExtendColumn, so the extend column is
     * set up against the final column list.
     */
    @Override
    protected TTable createTable()
    {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(BB2Node.class, getAttribute()); //$NON-NLS-1$
        table.initExtendColumn();
        return table;
    }
    
    /**
     * Headers come from "ZipCodeTaxUI." keys, the same bundle TaxExemptTable uses, so the shared
     * column labels stay the same on both screens.
     */
    private List<ElementAttribute> getAttribute()
    {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createElementAttribute("cityName", new CenteredRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("grandTotal", new BigDecimalwithTwoRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("totalTax", new BigDecimalwithTwoRenderer(), false)); //$NON-NLS-1$
        return attributes;
    }
    
    private ElementAttribute createElementAttribute(String key, TableCellRenderer renderer, boolean extraWidthAssignable)
    {
        String keyName = "bb2." + key;
        String displayName = CompanySettingsUtil.getString("ZipCodeTaxUI." + key);
        ElementAttribute att = HyperElementTable.createClientProperty(keyName, displayName, false, renderer);
        if (renderer instanceof BigDecimalwithTwoRenderer)
        {
            att.setRendererClass(BigDecimalwithTwoRenderer.class.getName() + "@true");
        }
        att.setExtraWidthAssignable(extraWidthAssignable);
        return att;
    }
}
