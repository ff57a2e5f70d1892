/*
 * Lists payable items found by vendor IDs, date range, currency and company unit, lets the user
 * tick which to pay by wire, and sets up the wire payment run for the ticked ones. doSearch builds
 * a new agent from the search pane, queries the server and passes rows and agent to setVO, which
 * refills the table, writes the criteria back to the search pane and sums the due of every row. A
 * listener on each row's isSelect flag keeps the ticked total and refuses a row with a non-zero
 * apPrepay whose apPrepayGl and apPrepayApply differ; a note below the table appears when any
 * listed row is in that state. addAction collects the ticked payable numbers, sets the debit
 * account for the agent's currency, sends the agent to the server and opens the new run in a tab.
 */
package bb.app.lite2.acc.apcashier;

import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountPayableInfoWithPrepayResult;
import bb.common.WireTransferAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apcashier.APSetupWirePaymentTreeUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingConst;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.NumberDisplayTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class APWiretransferListUI extends ClientUI {

  ButtonPane windowButtonPane = ButtonPaneFactory
      .createStandardAddUIButtonPane();
  /**
   * Each row's user object is an AccountPayableInfoWithPrepayResult, while the listener reads the
   * amounts from the row's bb2.* client properties.
   */
  private AddCheckRunListUITable table;
 
  NumberDisplayTextField txtTotalDue = new NumberDisplayTextField();
  
  NumberDisplayTextField txtUserToatl = new NumberDisplayTextField();
  
  BB2UIButton btn = new BB2UIButton();// 搜索按钮

  AddWireListUIUpPane searchPane;

  /**
   * Starts as a new agent with no accounts set here; each search replaces it through setVO,
   * keeping the debit account, credit account and transaction date of the agent it replaces.
   */
  WireTransferAgent agent = new WireTransferAgent();

  /**
   * Sum of due over all listed rows, accumulated by setVO and zeroed by doSearch.
   */
  BigDecimal totalDue = BigDecimal.ZERO;

  /**
   * Sum of due over the ticked rows, changed one row at a time by the listener.
   */
  BigDecimal userTotalDue = BigDecimal.ZERO;
  
  JPanel bottomPane = new JPanel();
  
  /**
   * Holds the prepayment note, which setVO adds above the totals only when a listed row meets the
   * prepayment condition.
   */
  JPanel psPane = new JPanel();
  
  JPanel totalPane = new JPanel();
  
  /**
   * Recorded by setVO; doSearch reads the company unit from the search pane instead.
   */
  private String companyUnitId = null; 
  
  public APWiretransferListUI() {
    // Same as passing false as the search pane's flag.
    this(false);
  }

  public APWiretransferListUI(boolean isWire) {

    this.setTitle(AccountingUtil.getString("APWiretransferListUI.2SetUpPaymentsforAccountPayables"));
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    this.add(panel, BorderLayout.CENTER);

    JScrollPane scrollPane = new JScrollPane();
    panel.add(scrollPane);

    JPanel upPane = new JPanel();
    upPane.setLayout(new BorderLayout());
    upPane.setBorder(new EmptyBorder(0, 0, 10, 0));

    // The flag goes only to the search pane; nothing else in this class reads it.
    searchPane = new AddWireListUIUpPane(isWire);

    upPane.add(searchPane);

    searchPane.setSearchButton(btn);

    btn.setText(AccountingUtil.getString("AddCheckRunListUI.Search"));

    btn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // 查询
        doSearch();
      }
    });

    panel.add(upPane, BorderLayout.NORTH);

    bottomPane.setLayout(new BorderLayout());
    
    psPane.setLayout(new FlowLayout(FlowLayout.LEFT));
    psPane.add(new JLabel(AccountingUtil.getString("AddCheckRunListUI.ps")));
    
    bottomPane.add(totalPane, BorderLayout.SOUTH);
    
    totalPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    JLabel lb1 = new JLabel(AccountingUtil.getString("APWiretransferListUI.TotalDue"));
    totalPane.add(lb1);
    
    txtTotalDue.setColumns(20);
    
    totalPane.add(txtTotalDue);
    
    JLabel lb2 = new JLabel("    " + AccountingUtil.getString("APWiretransferListUI.PaymentListTotalDue"));
    
    totalPane.add(lb2);
    
    txtUserToatl.setColumns(20);
    totalPane.add(txtUserToatl);
    
    panel.add(bottomPane, BorderLayout.SOUTH);

    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

    table = new AddCheckRunListUITable();
    table.setEditable(true);
    scrollPane.setViewportView(table);

    this.add(windowButtonPane, BorderLayout.SOUTH);

    windowButtonPane.getAddButton().setText(
        AccountingUtil.getString("APWiretransferListUI.2SetupAPWireTransfer"));
    windowButtonPane.getAddButton().addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        addAction();
      }
    });
    BB2UIButton btnSelectAll = new BB2UIButton();
    BB2UIButton btnSelectNull = new BB2UIButton();
    btnSelectAll.setText(AccountingUtil.getString("AddCheckRunListUI.SelectAll"));
    btnSelectNull.setText(AccountingUtil.getString("AddCheckRunListUI.SelectNone"));
    windowButtonPane.getLeftButtonPane().add(btnSelectAll);
    windowButtonPane.getLeftButtonPane().add(btnSelectNull);
    btnSelectAll.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        selectAllAction();
      }
    });
    btnSelectNull.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        selectNoneAction();
      }
    });

    // 总数变化侦听器
    table.getDataBox().addElementPropertyChangeListener(
        new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            if (!evt.getPropertyName().equalsIgnoreCase("CP:isSelect")) {
              return;
            }
            // A row's first flag setting to false has nothing to undo, so it is skipped.
            if (evt.getOldValue() == null
                && !((Boolean) evt.getNewValue()).booleanValue()) {
              return;
            }
            BB2Node bb2Node = (BB2Node) evt.getSource();
            Boolean isSelect = (Boolean) bb2Node.getClientProperty("isSelect");
            BigDecimal due = (BigDecimal) bb2Node.getClientProperty("bb2.due");
            BigDecimal apPrepay = (BigDecimal) bb2Node.getClientProperty("bb2.apPrepay");
            BigDecimal apPrepayGl = (BigDecimal) bb2Node.getClientProperty("bb2.apPrepayGl");
            BigDecimal apPrepayApply = (BigDecimal) bb2Node.getClientProperty("bb2.apPrepayApply");
            String  appNumber = (String)bb2Node.getClientProperty("bb2.appNumber");
            
            if (isSelect.booleanValue()) {
              // The prepayment check runs only when all three amounts are present; a row missing
              // any of them can always be ticked.
              if(apPrepay != null && apPrepayGl != null && apPrepayApply != null){
                // Example: apPrepay 100, apPrepayGl 100 and apPrepayApply 40 differ, so the row is
                // refused; with apPrepayApply 100 it is accepted.
                if (apPrepayGl.compareTo(apPrepayApply) != 0 && apPrepay.compareTo(BigDecimal.ZERO) != 0 ) {
                  CommonUI.showMessage(APWiretransferListUI.this,
                      AccountingUtil.getString("AddCheckRunListUI.APselectedhasanAPprepay", appNumber));
                  // If resetting the flag reaches this listener again, that nested call subtracts
                  // due while the line below adds it, so the ticked total ends where it started,
                  // for example 0 minus 75 plus 75 gives 0.
                  bb2Node.putClientProperty("isSelect", false);
                }
              }
              userTotalDue = userTotalDue.add(due);
            } else {
              userTotalDue = userTotalDue.subtract(due);
            }
            
            txtUserToatl.setText(userTotalDue);
          }
        });

    ClientUtil.setupWindow(this);

  }

  protected void doSearch() {
    String[] exIds = this.searchPane.getTxtExclude().getIDs();
    String[] inIds = this.searchPane.getTxtInclude().getIDs();
    Date fromDate = this.searchPane.getTxtFromDate().getSelectedDate();
    Date toDate = this.searchPane.getTxtToDate().getSelectedDate();
    // The currency is the combo box's selected item as text, used both for the query and for the
    // agent.
    String currency = this.searchPane.getTxtCurrency().getSelectedItem().toString();
    // The company unit is read from the picker on every search, and setVO writes it back to the
    // picker.
    String coUnitId = this.searchPane.getTxtCoUnit().getCompanyUnitVO().getId();

    WireTransferAgent agent2 = new WireTransferAgent();
    agent2.setIncludeVendorId(inIds);
    agent2.setExcludeVendorId(exIds);
    agent2.setFromDate(fromDate);
    agent2.setToDate(toDate);
    agent2.setCurrency(currency);
    // Accounts and transaction date carry over from the current agent; addAction replaces the
    // debit account again before sending.
    agent2.setDebitAccount(this.agent.getDebitAccount());
    agent2.setCreditAccount(this.agent.getCreditAccount());
    agent2.setTransactionDate(this.agent.getTransactionDate());
    
    txtTotalDue.setText(BigDecimal.ZERO);
    txtUserToatl.setText(BigDecimal.ZERO);
    
    try {
      Collection result = AccountingServerActionManager.getInstance()
          .findAPToBatchPaymentbyAddressIdSet(inIds, exIds , coUnitId, currency, fromDate, toDate);

      // setVO accumulates into totalDue, so both sums restart from zero here.
      this.totalDue = BigDecimal.ZERO;
      this.userTotalDue = BigDecimal.ZERO;
      setVO(result, agent2 , coUnitId);
    } catch (ServerActionException e) {
      ClientUtil.showException(this, e);
    }
  }

  protected void selectNoneAction() {
    for (int i = 0; i < table.getRowCount(); i++) {
      // The display is reset directly after the flags are cleared.
      table.getElementByRowIndex(i).putClientProperty("isSelect", Boolean.valueOf(false));
    }
    txtUserToatl.setText(BigDecimal.ZERO);
  }

  protected void selectAllAction() {
    for (int i = 0; i < table.getRowCount(); i++) {
      table.getElementByRowIndex(i).putClientProperty("isSelect", Boolean.valueOf(true));
    }
  }

  public void setVO(Collection data, WireTransferAgent agent , String companyUnitId) {
    // Stored for the next search and for addAction.
    this.agent = agent;
    this.companyUnitId = companyUnitId;
    table.installTableData(data);
    txtUserToatl.setText(BigDecimal.ZERO);

    // 初始化面板
    searchPane.getTxtExclude().setText(agent.getExcludeVendorId());
    searchPane.getTxtInclude().setText(agent.getIncludeVendorId());
    searchPane.getTxtFromDate().setSelectedDate(agent.getFromDate());
    searchPane.getTxtToDate().setSelectedDate(agent.getToDate());
    // Restoring the picker and currency makes a later search repeat the same criteria unless the
    // user changes them.
    searchPane.getTxtCoUnit().setSelectedCompanyUnitID(companyUnitId);
    searchPane.getTxtCurrency().setSelectedItem(agent.getCurrency());
    
    for (Iterator it = data.iterator(); it.hasNext();) {
      AccountPayableInfoWithPrepayResult result = (AccountPayableInfoWithPrepayResult) it.next();
      if(result.getApPrepay() != null && result.getApPrepayGl() != null && result.getApPrepayApply() != null){
        // As in the listener, the check runs only when all three amounts are present.
        if(result.getApPrepay().compareTo(BigDecimal.ZERO) != 0 && result.getApPrepayGl().compareTo(result.getApPrepayApply()) != 0){
          // Added on the first matching row; nothing in this class removes it on a later setVO.
          bottomPane.add(psPane , BorderLayout.NORTH);
        }
      }
      // Every row counts toward totalDue, including rows the listener refuses to tick.
      this.totalDue = this.totalDue.add(result.getDue());
    }
    
    txtTotalDue.setText(this.totalDue);
    
    this.setTitle(AccountingUtil.getString("APWiretransferListUI.2SetUpPaymentsforAccountPayables"));

  }

  protected void addAction() {
    Vector selectedRow = new Vector();
    for (int i = 0; i < table.getRowCount(); i++) {

      Boolean isSelect = (Boolean) table.getElementByRowIndex(i).getClientProperty("isSelect");
      // Rows whose isSelect was never set (null) count as unticked.
      if (isSelect != null && isSelect.booleanValue()) {
        selectedRow.add(table.getElementByRowIndex(i)
            .getUserObject());
      }
    }

    if (selectedRow == null || selectedRow.size() == 0) {
      CommonUI.showWarning(this, AccountingUtil
          .getString("APWiretransferListUI.NoSelectedItem"));

      return;
    }

    // Payable numbers, in table row order, identify the chosen items to the server.
    String[] apNumber = new String[selectedRow.size()];

    Iterator it = selectedRow.iterator();

    for (int i = 0; i < selectedRow.size(); i++) {
      AccountPayableInfoWithPrepayResult result = (AccountPayableInfoWithPrepayResult) it.next();
      apNumber[i] = result.getApNumber();
    }

    this.agent.setArApNumber(apNumber);
    // The debit account is looked up from the agent's currency just before sending, replacing the
    // one carried over from earlier agents.
    String apAcc = CompanySettingConst.getAccountByCurrency(
        this.agent.getCurrency(), false);
    this.agent.setDebitAccount(apAcc);
    
    String paymentRunPk = null;
    try {
       // On failure the error is shown, and no run is loaded or opened.
       paymentRunPk = AccountingServerActionManager.getInstance().setupAPWireTransfer(this.agent);
    } catch (ServerActionException e) {
      ClientUtil.showException(e);
      return;
    }

    AccountPayableCheckRunVO paymentRun = null;
    try {
      // If this lookup fails, the server has already set up the run from the call above; only the
      // tab is not shown.
      paymentRun = AccountingServerActionManager.getInstance()
          .getAccountPayableCheckRunByPk(paymentRunPk);
    } catch (ServerActionException e1) {
      ClientUtil.showException(e1);
      return;
    }

     APSetupWirePaymentTreeUI ui = new APSetupWirePaymentTreeUI(true);
     ui.setVO(paymentRun);
     AbstractMainUI.getInstance().showTab(ui);
  }
}
