/*
 * An abstract list screen for accounts-receivable invoices, built on AbstractListUI. It supplies
 * the row value class, an action manager, an info pane and print fonts. It also defines a
 * hyperlinked table whose columns are described by element attributes. Quick search looks up
 * invoices by invoice number, limited to status "OPEN", through AccountingServerActionManager. A
 * separate count call uses the same filter.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableInfoVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintConstant;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ARInvoiceListUI extends AbstractListUI
{
  
  /**
   * Leaves every superclass setting at its default.
   */
  public ARInvoiceListUI()
  {
  }

  /**
   * The argument is not used; the superclass always gets false.
   */
  public ARInvoiceListUI(boolean needQuickSearch)
  {
    super(false);
  }
  
  //----------------------------------------------------------------------------
  // supermethods
  //----------------------------------------------------------------------------

  protected AbstractActionManager createActionManager() { return new ARInvoiceActionManager(this); }
  /**
   * The header text comes from the accounting resource strings.
   */
  public String getHeaderTitle(){return AccountingUtil.getString("ARInvoiceListUI.HeaderTitle");}

    /**
     * Each table row is an AccountsReceivableInfoVO, which matches the property names listed in
     * getTableAttributes.
     */
    protected Class getVOClass(){
      return AccountsReceivableInfoVO.class;
    }
    
    /**
     * Passes the search text with the fixed status "OPEN" and pages the result through firstIndex
     * and length.
     */
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException
    {  
        return AccountingServerActionManager.getInstance().findARsByInvoiceNumber(searchText, "OPEN",firstIndex, length);
    }
    
    /**
     * Uses the same status filter as getDataOnQuickSearch, so the total matches the rows the pages
     * return.
     */
    public int getCountOnQuickSearch(String searchText) throws ServerActionException
    {
        return AccountingServerActionManager.getInstance().getARsCountByInvoiceNumber(searchText, "OPEN");
    }
    
    public String getQuickSearchTitle(String searchText)
    {
        // Joins the resource text, a space, the search text and a period. For a search text of
        // "abc", the title ends in " abc.".
        return AccountingUtil.getString("ARInvoiceListUI.ARofinvoiceNumberstart")+" "+searchText+".";
    }
    
    public String getQuickSearchText()
    {      
      // The preset search text is the year-based prefix that ClientUtil builds from "I".
      return ClientUtil.getSearchPrefixWithYear("I");
    }   
    
///////////////////////////////  for PRINT ///////////////////////////////
    public Font getValueFont(){ return PrintConstant.VALUE_FONT_8; }
    /**
     * Rows print in the 8-point value font, and headers print in the 8-point title font.
     */
    public Font getColunmFont(){ return PrintConstant.TITLE_FONT_8; }
 //////////////////////////////   print //////////////////////////////////////
    
    protected boolean hasInfoPane(){ return true; }
    /**
     * Each call creates a new past-due info pane.
     */
    public ListUIInfoPane getInfoPane(){ return new ARPastDueListUIInfoPane(); }
    
    /**
     * The column attributes are registered before initExtendColumn runs on the table.
     */
    protected TTable createTable()
    {   
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(getTableAttributes());
        table.initExtendColumn();
        return table;
    }
    
    /**
     * The columns appear in list order. Each property path starts with the inherited prefix, and
     * customerAddressInfo.name reads a nested property.
     */
    private ArrayList<ElementAttribute> getTableAttributes()
    {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        
        att.add(HyperElementTable.createClientProperty(prefix+"invoiceNumber",AccountingUtil.getString("AccountsReceivableInfoVO.Invoice"), false, new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"customerId",AccountingUtil.getString("AccountsReceivableInfoVO.ID"), false, new CVAddressRenderer()));
        // Customer name is the only column built without a renderer argument, and the only one
        // marked to take extra width.
        ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix+"customerAddressInfo.name",AccountingUtil.getString("AccountsReceivableInfoVO.CustomerName"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);
        att.add(HyperElementTable.createClientProperty(prefix+"customerPoNumber",AccountingUtil.getString("AccountsReceivableInfoVO.CustomerPO"),false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"salesOrderNumber",AccountingUtil.getString("AccountsReceivableInfoVO.OurSO"),false,new SORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"dateShipped",AccountingUtil.getString("AccountsReceivableInfoVO.DateShipped"),false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"dateInvoiced",AccountingUtil.getString("AccountsReceivableInfoVO.DateInvoiced"),false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"paid",AccountingUtil.getString("AccountsReceivableInfoVO.Paid"),false,new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"amountDue",AccountingUtil.getString("AccountsReceivableInfoVO.AmountDue"),false,new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"grandTotal",AccountingUtil.getString("AccountsReceivableInfoVO.InvoiceTotal"),false,new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"currency",AccountingUtil.getString("AccountsReceivableInfoVO.Currency"),false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"paydate",AccountingUtil.getString("AccountsReceivableInfoVO.PayDate"),false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"shipperNumber",AccountingUtil.getString("AccountsReceivableInfoVO.OurShipper"),false,new ShipperRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix+"status",AccountingUtil.getString("AccountsReceivableInfoVO.Status"),false, new StatusRenderer()));

        return att;
    }
}
