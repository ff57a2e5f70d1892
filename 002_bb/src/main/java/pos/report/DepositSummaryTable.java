/*
 * Shows deposit summary rows, each a BB2Node whose user object is a DepositSummaryResult. Columns
 * are an optional selection column, check number, payment method, customer, an editable memo and
 * the amount. An editable actual-amount column is added only when the owner is a MakeDepositUI,
 * and a Detail hyperlink column comes last. Clicking Detail takes the date range from the owning
 * screen, builds a GL search pane for that row's company unit, account, range, id and check
 * number, and presses its search button from code.
 */
package pos.report;

import bb.common.DepositSummaryResult;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLHomePageSearchPane;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.editor.TwoDigitBigDecimalEditor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class DepositSummaryTable extends HyperElementTable
{
    private ClientUI parent;
  /**
   * These dates are filled only when a Detail link is clicked. If the parent is neither screen
   * type, they stay null or keep the range from an earlier click.
   */
  private Date fromDate = null;
  private Date toDate = null;
  
    public DepositSummaryTable(ClientUI parent)
    {
        // The single-argument form always includes the selection column.
        this(true, parent);
    }
    
    public DepositSummaryTable(boolean needSelect, ClientUI parent)
    {
        // The parent must be assigned before getAttributes runs, because the actual-amount column
        // depends on the parent's type.
        this.parent =parent;
        registerElementClassAttributes(BB2Node.class, getAttributes(needSelect));
        
        setEditable(true);
        setElementClass(BB2Node.class);
        setRowHeight(20);
        initExtendColumn();
        setEditable(true);
        
        setHyperAction("bb2.text:Detail", new HyperLinkAction()
        {
            public void hyperLinkClicked(int row, int column, Object value)
            {
            //do read detail action here
                    
          if(parent instanceof DepositSummaryUI ){
              DepositSummaryUI ui = (DepositSummaryUI)parent;
              fromDate = ui.getFromDate();
              toDate = ui.getToDate();
          }else if(parent instanceof MakeDepositUI){
              MakeDepositUI ui = (MakeDepositUI)parent;
              fromDate = ui.getDepositSummaryUI().getFromDate();
              toDate = ui.getDepositSummaryUI().getToDate();
          }
          // The row index is mapped back to its BB2Node. The cast assumes every row holds a
          // DepositSummaryResult as its user object.
          BB2Node node = (BB2Node)getElementByRowIndex(row);
          
          DepositSummaryResult result = (DepositSummaryResult)node.getUserObject();
          
          String idStr = result.getId();
          
                // The search pane is never shown here. Clicking its search button from code runs
                // the GL lookup as if the user had pressed it.
                new GLHomePageSearchPane(result.getCompanyUnitId(), result.getAccountNumber(), fromDate, toDate, idStr, "R", result.getCheckNumber()).getSearchButton().doClick();
            }
        });
        
       
    }
    
    private List<ElementAttribute> getAttributes(boolean needSelect)
    {
        ArrayList<ElementAttribute> attr = getSelectableAttributes(GeneralUtil.getString("HyperElementTable.Check"), true,  false);
        
        // The selection attribute is the first entry in the list from getSelectableAttributes, so
        // removing index 0 drops the selection column for read-only use.
        if(needSelect==false)
            attr.remove(0);
        attr.add(createElementAttribute("checkNumber", new CenteredRenderer()));
        attr.add(createElementAttribute("pmtMethod", new CenteredRenderer()));
        attr.add(createElementAttribute("customerName", new LeftRenderer()));
        attr.add(createClientProperty("bb2.memo", AccountingUtil.getString("DepositSummaryTable.memo"), true, new LeftRenderer(), true));
        attr.add(createElementAttribute("amount", new NumberwithTwoRenderer()));
        // Only a MakeDepositUI owner gets this editable BigDecimal column with a two-digit editor.
        // Its header is the actual-amount label with the trailing colon removed.
        if(parent instanceof MakeDepositUI) attr.add(createClientProperty("bb2.actualAmount", 
        		StringUtil.removeLastColon(AccountingUtil.getString("DepositSummaryUI.ActualAmount")), true, BigDecimal.class, NumberwithTwoRenderer.class.getName(), TwoDigitBigDecimalEditor.class.getName()));
        
        attr.add(createClientProperty("bb2.text:Detail", AccountingUtil.getString("AccountBalance.Detail"), false, new CenteredHyperRenderer()));
        
      
        return attr;
    }
 
    private ElementAttribute createElementAttribute(String key, TableCellRenderer renderer)
    {
        return createElementAttribute(key, renderer, false, false);
    }
    
    /**
     * For example, key "amount" becomes property "bb2.amount", and its header comes from
     * "DepositSummaryTable.amount".
     */
    private ElementAttribute createElementAttribute(String key, TableCellRenderer renderer, boolean editable, boolean extraWidthAssignable)
    {
        String keyName = "bb2." + key;
        String displayName = AccountingUtil.getString("DepositSummaryTable."+key);
        ElementAttribute att = createClientProperty(keyName, displayName, editable, renderer);
        att.setExtraWidthAssignable(extraWidthAssignable);
        return att;
    }

    
    
}
