/*
 * Shows one accounts-receivable invoice as a tabbed panel. The Items tab holds a line-item table
 * above a grid of read-only totals, the Transactions tab lists ledger entries, and a third tab
 * shows debits and credits. init builds the whole component tree once. setVO then fills the
 * totals, installs the items, fetches the invoice's transactions from the server and passes the
 * same invoice to the debit/credit pane. showAccountingInfoPane and showPayablePane rearrange the
 * tabs afterwards and read the stored vo, so setVO must run before either of them.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.GeneralLedgerVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.StrikethroughFilter;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GLTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ARInvoiceUITablePane extends JPanel
{
  /**
   * The components below are wired together once in init. Each jPanelN puts one label on its west
   * side and one right-aligned display field in its center, and these panels fill totalPane in a
   * fixed order.
   */
  BorderLayout layout = new BorderLayout();
  JPanel totalPane = new JPanel();
  JPanel centerPane = new JPanel();
  BorderLayout centerPaneLayout = new BorderLayout();
  JTabbedPane tab = new JTabbedPane();
  GridLayout totalPaneLayout = new GridLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JTextField txtSubUnitTotal = new DisplayTextField();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JTextField txtAmountDue = new DisplayTextField();
  JLabel jLabel3 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JTextField txtGrandTotal = new DisplayTextField();
  JLabel jLabel4 = new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  JTextField txtFreight = new DisplayTextField();
  JLabel jLabel5 = new JLabel();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  JTextField txtTax = new DisplayTextField();
  JPanel paneMar = new JPanel();
  JTextField txtMar = new DisplayTextField();
  JLabel jlMar = new JLabel();
  JLabel jLabel6 = new JLabel();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JTextField txtSubNetTotal = new DisplayTextField();
  JLabel jLabel7 = new JLabel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  JTextField txtSubDiskTotal = new DisplayTextField();
  JPanel itemPane = new JPanel();
  ARInvoiceItemTable itemTable = new ARInvoiceItemTable(false);
  JScrollPane itemScroll = new JScrollPane();
  BorderLayout itemPaneLayout = new BorderLayout();
  JPanel transactionPane = new JPanel();
  BorderLayout transactionPaneLayout = new BorderLayout();
  GLTable transactionTable = new GLTable("AR");
  JScrollPane transactionScroll = new JScrollPane();
  /**
   * Invoice last passed to setVO. It is null until then, and the transaction lookup and the
   * payment pane both read it.
   */
  AccountsReceivableVO vo;
  /**
   * Created in init rather than at declaration, and kept so the tab-switching methods can remove
   * and re-add the same instance.
   */
  ARInvoiceDebCrePane debCreTablePane;

  public ARInvoiceUITablePane()
  {
    init();
  }

  private void init()
  {
    this.setLayout(layout);
    centerPane.setLayout(centerPaneLayout);
    totalPane.setLayout(totalPaneLayout);
    // Two rows of four cells hold eight label/field panels, filled left to right in add order. The
    // first row gets sub unit, sub discount, net and tax; the second gets freight, grand total,
    // amount due and margin.
    totalPaneLayout.setColumns(4);
    totalPaneLayout.setHgap(10);
    totalPaneLayout.setRows(2);
    totalPaneLayout.setVgap(0);
    jPanel3.setLayout(borderLayout3);
    jLabel1.setText(AccountingUtil.getString("ARInvoiceUITablePane.SubUnitTotal"));
    txtSubUnitTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    borderLayout3.setHgap(10);
    borderLayout3.setVgap(0);
    jLabel2.setText(AccountingUtil.getString("ARInvoiceUITablePane.AmountDue"));
    borderLayout4.setVgap(0);
    borderLayout4.setHgap(10);
    jPanel4.setLayout(borderLayout4);
    txtAmountDue.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText(AccountingUtil.getString("ARInvoiceUITablePane.GrandTotal"));
    borderLayout5.setVgap(0);
    borderLayout5.setHgap(10);
    jPanel5.setLayout(borderLayout5);
    txtGrandTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText(AccountingUtil.getString("ARInvoiceUITablePane.Freight"));
    borderLayout6.setVgap(0);
    borderLayout6.setHgap(10);
    jPanel6.setLayout(borderLayout6);
    txtFreight.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText(AccountingUtil.getString("ARInvoiceUITablePane.Tax"));
    borderLayout7.setVgap(0);
    borderLayout7.setHgap(10);
    jPanel7.setLayout(borderLayout7);
    txtTax.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText(AccountingUtil.getString("ARInvoiceUITablePane.NetTotal"));
    borderLayout8.setVgap(0);
    borderLayout8.setHgap(10);
    jPanel8.setLayout(borderLayout8);
    txtSubNetTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText(AccountingUtil.getString("ARInvoiceUITablePane.SubDiscTotal"));
    borderLayout9.setVgap(0);
    borderLayout9.setHgap(10);
    jPanel9.setLayout(borderLayout9);
    txtSubDiskTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    totalPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    layout.setHgap(0);
    layout.setVgap(0);
    itemPane.setLayout(itemPaneLayout);
    transactionPane.setLayout(transactionPaneLayout);
    itemPaneLayout.setHgap(0);
    jPanel3.add(jLabel1, BorderLayout.WEST);
    jPanel3.add(txtSubUnitTotal, BorderLayout.CENTER);
    totalPane.add(jPanel3, null);
    jPanel9.add(jLabel7, BorderLayout.WEST);
    jPanel9.add(txtSubDiskTotal, BorderLayout.CENTER);
    totalPane.add(jPanel9, null);
    totalPane.add(jPanel8, null);
    jPanel8.add(jLabel6, BorderLayout.WEST);
    jPanel8.add(txtSubNetTotal, BorderLayout.CENTER);
    totalPane.add(jPanel7, null);
    jPanel7.add(jLabel5, BorderLayout.WEST);
    jPanel7.add(txtTax, BorderLayout.CENTER);
    paneMar.setLayout(new BorderLayout());
    jlMar.setText(AccountingUtil.getString("ARInvoiceUITablePane.TotalMargin"));
    paneMar.add(jlMar, BorderLayout.WEST);
    paneMar.add(txtMar);
    totalPane.add(jPanel6, null);
    jPanel6.add(jLabel4, BorderLayout.WEST);
    jPanel6.add(txtFreight, BorderLayout.CENTER);
    totalPane.add(jPanel5, null);
    jPanel5.add(jLabel3, BorderLayout.WEST);
    jPanel5.add(txtGrandTotal, BorderLayout.CENTER);
    totalPane.add(jPanel4, null);
    jPanel4.add(jLabel2, BorderLayout.WEST);
    jPanel4.add(txtAmountDue, BorderLayout.CENTER);
    itemPane.add(itemScroll, BorderLayout.CENTER);
    // The item table sits in a scroll viewport in the center, so only the items scroll while
    // totalPane stays fixed at the south edge.
    itemScroll.getViewport().add(itemTable, null);
    txtMar.setHorizontalAlignment(SwingConstants.RIGHT);
    totalPane.add(paneMar, null);
    itemPane.add(totalPane, BorderLayout.SOUTH);
    this.add(centerPane, BorderLayout.CENTER);
    centerPane.add(tab, BorderLayout.CENTER);
    // The tabs start in this order: Items, Transactions, then Debits and Credits.
    tab.add(itemPane, AccountingUtil.getString("ARInvoiceUITablePane.Items"));
    tab.add(transactionPane, AccountingUtil.getString("ARInvoiceUITablePane.Transactions"));
    // The strikethrough filter is attached to transactionTable once here, before any transaction
    // data is installed.
    createTableFilter();
    
    debCreTablePane = new ARInvoiceDebCrePane();
    tab.add(debCreTablePane, AccountingUtil.getString("ARInvoiceUITablePane.DebitsandCredits"));
    transactionPane.add(transactionScroll, BorderLayout.CENTER);
    transactionScroll.getViewport().add(transactionTable, null);
  }

  /**
   * Each field is formatted from the invoice. The items then go into itemTable, and the
   * transaction lookup is a server call made synchronously on the calling thread before the
   * debit/credit pane is filled.
   */
  public void setVO(AccountsReceivableVO vo)
  {
    this.vo = vo;
    txtAmountDue.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getAmountDue()));
    txtFreight.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getFreightTotal()));
    txtGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getGrandTotal()));
    txtSubDiskTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getSubDiscountTotal()));
    txtSubNetTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getSubNetTotal()));
    txtSubUnitTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getSubUnitTotal()));
    // A negative amount due paints the field red and adds an explanatory tooltip.
    if (vo.getAmountDue().compareTo(BigDecimal.ZERO) < 0)
    {
      txtAmountDue.setBackground(Color.red);
      txtAmountDue.setToolTipText(AccountingUtil.getString("ARInvoiceUITablePane.AmountDueNegative"));
    }
    txtTax.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getTaxTotal()));
    BigDecimal mar = vo.getMargin();
    // A null margin shows "0.00" before the slash; otherwise the text is replaced by the formatted
    // margin further down.
    String strMar = (mar == null) ? "0.00" : mar.toString();
    if (mar != null && mar.compareTo(BigDecimal.ZERO) < 0)
    {
      // A negative margin is drawn in light red text.
      txtMar.setForeground(new Color(255,153,153));
    }
    if (mar != null)
    {
      strMar = ClientUtil.getNumberStringWithTwoDigits(mar);
    }
    // The field reads as margin, a slash, the margin percent, then a percent sign.
    txtMar.setText(strMar + "/" + vo.getMarginPercent() + "%");
    itemTable.installTableData(vo.getAccountsReceivableItems());
	// The transaction tab may be removed at this step if the invoice has no transactions.
	this.initTransactionTable();
	this.initDebCreTablePane();
	
  }
  
  private void initDebCreTablePane()
  {
	  this.debCreTablePane.setVO(vo);  
  }
  /**
   * Builds the filter that marks voided ledger rows in the transaction table.
   */
  private void createTableFilter()
  {
		StrikethroughFilter filter = new StrikethroughFilter()
		{
			@Override
			public boolean needStrikethrough(Object obj) {
				if (obj instanceof GeneralLedgerVO) {
					GeneralLedgerVO glVO = (GeneralLedgerVO)obj;
					// Only non-empty comments are examined. A row is struck through when its
					// comment begins with "VOID" in that exact case, so "void reversal" stays
					// unmarked.
					if (!glVO.getComments().isEmpty() || !glVO.getComments().equalsIgnoreCase(""))
					{
						return glVO.getComments().startsWith("VOID");
					}
				}
				return false;	
			}
		};
		transactionTable.setStrikethroughFilter(filter);
  }
  
  /**
   * Looks up ledger transactions by the invoice number, passing 0 and Integer.MAX_VALUE as the
   * range arguments. It either fills the table or drops the Transactions tab.
   */
  private void initTransactionTable()
  {
    Collection trans = null;
	try {
		trans = AccountingServerActionManager.getInstance().findTransactionByARNumber(vo.getInvoiceNumber(),
				  true,0,Integer.MAX_VALUE);
	} catch (ServerActionException e) {
	    // After a failed call the error is shown, and trans stays null, so the Transactions tab is
	    // removed below.
	    ClientUtil.showException(this,e);			
	}
    // An empty or missing result removes the tab instead of showing an empty table;
    // showPayablePane adds it back.
    if(trans == null || trans.size() == 0)
    {
      tab.remove(transactionPane);
    }
    else
    {
      transactionTable.installTableData(trans);
    }
  }

  /**
   * Replaces the invoice tabs with an Accounting Info tab followed by Items.
   */
  void showAccountingInfoPane()
  {
    tab.remove(itemPane);
    tab.remove(transactionPane);
    
    tab.remove(debCreTablePane);
    // A new payment pane is created on every call and filled from the current vo.
    ARPaymentTablePane paymentPane = new ARPaymentTablePane();
    tab.add(paymentPane, AccountingUtil.getString("ARInvoiceUITablePane.AccountingInfo"));
    paymentPane.setVO(vo);
    // Items is added after the payment pane, which makes Accounting Info the first tab.
    tab.add(itemPane, AccountingUtil.getString("ARInvoiceUITablePane.Items"));
    // Packing is deferred until the events already queued, including those from the tab changes,
    // have run, so the column widths are measured on the shown pane.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        paymentPane.table.packColumns();
        ClientUtil.packTable(paymentPane);  
      }
    });
  }
  
  /**
   * removeAll also drops any payment pane added earlier. The original three tabs come back in
   * construction order, and the transactions are then reloaded from the server, which can remove
   * that tab again.
   */
  void showPayablePane()
  {
    tab.removeAll();
    tab.add(itemPane, AccountingUtil.getString("ARInvoiceUITablePane.Items"));
    tab.add(transactionPane, AccountingUtil.getString("ARInvoiceUITablePane.Transactions"));
    
    tab.add(debCreTablePane, AccountingUtil.getString("ARInvoiceUITablePane.DebitsandCredits"));
    initTransactionTable();
  }
  
  
}
