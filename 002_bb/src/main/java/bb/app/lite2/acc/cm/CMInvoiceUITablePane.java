/*
 * Builds a tabbed view of a receivable invoice with three tabs. The first shows an items table
 * above a grid of formatted totals, the second lists ledger transactions fetched from the server,
 * and the third holds a debits-and-credits pane. The constructor lays out every component once.
 * setVO then fills the totals, items and debit/credit pane from one AccountsReceivableVO and
 * fetches transactions by its invoice number. initTransactionTable and showAccountingInfoPane both
 * read the stored vo, so setVO has to run before them. The two show methods rebuild the tab set
 * afterwards.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARInvoiceDebCrePane;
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
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Description: the table pane of AR invoice edit,containing total of summary
 */
public class CMInvoiceUITablePane extends JPanel {

    BorderLayout layout = new BorderLayout();

    JPanel totalPane = new JPanel();

    JPanel centerPane = new JPanel();

    BorderLayout centerPaneLayout = new BorderLayout();

    JTabbedPane tab = new JTabbedPane();

    GridLayout totalPaneLayout = new GridLayout();

    JPanel jPanel3 = new JPanel();

    BorderLayout borderLayout3 = new BorderLayout();

    JLabel jLabel1 = new JLabel();

    /**
     * Like the other DisplayTextField totals below, this field gets its text only in setVO and
     * stays blank until then.
     */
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

    JLabel jLabel6 = new JLabel();

    BorderLayout borderLayout8 = new BorderLayout();

    JPanel jPanel8 = new JPanel();

    JTextField txtSubNetTotal = new DisplayTextField();

    JLabel jLabel7 = new JLabel();

    BorderLayout borderLayout9 = new BorderLayout();

    JPanel jPanel9 = new JPanel();

    /**
     * Holds the sub discount total from getSubDiscountTotal, placed first in the totals grid.
     */
    JTextField txtSubDiskTotal = new DisplayTextField();

    /**
     * Shows two values, margin and margin percent, in one field joined by a slash.
     */
    JTextField txtTotalMargin = new DisplayTextField();

    JLabel lbTotalMargin = new JLabel();

    JPanel jpTotalMargin = new JPanel();

    JPanel itemPane = new JPanel();

    ARInvoiceItemTable itemTable = new ARInvoiceItemTable(true);

    JScrollPane itemScroll = new JScrollPane();

    BorderLayout itemPaneLayout = new BorderLayout();

    JPanel transactionPane = new JPanel();

    BorderLayout transactionPaneLayout = new BorderLayout();

    /**
     * Ledger table for the transactions tab; createTableFilter gives it the strikethrough filter
     * during init, before any rows are installed.
     */
    GLTable transactionTable = new GLTable("AR");

    JScrollPane transactionScroll = new JScrollPane();

    /**
     * The invoice last given to setVO. It is null until then, and initTransactionTable and
     * showAccountingInfoPane dereference it.
     */
    AccountsReceivableVO vo;
    
    ARInvoiceDebCrePane debCreTablePane=new ARInvoiceDebCrePane();

    public CMInvoiceUITablePane() {
        init();
    }

    /**
     * Description initialize the AR invoice table pane
     */
    private void init() {
        this.setLayout(layout);
        centerPane.setLayout(centerPaneLayout);
        totalPane.setLayout(totalPaneLayout);
        // Two rows hold the eight label/field panels added below, four per row. When rows is
        // non-zero, GridLayout works out the column count from the row count, so a ninth panel
        // would add a fifth column rather than a third row.
        totalPaneLayout.setColumns(4);
        totalPaneLayout.setHgap(10);
        totalPaneLayout.setRows(2);
        totalPaneLayout.setVgap(2);
        jPanel3.setLayout(borderLayout3);
        jLabel1.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.SubUnitTotal")); //$NON-NLS-1$
        txtSubUnitTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        borderLayout3.setHgap(10);
        borderLayout3.setVgap(10);
        jLabel2.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.AmountDue")); //$NON-NLS-1$
        borderLayout4.setVgap(10);
        borderLayout4.setHgap(10);
        jPanel4.setLayout(borderLayout4);
        txtAmountDue.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.GrandTotal")); //$NON-NLS-1$
        borderLayout5.setVgap(10);
        borderLayout5.setHgap(10);
        jPanel5.setLayout(borderLayout5);
        txtGrandTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.Freight")); //$NON-NLS-1$
        borderLayout6.setVgap(10);
        borderLayout6.setHgap(10);
        jPanel6.setLayout(borderLayout6);
        txtFreight.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(AccountingUtil.getString("ARInvoiceUITablePane.Tax")); //$NON-NLS-1$
        borderLayout7.setVgap(10);
        borderLayout7.setHgap(10);
        jPanel7.setLayout(borderLayout7);
        txtTax.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.SubNetTotal")); //$NON-NLS-1$
        borderLayout8.setVgap(10);
        borderLayout8.setHgap(10);
        jPanel8.setLayout(borderLayout8);
        txtSubNetTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.SubDiscTotal")); //$NON-NLS-1$
        borderLayout9.setVgap(10);
        borderLayout9.setHgap(10);
        jPanel9.setLayout(borderLayout9);
        txtSubDiskTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        totalPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        layout.setHgap(0);
        layout.setVgap(3);
        itemPane.setLayout(itemPaneLayout);
        transactionPane.setLayout(transactionPaneLayout);
        itemPaneLayout.setHgap(0);
        this.jPanel3.add(jLabel1, BorderLayout.WEST);
        jPanel3.add(txtSubUnitTotal, BorderLayout.CENTER);
        // The add order sets the grid order, filled row by row. The first row is sub discount, sub
        // unit, sub net and tax; the second row is freight, grand total, amount due and margin.
        totalPane.add(jPanel9, null);
        totalPane.add(jPanel3, null);
        jPanel9.add(jLabel7, BorderLayout.WEST);
        jPanel9.add(txtSubDiskTotal, BorderLayout.CENTER);
        totalPane.add(jPanel8, null);
        jPanel8.add(jLabel6, BorderLayout.WEST);
        jPanel8.add(txtSubNetTotal, BorderLayout.CENTER);
        totalPane.add(jPanel7, null);
        jPanel7.add(jLabel5, BorderLayout.WEST);
        jPanel7.add(txtTax, BorderLayout.CENTER);
        totalPane.add(jPanel6, null);
        jPanel6.add(jLabel4, BorderLayout.WEST);
        jPanel6.add(txtFreight, BorderLayout.CENTER);
        totalPane.add(jPanel5, null);
        jPanel5.add(jLabel3, BorderLayout.WEST);
        jPanel5.add(txtGrandTotal, BorderLayout.CENTER);
        totalPane.add(jPanel4, null);
        jPanel4.add(jLabel2, BorderLayout.WEST);
        jPanel4.add(txtAmountDue, BorderLayout.CENTER);
        totalPane.add(jpTotalMargin, null);
        jpTotalMargin.setLayout(new BorderLayout());
        lbTotalMargin.setText(AccountingUtil
                .getString("ARInvoiceUITablePane.TotalMargin")); //$NON-NLS-1$
        txtTotalMargin.setHorizontalAlignment(JTextField.RIGHT);
        jpTotalMargin.add(lbTotalMargin, BorderLayout.WEST);
        jpTotalMargin.add(txtTotalMargin, BorderLayout.CENTER);
        itemPane.add(itemScroll, BorderLayout.CENTER);
        itemScroll.getViewport().add(itemTable, null);
        // The totals grid sits south of the scrolling item table, so it stays in view however many
        // item rows there are.
        itemPane.add(totalPane, BorderLayout.SOUTH);
        this.add(centerPane, BorderLayout.CENTER);
        centerPane.add(this.tab, BorderLayout.CENTER);
        // Initial tab order is items, transactions, debits and credits; showPayablePane restores
        // this same order.
        tab.add(itemPane, AccountingUtil
                .getString("ARInvoiceUITablePane.Items")); //$NON-NLS-1$
        tab.add(transactionPane, AccountingUtil
                .getString("ARInvoiceUITablePane.Transactions")); //$NON-NLS-1$
        // The filter is installed once here, and later installTableData calls on the transaction
        // table reuse it.
        createTableFilter();
        transactionPane.add(transactionScroll, BorderLayout.CENTER);
        transactionScroll.getViewport().add(transactionTable, null);
        tab.add(debCreTablePane,AccountingUtil
                .getString("ARInvoiceUITablePane.DebitsandCredits"));
    }

    /**
     * Description set the VO to the AR invoiceUI table pane
     *@param vo the AccountsReceivableVO to be edit
     */
    public void setVO(AccountsReceivableVO vo) {
        this.vo = vo;
        // Each money total is turned into text through getNumberStringWithTwoDigits before it is
        // shown.
        this.txtAmountDue.setText(ClientUtil.getNumberStringWithTwoDigits(vo
                .getAmountDue()));
        this.txtFreight.setText(ClientUtil.getNumberStringWithTwoDigits(vo
                .getFreightTotal()));
        this.txtGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo
                .getGrandTotal()));
        this.txtSubDiskTotal.setText(ClientUtil
                .getNumberStringWithTwoDigits(vo.getSubDiscountTotal()));
        this.txtSubNetTotal.setText(ClientUtil
                .getNumberStringWithTwoDigits(vo.getSubNetTotal()));
        this.txtSubUnitTotal.setText(ClientUtil
                .getNumberStringWithTwoDigits(vo.getSubUnitTotal()));
        this.txtTax.setText(ClientUtil.getNumberStringWithTwoDigits(vo
                .getTaxTotal()));
        // The margin amount and the margin percent are formatted separately and joined with "/"
        // into a single string.
        this.txtTotalMargin.setText(ClientUtil
                .getNumberStringWithTwoDigits(vo.getMargin())
                + "/"
                + ClientUtil.getNumberStringWithTwoDigits(vo
                        .getMarginPercent()));
        // The item table is repopulated from the vo's receivable items on every setVO call.
        this.itemTable.installTableData(vo.getAccountsReceivableItems());
        // Transactions are re-fetched on each setVO. An empty or failed result removes the
        // transactions tab.
        initTransactionTable();
        // The debit/credit pane gets the same vo, so all three tabs describe one invoice.
        debCreTablePane.setVO(vo);
    }

    /**
     * Description init the transaction table of the AR number. If there is no transaction, not display the tab
     */
    private void initTransactionTable() {
        // Stays null if the server call throws, which the check below treats the same as no rows.
        Collection trans = null;

        try {
            // Looks up ledger transactions by the stored invoice's number. vo must already be set,
            // or this line throws NullPointerException.
            trans = AccountingServerActionManager.getInstance()
                    .findTransactionByARNumber(vo.getInvoiceNumber(), true, 0,
                            Integer.MAX_VALUE);
        } catch (ServerActionException e) {
            // The error is only printed. trans stays null, so a server failure hides the tab just
            // as an empty result does.
            e.printStackTrace();
        }
        // Nothing in this method adds the tab back. After a removal, only showPayablePane re-adds
        // the transactions pane, and it does so before calling this method again.
        if (trans == null || trans.size() == 0) {
            tab.remove(transactionPane);
        } else {
            transactionTable.installTableData(trans);
        }
    }

    /**
     * Description create the table filter to decide the font of the comments of table content
     */
    private void createTableFilter() {
        // Marks ledger rows for strikethrough from their comment text.
        StrikethroughFilter filter = new StrikethroughFilter() {

            @Override
            public boolean needStrikethrough(Object obj) {
                if (obj instanceof GeneralLedgerVO) {
                    GeneralLedgerVO glVO = (GeneralLedgerVO) obj;
                    // A comment of length zero returns false before the prefix test.
                    if (glVO.getComments().isEmpty()
                            || glVO.getComments().equalsIgnoreCase("")) {
						return false;
					}
                    // The prefix test is case-sensitive. "VOID reissued" is struck through, but
                    // "Void reissued" is not.
                    return glVO.getComments().startsWith("VOID");
                }
                // Rows that are not GeneralLedgerVO are never struck through.
                return false;
            }
        };
        this.transactionTable.setStrikethroughFilter(filter);
    }

    /**
     * Description show the accounting information pane of AR invoice edit
     *
     */
    void showAccountingInfoPane() {
        // Removes the three standard tabs, then adds the accounting-info tab first and the items
        // tab second. The transactions and debits tabs stay hidden. Only these three panes are
        // removed, so an accounting-info tab added by an earlier call remains.
        tab.remove(itemPane);
        tab.remove(transactionPane);
        tab.remove(debCreTablePane);
        // A new payment pane is built on each call, and its setVO queries the server with the
        // currently stored vo.
        CMPaymentTablePane paymentPane = new CMPaymentTablePane();
        paymentPane.setVO(vo);
        tab.add(paymentPane, AccountingUtil
                .getString("ARInvoiceUITablePane.AccountingInfo")); //$NON-NLS-1$
        tab.add(itemPane, AccountingUtil
                .getString("ARInvoiceUITablePane.Items")); //$NON-NLS-1$
    }

    /**
     * Description show the payable pane of AR invoice 
     *
     */
    void showPayablePane() {
        // removeAll also drops any accounting-info tab added by showAccountingInfoPane, then the
        // original three tabs are restored in their original order.
        tab.removeAll();
        tab.add(itemPane, AccountingUtil
                .getString("ARInvoiceUITablePane.Items")); //$NON-NLS-1$
        tab.add(transactionPane, AccountingUtil
                .getString("ARInvoiceUITablePane.Transactions")); //$NON-NLS-1$
        tab.add(debCreTablePane,AccountingUtil
                .getString("ARInvoiceUITablePane.DebitsandCredits")); //$NON-NLS-1$
        // Re-fetches transactions, which can remove the just-added transactions tab again if there
        // are none.
        initTransactionTable();
    }

}
