/*
 * A wizard step that edits a sales order's general fields: salesman, contact, credit account with
 * its company unit, exchange rate, language, currency and terms. The prepay amount is shown as
 * well. The constructor builds three column panes, then fills them from the SalesOrderVO.
 * beforeLeave checks currency and exchange rate and only then copies the fields back to that same
 * order. A failed check shows a message, focuses the bad field and blocks leaving.
 */
package bb.app.lite2.sales.so;

import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWSalesOrderGeneralPane
extends JPanel implements UpdateStep
{
    private GridLayout layout = new GridLayout();
    private JPanel leftPane = new JPanel();
    private TableLayout leftPaneLayout = new TableLayout(10, 0);
    private JPanel rightPane = new JPanel();
    private TableLayout rightPaneLayout = new TableLayout(10, 0);
    private JPanel middlePane = new JPanel();
    private TableLayout middlePaneLayout = new TableLayout(10, 0);
    private JLabel lbSalesman = new JLabel();
    private JTextField txtSalesman = new JTextField();
    private CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    private JLabel lbCreditAccount = new JLabel();

    private SalesOrderVO vo = null;
    private JLabel lbContact = new JLabel();
    private JTextField txtContact = new JTextField();
    private LanguageComboBox txtLanguage = new LanguageComboBox();
    private JLabel lbLanguage = new JLabel();
    private JLabel lbCurrency = new JLabel();
    private CurrencyComboBox txtCurrency = new CurrencyComboBox(false, true);
    private JLabel lbExchangeRate = new JLabel(PurchasingUtil.getString(
        "UWPurchaseOrderGeneralPane.ExchangeRate"));

    /**
     * This is the combo's own exchange-rate field, not a separate one, so typing here and choosing
     * a currency act on one component. On leaving, the rate is taken from getCustomExchange, not
     * from this field's text.
     */
    private JTextField txtExchangeRate = txtCurrency.getTxtExchangeRate();

    private TermsBrowsePane txtTerms = new TermsBrowsePane();
    private JLabel lbTerms = new JLabel();
    private JLabel lbPrepay = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.Prepay"));
    /**
     * Prepay is display only: it is filled in the constructor and never copied back in
     * beforeLeave.
     */
    private DisplayTextField txtPrepay   = new DisplayTextField();

    public UWSalesOrderGeneralPane(SalesOrderVO vo)
    {
        init();
        this.vo = vo;
        if (vo != null)
        {
            txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
            txtChartOfAccount.setChartOfAccount(vo.getCreditAccount());
            txtCurrency.setSelectedItem(vo.getCurrency());
            txtLanguage.setSelectedItem(vo.getLanguage());
            txtSalesman.setText(vo.getSalesman());
            txtTerms.setText(vo.getTerms());
            txtContact.setText(vo.getContact());
            txtPrepay.setText(ClientUtil.getNumberString(vo.getArPrepay(),2));
            txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(vo.getExchange()));

            // After its selection is set from the order's language, the language combo is also
            // given the whole order object.
            txtLanguage.setValueObject(vo);
        }
    }

    private void init()
    {
        // new GridLayout() starts with 1 row. Because the row count is nonzero, the column count
        // of 2 is ignored and the three panes sit side by side in one row.
        layout.setColumns(2);
        layout.setHgap(10);
        this.setLayout(layout);
        rightPane.setLayout(rightPaneLayout);
        leftPane.setLayout(leftPaneLayout);
        middlePane.setLayout(middlePaneLayout);
        lbSalesman.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Salesman"));
        lbCreditAccount.setText(SalesUtil.getString(
            "UWSalesOrderGeneralPane.CreditAccount"));
        lbContact.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Contact"));
        lbLanguage.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Language"));
        lbCurrency.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Currency"));

        lbTerms.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Terms"));
        this.add(leftPane, null);
        this.add(middlePane, null);
        this.add(rightPane, null);
        leftPane.add(lbSalesman, null);
        leftPane.add(txtSalesman, null);
        leftPane.add(lbContact, null);
        leftPane.add(txtContact, null);
        leftPane.add(lbPrepay,null);
        leftPane.add(txtPrepay,null);

        middlePane.add(lbCreditAccount, null);
        middlePane.add(txtChartOfAccount, null);
        middlePane.add(lbExchangeRate, null);
        middlePane.add(txtExchangeRate, null);
        middlePane.add(lbLanguage, null);
        middlePane.add(txtLanguage, null);

        rightPane.add(lbCurrency, null);
        rightPane.add(txtCurrency, null);
        rightPane.add(lbTerms, null);
        rightPane.add(txtTerms, null);
        // Currency is the only label marked this way, matching the currency check in beforeLeave.
        ClientUtil.setRequisiteLabel(lbCurrency);
    }

    public void afterActive()
    {

    }

    public boolean beforeCancel()
    {
        int answer = CommonUI.showCancelWarningMessage(this);
        return (answer == JOptionPane.YES_OPTION);
    }

    public boolean beforeFinish()
    {
        return true;
    }

    public boolean beforeLeave()
    {
        ClientUtil.trimWindowTextFields(this);
        // With no order, validation is skipped and leaving is allowed. Currency is checked before
        // the exchange rate, so when both are bad only the currency message appears.
        if(vo!=null)
        {
            // A null selection, or an item whose text is empty, fails this check.
            if(txtCurrency.getSelectedItem() == null ||
               ("" + txtCurrency.getSelectedItem()).equals(""))
            {
                CommonUI.showMessage(this,
                                     PurchasingUtil.getString("UWRfqGeneralPane.CurrencyRequired"));
                txtCurrency.requestFocus();
                return false;
            }
            else if (txtCurrency.getCustomExchange() == null ||
                     txtCurrency.getCustomExchange().compareTo(
                         BigDecimal.ZERO) <= 0)
            {
                // The rate must be present and greater than zero. For example, 0 or -1.5 is
                // rejected and 0.0001 passes.
                CommonUI.showMessage(this,
                                     PurchasingUtil.getString(
                                         "UWRfqGeneralPane.TheExchangeRate"));
                txtExchangeRate.requestFocus();
                return false;
            }

            // These writes run only after both checks pass, so a rejected leave never changes the
            // order.
            vo.setSalesman(txtSalesman.getText());
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setCreditAccount(txtChartOfAccount.getText());
            vo.setContact(txtContact.getText());
            // The language is stored as the combo's language code, while the constructor selected
            // it using the order's own language value.
            vo.setLanguage(txtLanguage.getSelectedLanguageCode());
            // The currency is stored as the selected item's toString, the same text the empty
            // check above tested.
            vo.setCurrency(txtCurrency.getSelectedItem().toString());
            vo.setTerms(txtTerms.getText());
            vo.setExchange(txtCurrency.getCustomExchange());
        }
        return true;
    }

    public String getDescription()
    {
        // The title text includes the order number, so it needs a non-null order.
        return SalesUtil.getString("UWSalesOrderGeneralPane.ReturnTextMessage", vo.getSalesOrderNumber());
    }

    public String getTitle()
    {
        return SalesUtil.getString("UWSalesOrderGeneralPane.ReturnText");
    }

    public void doHelp()
    {

    }

    public boolean isCancelable()
    {
        return true;
    }

    public boolean isFinishable()
    {
        return true;
    }
}
