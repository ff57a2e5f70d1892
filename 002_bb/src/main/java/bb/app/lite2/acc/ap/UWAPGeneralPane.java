/*
 * A wizard step for an accounts payable record's general details, laid out in two columns. The
 * left column has buyer, date received and received-by as display fields, plus pay date and date
 * paid pickers. The right column has amount due, currency with exchange rate, debit account and
 * terms. The constructor builds the layout and then fills each field from the record. beforeLeave
 * runs trimWindowTextFields and writes back only the dates, currency, company unit, debit account,
 * terms and exchange rate. With isCM true, shipping labels replace the receiving ones and the
 * exchange rate becomes read-only.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWAPGeneralPane extends JPanel implements UpdateStep {
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    JPanel rightPane = new JPanel();
    TableLayout leftPaneLayout = new TableLayout(10,5);
    TableLayout rightPaneLayout = new TableLayout(10,5);
    JLabel jLabel1 = new JLabel();
    JTextField txtBuyer = new DisplayTextField();
    JTextField txtDateReceived = new DisplayTextField();
    JTextField txtRecBy = new DisplayTextField();
    NumberDisplayTextField txtAmountDue = new NumberDisplayTextField();
    JDatePicker txtPayDate = new JDatePicker();
    JDatePicker txtDatePaid = new JDatePicker();
    JLabel jLabel9 = new JLabel();
    CurrencyComboBox txtCurrency = new CurrencyComboBox(false,true);
    JLabel lbExchangeRate=new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"));
    /**
     * The exchange-rate field is taken from the currency combo box, not created here. beforeLeave
     * reads the rate back through the combo's getCustomExchange, not from this field's text.
     */
    JTextField txtExchangeRate=txtCurrency.getTxtExchangeRate();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JLabel lbCurrency = new JLabel();
    JLabel jLabel15 = new JLabel();
    JLabel jLabel16 = new JLabel();
    CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    JLabel jLabel17 = new JLabel();
    TermsBrowsePane txtTerms=new TermsBrowsePane();
    DeleteButton btnDeleteTerm=new DeleteButton();

    /**
     * Shared by the constructor, getTitle and beforeLeave. Loading and saving are skipped when it
     * is null.
     */
    AccountsPayableVO vo = null;
    
    public UWAPGeneralPane(AccountsPayableVO vo,boolean isCM){
        // init must run before the fields are filled, because it sets the layout, the labels and,
        // for isCM, the read-only exchange rate.
        init(isCM);
        this.vo = vo;
        if(vo != null){
            txtBuyer.setText(vo.getBuyer());
            // The date is formatted as local text for a display field. It is never parsed back,
            // because beforeLeave does not save it.
            txtDateReceived.setText(ClientUtil.getDateLocalString(vo.getDateReceived()));
            txtRecBy.setText(vo.getReceivedBy());
            txtAmountDue.setText(vo.getDue());
            txtPayDate.setSelectedDate(vo.getPayDate());
            txtDatePaid.setSelectedDate(vo.getDatePaid());
            txtCurrency.setSelectedItem(vo.getCurrency());
            txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
            txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
            txtTerms.setText(vo.getTerms());
            // Written after the currency is selected, so the stored rate is what the field finally
            // shows, whatever the selection did to it.
            txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(vo.getExchange()));
        }
    }
    
    private void init(boolean isCM){
        layout.setColumns(2);
        layout.setHgap(10);
        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        rightPane.setLayout(rightPaneLayout);
        jLabel1.setText(AccountingUtil.getString("UWAPGeneralPane.Buyer")); //$NON-NLS-1$
        // Only the labels change. The same two fields still show the record's date received and
        // received-by values.
        if(isCM){
            jLabel9.setText(AccountingUtil.getString("UWAPGeneralPane.DateSHIPPED")); //$NON-NLS-1$
            jLabel10.setText(AccountingUtil.getString("UWAPGeneralPane.ShipBy")); //$NON-NLS-1$
            txtExchangeRate.setEditable(false);
        }else{
            jLabel9.setText(AccountingUtil.getString("UWAPGeneralPane.DateReceived")); //$NON-NLS-1$
            jLabel10.setText(AccountingUtil.getString("UWAPGeneralPane.RecBy")); //$NON-NLS-1$
        }
        jLabel13.setText(AccountingUtil.getString("UWAPGeneralPane.AmountDue")); //$NON-NLS-1$
        jLabel12.setText(AccountingUtil.getString("UWAPGeneralPane.PayDate")); //$NON-NLS-1$
        jLabel15.setText(AccountingUtil.getString("UWAPGeneralPane.DatePaid")); //$NON-NLS-1$
        lbCurrency.setText(AccountingUtil.getString("UWAPGeneralPane.Currency")); //$NON-NLS-1$
        jLabel16.setText(AccountingUtil.getString("UWAPGeneralPane.DebitAccount")); //$NON-NLS-1$
        jLabel17.setText(AccountingUtil.getString("UWAPGeneralPane.Terms")); //$NON-NLS-1$
        this.add(leftPane,null);
        leftPane.add(jLabel1,null);
        leftPane.add(txtBuyer,null);
        leftPane.add(jLabel9,null);
        leftPane.add(txtDateReceived,null);
        leftPane.add(jLabel10,null);
        leftPane.add(txtRecBy,null);
        leftPane.add(jLabel12,null);
        leftPane.add(txtPayDate,null);
        leftPane.add(jLabel15,null);
        leftPane.add(txtDatePaid,null);
        
         this.add(rightPane,null);
         rightPane.add(jLabel13,null);
         rightPane.add(txtAmountDue,null);
         rightPane.add(lbCurrency,null);
         rightPane.add(txtCurrency,null);
         rightPane.add(lbExchangeRate,null);
         rightPane.add(txtExchangeRate,null);
         rightPane.add(jLabel16,null);
         rightPane.add(txtChartOfAccount,null);
         rightPane.add(jLabel17,null);
         // Terms and its delete button share a sub-panel so that the button sits to the right of
         // the field.
         JPanel termPane=new JPanel(new BorderLayout());
         termPane.add(txtTerms);
         termPane.add(btnDeleteTerm,BorderLayout.EAST);
         rightPane.add(termPane,null);
         // Clearing empties only the text field. beforeLeave then saves whatever txtTerms.getText
         // returns.
         btnDeleteTerm.addActionListener(new ActionListener(){		
 			public void actionPerformed(ActionEvent e) {		
 				txtTerms.getTextField().setText("");		
 			}
 		});
        
    }

    public void afterActive() {
    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        return AccountingUtil.getString("UWAPGeneralPane.VendorInfo2"); //$NON-NLS-1$
    }

    /**
     * Prefixes the AP number to the same text that getDescription returns.
     */
    public String getTitle() {
        return vo.getApNumber() + AccountingUtil.getString("UWAPGeneralPane.VendorInfo2"); //$NON-NLS-1$
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * Buyer, date received, received-by and amount due are display-only and are never written
     * back. This always returns true, so it never blocks leaving the step.
     */
    public boolean beforeLeave() {
    	ClientUtil.trimWindowTextFields(this);
        if(vo != null){
            vo.setPayDate(txtPayDate.getSelectedDate());
            vo.setDatePaid(txtDatePaid.getSelectedDate());
            // The selected currency item is cast to String before it is stored on the record.
            vo.setCurrency((String)txtCurrency.getSelectedItem());
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setDebitAccount(txtChartOfAccount.getText());
            vo.setTerms(txtTerms.getText());
            vo.setExchange(txtCurrency.getCustomExchange());
        }
        return true;
    }
}
