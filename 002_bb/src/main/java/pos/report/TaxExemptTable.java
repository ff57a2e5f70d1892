/*
 * Shows sales tax exemption totals as a tree table with a hidden root, one synthetic TOTAL row at
 * the top, one row per tax type under it, and customer/ship-to rows under their tax type. The
 * constructors register the columns built by getAttribute and createElementAttribute, and attach a
 * Detail link handler. setTableData clears and rebuilds the whole tree on every call. Clicking
 * Detail on any row opens an invoice search for that row, using the date range held by the owning
 * TaxExemptionPane.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BigDecimalwithTwoRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.LeftRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import pos.swing.BigDecimalwithTreeRenderer;
import pos.swing.PosCustomerRenderer;

import calralia.Element;
import calralia.ElementAttribute;

public class TaxExemptTable extends HyperTTreeTable
{
    /**
     * Used as both the tax type and the node name of the summary row; the Detail handler turns it
     * back into an empty tax type so that search is not narrowed to one type.
     */
    private final String TOTAL = "TOTAL";
    
    public TaxExemptTable()
    {
        this(null, false);
    }
    
    public TaxExemptTable(boolean byTaxType)
    {
        this(null, byTaxType);
    }
    
    public TaxExemptTable(final TaxExemptionPane parent, final boolean byTaxType)
    {
        // With the root hidden, the TOTAL node appears as the first visible row instead of sitting
        // under an unnamed root.
        getTree().setRootVisible(false);
        setRowHeight(20);
        packColumns();
        registerElementClassAttributes(BB2Node.class, getAttribute(byTaxType)); //$NON-NLS-1$
        setElementClass(BB2Node.class);
        
        getTreeColumn().setExtraWidthAssignable(false);
        initExtendColumn();
        getTreeColumn().setDisplayName(CompanySettingsUtil.getString("ZipCodeTaxUI.taxType"));
        
        // The action key must match the Detail client property registered in getAttribute, or
        // clicks on that column do nothing.
        setHyperAction("bb2.text:Detail", new HyperLinkAction()
        {
            @Override
            public void hyperLinkClicked(int row, int column, Object value)
            {
                Date fromDate = parent.getFromDate();
                Date toDate = parent.getToDate();
                BB2Node node = (BB2Node) getElementByRowIndex(row);
                ZipcodeTotalsResult result = (ZipcodeTotalsResult) node.getUserObject();
                // For the TOTAL row the tax type passed is "", while every other row passes its
                // own type; for example a child row with tax type "X", customer C and ship-to S
                // searches C, S, "X" over the pane's from/to dates, and doClick runs it at once.
                new PosInvoiceSearchPane(result.getCustomerID(), result.getShipToID(), TOTAL.equalsIgnoreCase(result.getTaxType()) ? "" : result.getTaxType(), fromDate, toDate).getSearchButton().doClick();
            }
        });
    }
    
    /**
     * Nine data columns plus the Detail link column; the tree column that shows the node name is
     * added by the table itself, so ten columns show once Detail is hidden.
     */
    private List<ElementAttribute> getAttribute(boolean byTaxType)
    {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createElementAttribute("customerID", new PosCustomerRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("customerName", new LeftRenderer(), false)); //$NON-NLS-1$
        
        attributes.add(createElementAttribute("shipToID", new PosCustomerRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("shipToName", new LeftRenderer(), false)); //$NON-NLS-1$
        
        attributes.add(createElementAttribute("validDate", new DateRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("taxNumber", new LeftRenderer(), false)); //$NON-NLS-1$
        
        attributes.add(createElementAttribute("grandTotal", new BigDecimalwithTwoRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("taxRate", new BigDecimalwithTreeRenderer(), false)); //$NON-NLS-1$
        attributes.add(createElementAttribute("totalTax", new BigDecimalwithTwoRenderer(), false)); //$NON-NLS-1$
        
        attributes.add(HyperElementTable.createClientProperty("bb2.text:Detail", AccountingUtil.getString("AccountBalance.Detail"), false, new CenteredHyperRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
        return attributes;
    }
    
    private ElementAttribute createElementAttribute(String key, TableCellRenderer renderer, boolean extraWidthAssignable)
    {
        // For key "grandTotal" this gives property "bb2.grandTotal" and the header text looked up
        // under "ZipCodeTaxUI.grandTotal".
        String keyName = "bb2." + key;
        String displayName = CompanySettingsUtil.getString("ZipCodeTaxUI." + key);
        ElementAttribute att = HyperElementTable.createClientProperty(keyName, displayName, false, renderer);
        // Only two-decimal amount columns get the renderer class name with the "@true" suffix; the
        // tax rate column keeps its own renderer unchanged.
        if (renderer instanceof BigDecimalwithTwoRenderer)
        {
            att.setRendererClass(BigDecimalwithTwoRenderer.class.getName() + "@true");
        }
        att.setExtraWidthAssignable(extraWidthAssignable);
        return att;
    }
    
    /**
     * data holds one result per tax type and childData one result per customer/ship-to; each
     * child's tax type must equal the tax type of a row in data, because that is how its parent
     * node is found.
     */
    public void setTableData(Collection<ZipcodeTotalsResult> data, Collection<ZipcodeTotalsResult> childData)
    {
        box.clear();
        
        Iterator<ZipcodeTotalsResult> iter = data.iterator();
        BigDecimal grandTotal = BigDecimal.ZERO;
        BigDecimal totalTax = BigDecimal.ZERO;
        while (iter.hasNext())
        {
            ZipcodeTotalsResult result = iter.next();
            // Null results and null amounts are left out of the sums, so an empty data collection
            // yields a TOTAL row of zero and zero.
            if (result != null && result.getGrandTotal() != null)
            {
                grandTotal = grandTotal.add(result.getGrandTotal());
            }
            if (result != null && result.getTotalTax() != null)
            {
                totalTax = totalTax.add(result.getTotalTax());
            }
            // Tax-type rows carry no rate, since a rate has no meaning for a sum over several
            // customers.
            result.setTaxRate(null);
        }
        
        // The summary row sums both amounts over data only; for types with grand totals 100 and 50
        // and taxes 7 and 3.5 it shows 150 and 10.5.
        ZipcodeTotalsResult totalResult = new ZipcodeTotalsResult();
        totalResult.setGrandTotal(grandTotal);
        totalResult.setTotalTax(totalTax);
        totalResult.setTaxType(TOTAL);
        BB2Node totalNode = new BB2Node();
        totalNode.setName(totalResult.getTaxType());
        totalNode.setUserObject(totalResult);
        box.addElement(totalNode);
        iter = data.iterator();
        while (iter.hasNext())
        {
            ZipcodeTotalsResult result = iter.next();
            // Child rows below look their parent up by this tax type through getElementByID, so
            // tax-type rows must be added before any child rows.
            BB2Node node = new BB2Node(result.getTaxType());
            node.setName(result.getTaxType());
            node.setUserObject(result);
            node.setParent(totalNode);
            box.addElement(node);
        }
        
        iter = childData.iterator();
        while (iter.hasNext())
        {
            ZipcodeTotalsResult result = iter.next();
            Element parent = box.getElementByID(result.getTaxType());
            BB2Node node = new BB2Node();
            // The child label joins the two IDs with a comma, for example "C100,S2".
            node.setName(result.getCustomerID() + "," + result.getShipToID());
            node.setUserObject(result);
            node.setParent(parent);
            box.addElement(node);
        }
    }
    
}
