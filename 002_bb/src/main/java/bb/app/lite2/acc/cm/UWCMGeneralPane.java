/*
 * Swing step pane that shows and edits a credit memo's general header fields, which are held in an
 * AccountsReceivableVO. The constructor builds the grid through init and then copies the VO's
 * values into the widgets. beforeLeave trims the text fields and checks that currency, terms and
 * credit account are filled. Only after that does it write the editable values back into the same
 * VO object. The invoiced time and invoiced-by fields are DisplayTextFields and are not read back.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWCMGeneralPane extends JPanel implements UpdateStep {
	private JLabel jLabel1 = new JLabel();
	private JTextField txtSalesman = new JTextField();
	private CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
	private JTextField txtInvoiced = new DisplayTextField();//invoiced date
	private JTextField txtInvoicedBy = new DisplayTextField();
	private JTextField txtContact = new JTextField();

	private LanguageComboBox txtLanguage = new LanguageComboBox();
	private JLabel jLabel9 = new JLabel();
	private CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
	private JLabel jLabel10 = new JLabel();
	private JLabel jLabel12 = new JLabel();
	private JLabel lbCurrency = new JLabel();
	private JLabel jLabel15 = new JLabel();
	private JLabel lbTerms = new JLabel();
	private TermsBrowsePane txtTerms = new TermsBrowsePane();
	private JTextField txtWriteIn=new JTextField();
	/**
	 * Shared between the constructor and beforeLeave. When it is null, the widgets start empty and
	 * beforeLeave still validates but stores nothing.
	 */
	private AccountsReceivableVO vo=null;

	private JDatePicker txtPayDate=new JDatePicker();
	private JTextField txtCustomerPO=new JTextField();
	private JLabel lbCustomerPO=new JLabel(AccountingUtil.getString("CMInvoiceUIGeneralPane.CustomerRTV"));

	public UWCMGeneralPane(AccountsReceivableVO vo) {
		// init runs first, so every widget is already created and placed before the VO values are
		// pushed into it.
		init();
		this.vo = vo;
		if (vo != null) {
			txtWriteIn.setText(vo.getCarrier());
			txtContact.setText(vo.getContact());
			// The company unit is set before the account, so the picker gets its unit first and
			// then the account from getCreditAccount.
			txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
			txtChartOfAccount.setChartOfAccount(vo.getCreditAccount());
			txtCurrency.setSelectedItem(vo.getCurrency());
			txtLanguage.setSelectedItem(vo.getLanguage());
			// Formatted with getTimeLocalString, so this read-only field shows a local time string
			// rather than a bare date.
			txtInvoiced.setText(ClientUtil.getTimeLocalString(vo.getInvoicedDate()));
			txtInvoicedBy.setText(vo.getInvoicedBy());
			txtSalesman.setText(vo.getSalesman());
			txtTerms.setText(vo.getTerms());
			txtPayDate.setSelectedDate(vo.getPaydate());
			txtCustomerPO.setText(vo.getCustomerPoNumber());
		}
	}

	private void init() {
		// columns: label / field pairs (-2.0 preferred, -1.0 fill), four preferred rows
		this.setLayout(new TableLayoutEx(new double[] { -2.0,
				-1.0, -2.0, -1.0,
				-2.0, -1.0 }, new double[] {
				-2.0, -2.0,
				-2.0, -2.0 }, 5, 0));
		jLabel1.setText(AccountingUtil.getString("UWARGeneralPane.Salesman"));

		jLabel9.setText(AccountingUtil.getString("CMInvoiceUIGeneralPane.CreditMemoTime"));
		jLabel10.setText(AccountingUtil.getString("CMInvoiceUIGeneralPane.CreditMemoBy"));
		jLabel12.setText(AccountingUtil.getString("UWARGeneralPane.Contact"));
		lbCurrency.setText(AccountingUtil.getString("UWARGeneralPane.Currency"));
		jLabel15.setText(AccountingUtil.getString("UWARGeneralPane.Language"));
		lbTerms.setText(AccountingUtil.getString("UWARGeneralPane.Terms"));
		// Currency and terms get the required-field marking here. The credit account label at
		// "2,3" gets it through getRequisiteLabelString instead, because it is created inline.
		ClientUtil.setRequisiteLabel(lbCurrency);
		ClientUtil.setRequisiteLabel(lbTerms);

		// Constraints are "column,row". Labels go in the even, preferred-width columns and fields
		// in the odd, fill columns. Columns 4 and 5 are used only in rows 0 and 1.
		add(lbCustomerPO, "0,0");
		add(txtCustomerPO,"1,0");


		add(jLabel1, "0,1");
		add(txtSalesman, "1,1");
		add(jLabel9, "0,2");
		add(txtInvoiced, "1,2");
		add(jLabel10, "0,3");
		add(txtInvoicedBy, "1,3");

		add(jLabel12, "2,0");
		add(txtContact, "3,0");
		add(jLabel15, "2,1");
		add(txtLanguage, "3,1");
		add(lbCurrency, "2,2");
		add(txtCurrency, "3,2");

		add(new JLabel(ClientUtil.getRequisiteLabelString(AccountingUtil.getString("UWARGeneralPane.CreditAccount"))), "2,3");
		add(txtChartOfAccount, "3,3");
		add(lbTerms, "4,0");
		add(txtTerms, "5,0");

		add(new JLabel(AccountingUtil.getString("UWARGeneralPane.PayDate")), "4,1");
		add(txtPayDate, "5,1");



	}

	public void afterActive() {
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public void doHelp() {

	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	public boolean beforeLeave() {
		// Trimming first means the emptiness checks below, and the values later stored in vo, see
		// text without surrounding whitespace.
		ClientUtil.trimWindowTextFields(this);
		// The checks run in the order currency, terms, credit account. Because && short-circuits,
		// evaluation stops at the first one reported empty, and the method returns false without
		// touching vo.
		if(!ClientUtil.isNullString(AccountingUtil.getString("UWARGeneralPane.Currency"), txtCurrency, this)
			&& !ClientUtil.isNullString(AccountingUtil.getString("UWARGeneralPane.Terms"), txtTerms.getTextField(), this)
			&& !ClientUtil.isNullString(AccountingUtil.getString("UWARGeneralPane.CreditAccount"), txtChartOfAccount.getTextField(), this)){
			if (vo != null) {
				vo.setSalesman(txtSalesman.getText());
				vo.setCarrier(txtWriteIn.getText());
				vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
				// The credit account is taken from the picker's text and stored together with the
				// picker's company unit id on the line above.
				vo.setCreditAccount(txtChartOfAccount.getText());
				vo.setContact(txtContact.getText());
				vo.setLanguage(txtLanguage.getSelectedItem().toString());
				// Currency is converted with toString; the check at the top of this method has
				// already required it.
				vo.setCurrency(txtCurrency.getSelectedItem().toString());
				vo.setTerms(txtTerms.getText());
				vo.setCustomerPoNumber(txtCustomerPO.getText());
			}
			return true;
		}
		return false;
	}

}
