/*
 * Shows general ledger entries in a list table with grouped column headers, and can offer a quick
 * search that fetches GL rows by id from the server. It builds on AbstractListUI and supplies the
 * action manager, the row type GeneralLedgerListResult, the column attributes and the server calls
 * behind quick search. createTable turns the attribute list from getTableAttributes into a
 * HyperElementTable and then groups its columns by position, so the attribute order and the group
 * indices must change together. A static helper builds a separate set of columns, with debit and
 * credit, under a fixed property prefix.
 */
package bb.app.lite2.acc.gl;

import bb.common.GeneralLedgerListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.print.PrintConstant;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColumnGroup;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.GroupableTableColumnModel;
import bb.gui.swing.GroupableTableHeaderUI;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.CVAddressAndEmployeeRenderer;
import bb.gui.swing.renderer.CVAddressWithAllRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CheckRenderer;
import bb.gui.swing.renderer.GLTypeRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.POSOWORenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.ShipperRenderer;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.TableColumnModel;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class GLListUI extends AbstractListUI
{

    /**
     * Always removes the quick search pane. Lists built this way offer no quick search, even
     * though the quick search methods below are implemented.
     */
    public GLListUI()
    {
        getOperationPane().deleteQuickSearchPane();
    }
    
    /**
     * Keeps the quick search pane only when needQuickSearch is true. Passing false gives the same
     * result as the no-argument constructor.
     */
    public GLListUI(boolean needQuickSearch)
    {
        if (!needQuickSearch){
        getOperationPane().deleteQuickSearchPane();
        }
    }
    
    /**
     * List actions go to a GLActionManager bound to this UI.
     */
    protected AbstractActionManager createActionManager()
    {
        return new GLActionManager(this);
    }
    
    public String getHeaderTitle()
    {
        return AccountingUtil.getString("GLListUI.HeaderTitle");
    }

    protected Class getVOClass()
    {
        return GeneralLedgerListResult.class;
    }

    @Override
	public TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		
		// Columns are created from the attribute list in its order, so column i is the i-th
		// attribute of getTableAttributes.
		table.registerElementClassAttributes(getTableAttributes());
		table.initExtendColumn();
		// Swing's default column model cannot group headers. The existing columns are therefore
		// copied, in the same order, into a GroupableTableColumnModel that accepts ColumnGroups.
		GroupableTableColumnModel newModel = new GroupableTableColumnModel();
                TableColumnModel oldModel = table.getColumnModel();
                for(int i=0;i<oldModel.getColumnCount();i++){
                newModel.addColumn(oldModel.getColumn(i));
                }                  
                // The header needs GroupableTableHeaderUI to draw the column groups added below.
                table.getTableHeader().setUI(new GroupableTableHeaderUI());
                // Columns 0 to 9, transaction number through description, form the accounting
                // group.
                ColumnGroup g_name = new ColumnGroup(AccountingUtil.getString("GLListUI.Accountinginfo"));
                g_name.add(newModel.getColumn(0));
                g_name.add(newModel.getColumn(1));
                g_name.add(newModel.getColumn(2));
                g_name.add(newModel.getColumn(3));
                g_name.add(newModel.getColumn(4));                
                g_name.add(newModel.getColumn(5));
                g_name.add(newModel.getColumn(6));
                g_name.add(newModel.getColumn(7));
                g_name.add(newModel.getColumn(8));
                g_name.add(newModel.getColumn(9));
                newModel.addColumnGroup(g_name);
                
                // The receiving group holds columns 10 to 13: PO, receiver, AP number and vendor
                // invoice. The PO column is added to the group last.
                g_name = new ColumnGroup(AccountingUtil.getString("GLListUI.ReceivingInfo"));
                g_name.add(newModel.getColumn(11));
                g_name.add(newModel.getColumn(12));
                g_name.add(newModel.getColumn(13));  
                g_name.add(newModel.getColumn(10));
                newModel.addColumnGroup(g_name);
                
                // The shipping group holds columns 14 to 18: sales order, shipper, invoice,
                // customer PO and discount, with sales order added last. Columns 19 and 20, sales
                // tax and commission, belong to no group. Inserting or removing an attribute in
                // getTableAttributes shifts every one of these indices.
                g_name = new ColumnGroup(AccountingUtil.getString("GLListUI.ShippingInfo"));
                g_name.add(newModel.getColumn(15));
                g_name.add(newModel.getColumn(16));
                g_name.add(newModel.getColumn(17));  
                g_name.add(newModel.getColumn(18));
                g_name.add(newModel.getColumn(14));                
                newModel.addColumnGroup(g_name);
                table.setColumnModel(newModel);
                // Receives column indices 0 and 1, which here are the transaction number and date
                // columns.
                ClientUtil.setCNglNumberVisible(table, 0,1);
		
		return table;
	}

	/**
	 * Fetches quick search matches by GL id from the server, passing firstIndex and length through
	 * unchanged. A ServerActionException goes to the caller.
	 */
	@Override
    public Collection getDataOnQuickSearch(String searchText, int firstIndex,
            int length) throws ServerActionException
    {
        return AccountingServerActionManager.getInstance().findGLById(searchText, firstIndex, length);
    }
    
	/**
	 * Counterpart to getDataOnQuickSearch: returns the server's count of GL rows matching the same
	 * id text.
	 */
	@Override
    public int getCountOnQuickSearch(String searchText)
            throws ServerActionException
    {
        return AccountingServerActionManager.getInstance().getGLCountById(searchText);
    }

    /**
     * The search text is appended straight after the localized label with no separator. A label
     * "GL for ID " with text "100" gives "GL for ID 100", so any spacing must come from the
     * resource string.
     */
    @Override
    public String getQuickSearchTitle(String searchText)
    {
        return AccountingUtil.getString("GLListUI.GeneralLedgerforID") + searchText;
    }
    /**
     * Fonts for printing this list come from shared print constants, one for values and one for
     * column titles.
     */
    public Font getValueFont(){
    	return PrintConstant.VALUE_FONT_8;
    }
    public Font getColunmFont(){
    	return PrintConstant.TITLE_FONT_8;
    }
    /**
     * The order of this list fixes the column indices that createTable groups. Each property name
     * starts with the inherited prefix field.
     */
    private ArrayList<ElementAttribute> getTableAttributes()
    {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

        att.add(HyperElementTable.createClientProperty(prefix + "transactionNumber", AccountingUtil.getString("Generailedger.Trans"), false, new GeneralLedgerRenderer())); 
        att.add(HyperElementTable.createClientProperty(prefix + "transactionDate", AccountingUtil.getString("Generailedger.DateofRecord"), false, new DateRenderer()));
        //this function is to display emp name
        att.add(HyperElementTable.createClientProperty(prefix + "customerId", AccountingUtil.getString("Generailedger.ID"), false, new CVAddressAndEmployeeRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "name", AccountingUtil.getString("Generailedger.Name"))); 
        att.add(HyperElementTable.createClientProperty(prefix + "transactionType", AccountingUtil.getString("Generailedger.TransType"), false, new GLTypeRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "batch", AccountingUtil.getString("Generailedger.Batch")));
        att.add(HyperElementTable.createClientProperty(prefix + "checkNumber", AccountingUtil.getString("Generailedger.Check"), false, new CheckRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "checkPrinted", AccountingUtil.getString("Generailedger.CheckPrinted")));
        att.add(HyperElementTable.createClientProperty(prefix + "bankReconsiled", AccountingUtil.getString("Generailedger.BankReconciled")));
        att.add(HyperElementTable.createClientProperty(prefix + "description", AccountingUtil.getString("Generailedger.GLDescription")));
        att.add(HyperElementTable.createClientProperty(prefix + "purchaseOrderNumber", AccountingUtil.getString("APItemListResult.PO"), false, new POSOWORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "receiverNumber", AccountingUtil.getString("Generailedger.Receiver"), false, new ReceiverRenderer()));    
        att.add(HyperElementTable.createClientProperty(prefix + "accountsPayableNumber", AccountingUtil.getString("Generailedger.APNumber"), false, new APaymentRenderer()));    
        att.add(HyperElementTable.createClientProperty(prefix + "vendorInvoice", AccountingUtil.getString("Generailedger.VendorInvoice")));
        att.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", AccountingUtil.getString("ShipperInfoVO.SalesOrder"), false, new POSOWORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "shipperNumber", AccountingUtil.getString("Generailedger.Shipper"), false, new ShipperRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", AccountingUtil.getString("Generailedger.Invoice"), false, new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerPo", AccountingUtil.getString("Generailedger.CustomerPO")));
        // Discount and sales tax use NumberRenderer. Commission is created without a renderer.
        att.add(HyperElementTable.createClientProperty(prefix + "discount", AccountingUtil.getString("Generailedger.Discount"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "salesTax", AccountingUtil.getString("Generailedger.SalesTax"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "commission", AccountingUtil.getString("Generailedger.Commission")));             
        
        return att;
    }
    
    /**
     * Uses the literal prefix "bb2." rather than the instance prefix, so a static caller can use
     * it without a GLListUI. Each column also carries a trailing number, from 5 to 18 here.
     * isTotal affects only the account number column.
     */
    public static ArrayList<ElementAttribute> initAPAgingTableAttributes(boolean isTotal){
    	 ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
         attributes.add(HyperElementTable.createClientProperty("bb2.transactionNumber", AccountingUtil.getString("Generailedger.Trans"), false, new GeneralLedgerRenderer(), 11));
         attributes.add(HyperElementTable.createClientProperty("bb2.transactionDate", AccountingUtil.getString("Generailedger.DateofRecord"), false, new DateRenderer(), 10));
         attributes.add(HyperElementTable.createClientProperty("bb2.customerId", AccountingUtil.getString("Generailedger.ID"), false, new CVAddressWithAllRenderer(), 5));
         attributes.add(HyperElementTable.createClientProperty("bb2.name", AccountingUtil.getString("Generailedger.Name"), false 
           ,18));
         attributes.add(HyperElementTable.createClientProperty("bb2.checkNumber", AccountingUtil.getString("Generailedger.Check"), false , new CheckRenderer(), 9));      
         attributes.add(HyperElementTable.createClientProperty("bb2.transactionType ", AccountingUtil.getString("Generailedger.TransType"), false, new GLTypeRenderer(), 5));
         attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderNumber", AccountingUtil.getString("APItemListResult.PO"), false, new POSOWORenderer(), 9));
         attributes.add(HyperElementTable.createClientProperty("bb2.accountsPayableNumber", AccountingUtil.getString("Generailedger.AP"), false, new APaymentRenderer(), 9));
         attributes.add(HyperElementTable.createClientProperty("bb2.batch", AccountingUtil.getString("Generailedger.Batch"), false, 9));
         attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderNumber", AccountingUtil.getString("ShipperInfoVO.SalesOrder"), false, new POSOWORenderer(), 9));
         attributes.add(HyperElementTable.createClientProperty("bb2.invoiceNumber", AccountingUtil.getString("Generailedger.Invoice"), false, new InvoiceRenderer(), 9));
         attributes.add(HyperElementTable.createClientProperty("bb2.description", AccountingUtil.getString("Generailedger.GLDescription"), false, 18));
         attributes.add(HyperElementTable.createClientProperty("bb2.reldoc", AccountingUtil.getString("Generailedger.RelatedDoc"), false , 8));
         // With isTotal true, the account column uses CenteredRenderer; otherwise it uses
         // ChartOfAccountRenderer.
         attributes.add(HyperElementTable.createClientProperty("bb2.accountNumber", AccountingUtil.getString("Generailedger.ACCT"), false, isTotal?new CenteredRenderer():new ChartOfAccountRenderer(), 7));
         attributes.add(HyperElementTable.createClientProperty("bb2.debit", AccountingUtil.getString("Generailedger.Debit"), false, new NumberwithTwoRenderer(), 11));
         attributes.add(HyperElementTable.createClientProperty("bb2.credit", AccountingUtil.getString("Generailedger.Credit"), false, new NumberwithTwoRenderer(), 11));
         return attributes;
    }
}
