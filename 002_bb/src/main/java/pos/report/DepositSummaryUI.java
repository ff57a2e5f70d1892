/*
 * Lists deposit summary results for a date range. Around the table are select-all and unselect-all
 * buttons, a live count and total of the selected rows, the grand total, and a Make Deposit
 * button. retrieveVO asks the accounting server for results using the dates last stored by setVO,
 * and returns the data together with those dates. setVO unpacks that array to fill the table and
 * the grand total. Each change to the table's selection property recalculates the count label, a
 * limit alert and the selected total. Make Deposit opens a MakeDepositUI tab that holds the
 * selected rows and this screen.
 */
package pos.report;

import bb.common.Constant;
import bb.common.DepositSummaryResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calralia.CalraLiaUtil;

public class DepositSummaryUI extends ClientUI implements DetailUI
{
    
    protected ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh|close");

    
    /**
     * Passing this screen as the table's parent lets the Detail links read this screen's date
     * range.
     */
    private DepositSummaryTable table = new DepositSummaryTable(this);
    
    private DepositSummarySettingPane settingPane;

    private BB2UIButton btnSelectAll = new BB2UIButton(AccountingUtil.getString("AllCustomerStatementsUI.SellectAll"));
    private BB2UIButton btnUnSelectAll = new BB2UIButton(AccountingUtil.getString("AllCustomerStatementsUI.UnsellectAll"));
    private JLabel lbSelectedItemsCount = new JLabel();
    private JLabel lbSelectedItemsAlert = new JLabel();
    private JTextField txtTotalSelected = new DisplayTextField(4, 10);
    private JTextField txtTotal = new DisplayTextField();
    private BB2UIButton btnMakeDeposit = new BB2UIButton(AccountingUtil.getString("DepositSummaryUI.MakeDeposit"));
    
    private Date fromDate;
    private Date toDate;
    private BigDecimal cashTotalSelected = BigDecimal.ZERO;
    /**
     * This limit applies when a cash row is among the selected rows. With checks only, the limit
     * shown is one lower (18). It drives the alert label only; the hard stop in makeDeposit is a
     * separate 27.
     */
    private final int countLimit = 19;
    
    public DepositSummaryUI()
    {
        init();
        ClientUtil.setupWindow(this);
    }
    
    private void init()
    {    
        this.setLayout(new BorderLayout());
        this.setTitle(AccountingUtil.getString("BankDepositHomePage.DepositSummary"));

        JPanel bottomRightPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        bottomRightPane.add(new JLabel("   " + AccountingUtil.getString("DepositSummaryUI.SelectedTotal")));
        bottomRightPane.add(txtTotalSelected);
        bottomRightPane.add(new JLabel("   " + AccountingUtil.getString("DepositSummaryUI.Total")));
        bottomRightPane.add(txtTotal);
        // Starting at zero lets getSelectedTotals parse 0.00 before any row is selected.
        txtTotalSelected.setText(ClientUtil.getNumberString(BigDecimal.ZERO, 2));
        
        JPanel bottomLeftPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        // Each label and button is inserted at index 0, so the on-screen order comes out reversed:
        // select all, unselect all, count, alert.
        bottomLeftPane.add(lbSelectedItemsAlert, 0);
        bottomLeftPane.add(lbSelectedItemsCount, 0);
        bottomLeftPane.add(btnUnSelectAll, 0);
        bottomLeftPane.add(btnSelectAll, 0);
        
        JPanel bottomPane = new JPanel(new BorderLayout());
        bottomPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        bottomPane.add(bottomLeftPane, BorderLayout.WEST);
        bottomPane.add(bottomRightPane, BorderLayout.EAST);
        
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(new JScrollPane(table), BorderLayout.CENTER);
        mainPane.add(bottomPane, BorderLayout.SOUTH);
        
        // add button
        buttonPane.getRightLeftButtonPane().add(btnMakeDeposit);
        this.add(mainPane, BorderLayout.CENTER);
        this.add(buttonPane, BorderLayout.SOUTH);
        
        btnSelectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                table.selectAllRows();
            }
        });
        
        btnUnSelectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                table.unselectAllRows();
            }
        });
        
        table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener()
        {
			@Override
			public void propertyChange(PropertyChangeEvent evt) 
			{
                String name = CalraLiaUtil.getPropertyName(evt);
                // Only changes to the selection column refresh the totals. Edits to other cells,
                // such as the memo, do not.
                if(name.equals("HyperElementTable.Select"))
                {
                    showSelectedItemsCount();
                }
			}
        });
        
        btnMakeDeposit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               makeDeposit();
            }
        });
    }
    
    private void makeDeposit()
    {
        int count = table.getSelectedObjects().size();
        
        // An empty selection shows the standard no-data message and opens nothing.
        if(count <= 0)
        {
            CommonUI.showNoData(this);
            return;
        }
        
        // This is the only hard stop. For example, 20 selected rows raise the alert from
        // showSelectedItemsCount but still open the deposit screen, while 28 rows are refused.
        if (count > 27)
        {
            ClientUtil.showMessage(this, AccountingUtil.getString("DepositSummaryUI.MoreThanMaxCount"));
            return;
        }
        
        MakeDepositUI ui = new MakeDepositUI(this);
        ui.setData(table.getSelectedObjects());
        AbstractMainUI.getInstance().showTab(ui);
    }
    
    private void showSelectedItemsCount()
    {
        List<DepositSummaryResult> list = table.getSelectedObjects();
        
        boolean hasCash = false;
        for(DepositSummaryResult result : list)
        {
            // Cash rows are recognized by a check number equal to the cash payment-method
            // constant, ignoring case, not by the payment-method field.
            if (Constant.PayableMethod.CASH.equalsIgnoreCase(result.getCheckNumber()))
            {
                hasCash = true;
                break;
            }
        }
        
        int count = list.size();
        lbSelectedItemsCount.setText("             " +
        		AccountingUtil.getString("DepositSummaryUI.SelectedItemsCount", count + "") + "             ");
        
        // For example, 19 selected rows including one cash row give a limit of 19 and no alert. 19
        // rows that are all checks give a limit of 18, so the check-count alert shows 18.
        int limit = hasCash ? countLimit : countLimit - 1;
        if (count > limit)
        {
            if (hasCash)
            {
                lbSelectedItemsAlert.setText(
                		AccountingUtil.getString("DepositSummaryUI.MoreThanMaxCountAlert", limit + ""));
            }
            else
            {
                lbSelectedItemsAlert.setText(
                		AccountingUtil.getString("DepositSummaryUI.MoreThanMaxCheckCountAlert", limit + ""));
            }
        }
        else
        {
            lbSelectedItemsAlert.setText("");
        }
        
        BigDecimal totalSelected = BigDecimal.ZERO;
        // The cash total is rebuilt from zero on every call, so it reflects only the current
        // selection.
        cashTotalSelected = BigDecimal.ZERO;
        for (DepositSummaryResult result : list)
        {
            totalSelected = totalSelected.add(result.getAmount());
            if (Constant.PayableMethod.CASH.equalsIgnoreCase(result.getCheckNumber()))
            {
                cashTotalSelected = cashTotalSelected.add(result.getAmount());
            }
        }
        
        // The selected total is shown rounded to two decimals. getSelectedTotals later reads this
        // same text back.
        txtTotalSelected.setText(ClientUtil.getNumberString(totalSelected, 2));
    }
    
    public void setVO(Object[] obj)
    {
        // A null array leaves the screen unchanged. Otherwise the layout must be {list, fromDate,
        // toDate}, the same layout retrieveVO produces.
        if (null != obj)
        {
            List<DepositSummaryResult> data = (List<DepositSummaryResult>)obj[0];
            this.fromDate = (Date)obj[1];
            this.toDate = (Date)obj[2];
            
            table.installTableData(data);
            BigDecimal total = BigDecimal.ZERO;
            
            for (DepositSummaryResult result : data)
            {
                total = total.add(result.getAmount());
            }
            // The grand total covers every loaded row, whether or not it is selected.
            txtTotal.setText(ClientUtil.getNumberString(total, 2));
        }
    }

    public List<DepositSummaryResult> getSelecedObjectFromTable()
    {
        return table.getSelectedObjects();
    }
    
    /**
     * All four print hooks return null, so this screen gives no template, generator, setting pane
     * or data for printing.
     */
    public String getTemplatePrintType()
    {
        return null;
    }

    public TemplateGenerator getConcretGenerator()
    {
        return null;
    }

    public PrintSettingPane getConcretSettingPane()
    {
        return null;
    }

    public Object[] getTemplatePrintData()
    {
        return null;
    }
    
    public BigDecimal getSelectedTotals()
    {
        // The value is parsed from the displayed text, so callers get the two-decimal figure that
        // showSelectedItemsCount last wrote.
        return ClientUtil.getStringBigDeciaml(txtTotalSelected.getText(), 2);
    }

    @Override
    public Object getLookUpPK(String text)
    {
        return null;
    }

    @Override
    public Object retrieveVO(Object key) throws ServerActionException
    {
        // The first filter argument is passed as null, and only the stored date range narrows the
        // query.
        List<DepositSummaryResult> data = AccountingServerActionManager.getInstance()
                                   .findDepositSummary(null, fromDate, toDate);
        
        return new Object[] { data, this.fromDate, this.toDate };
    }
    
    public Date getFromDate()
    {
        return fromDate;
    }

    public Date getToDate()
    {
        return toDate;
    }
    
    public void setMyTitle(String title)
    {
        this.setTitle(title);
        
    }
}
