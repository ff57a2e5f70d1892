/*
 * Shows and edits the general header fields of an accounts receivable record as one step of an
 * update flow: related document, contact, language, currency with exchange rate, credit account
 * with company unit, terms and pay date. The constructor lays out the widgets and then copies the
 * values of the given AccountsReceivableVO into them. beforeLeave copies the edited values back
 * into that same object, which is the only state the pane shares with its caller. With a null
 * record, both copies are skipped.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.RefDocBrowserPane;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWARGeneralPane extends JPanel implements UpdateStep {
	
	RefDocBrowserPane txtRelatedDoc=new RefDocBrowserPane(true);
	
	JLabel jLabel2=new JLabel();
	CompanyUnitAccountPickPane txtChartOfAccount=new CompanyUnitAccountPickPane();
	JLabel jLabel8=new JLabel();
	JTextField txtContact=new JTextField();
	LanguageComboBox txtLanguage=new LanguageComboBox();
	CurrencyComboBox txtCurrency=new CurrencyComboBox(false, true);
	JLabel lbExchangeRate=new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"));
	/**
	 * The exchange rate field is the text field owned by txtCurrency, so this initializer has to
	 * stay below txtCurrency; declared earlier, txtCurrency would still be null here.
	 */
	JTextField txtExchangeRate=txtCurrency.getTxtExchangeRate();
	JLabel jLabel12=new JLabel();
	JLabel lbCurrency=new JLabel();
	JLabel jLabel15=new JLabel();
	JLabel jLabel16=new JLabel();
	TermsBrowsePane txtTerms=new TermsBrowsePane();
	AccountsReceivableVO vo=null;
	
	JDatePicker txtPayDate =new JDatePicker();
	
	/**
	 * init runs first so every widget is laid out before values go into it; the record's exchange
	 * rate is formatted by ClientUtil before it is put into the shared rate field.
	 */
	public UWARGeneralPane(AccountsReceivableVO vo) {
		this.init();
		this.vo=vo;
		if (vo!=null){
			txtPayDate.setSelectedDate(vo.getPaydate());
			txtContact.setText(vo.getContact());
			txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
			txtChartOfAccount.setChartOfAccount(vo.getCreditAccount());
			txtCurrency.setSelectedItem(vo.getCurrency());
		    txtLanguage.setSelectedItem(vo.getLanguage());
			txtTerms.setText(vo.getTerms());
			txtRelatedDoc.setText(vo.getReldoc());
			txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(vo.getExchange()));
		}
	}

	private void init() {
		
		jLabel2.setText(AccountingUtil.getString("UWARGeneralPane.RelatedDoc"));
		jLabel8.setText(AccountingUtil.getString("UWARGeneralPane.CreditAccount"));
		jLabel12.setText(AccountingUtil.getString("UWARGeneralPane.Contact"));
		lbCurrency.setText(AccountingUtil.getString("UWARGeneralPane.Currency"));
		jLabel15.setText(AccountingUtil.getString("UWARGeneralPane.Language"));
		jLabel16.setText(AccountingUtil.getString("UWARGeneralPane.Terms"));
		JPanel leftPane=new JPanel();
		JPanel rightPane=new JPanel();
		leftPane.setLayout(new TableLayout(5, 0));
		rightPane.setLayout(new TableLayout(5, 0));
		
		// With the default single row, GridLayout places the two panes side by side in equal
		// halves with a 10 pixel gap; the column count set here does not change that.
		GridLayout layout = new GridLayout();
		layout.setColumns(2);
		layout.setHgap(10);
		this.setLayout(layout);
		
		this.add(leftPane, null);
		this.add(rightPane, null);
		
		// Each label is added right before its field so the pairs stay together in the table
		// layout; keep that order when adding rows.
		leftPane.add(jLabel2, null);
		leftPane.add(txtRelatedDoc, null);
		
		leftPane.add(jLabel12, null);
		leftPane.add(txtContact, null);
		
		leftPane.add(jLabel15, null);
		leftPane.add(txtLanguage, null);
		
		leftPane.add(lbCurrency, null);
		leftPane.add(txtCurrency, null);
		
		rightPane.add(lbExchangeRate, null);
		rightPane.add(txtExchangeRate, null);
		
		rightPane.add(jLabel8, null);
		rightPane.add(txtChartOfAccount, null);
		
		rightPane.add(jLabel16, null);
		rightPane.add(txtTerms, null);
		
		rightPane.add(new JLabel(AccountingUtil.getString("UWARGeneralPane.PayDate")), null);
		rightPane.add(txtPayDate, null);
	}

	public void afterActive() {
		
  }

	public boolean beforeFinish() {
    return true;
  }
	//主表确认描述
		public String getDescription() {
			return AccountingUtil.getString("UWARGeneralPane.Description") + vo.getSalesOrderNumber() + "'.";
		}

	public String getTitle() {
    return AccountingUtil.getString("UWARGeneralPane.Title");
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
	 * Runs ClientUtil.trimWindowTextFields on the pane before any field is read, then writes every
	 * widget back into vo. Language and currency are stored by string concatenation, so a null
	 * selection becomes the text null. The rate comes from txtCurrency.getCustomExchange(), not
	 * from the text field. Always returns true, so this step never holds the flow back.
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo!=null){
			
			vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
			vo.setCreditAccount(txtChartOfAccount.getText());
			vo.setReldoc(txtRelatedDoc.getText());
			vo.setContact(txtContact.getText());
			vo.setLanguage(""+txtLanguage.getSelectedItem());
			vo.setCurrency(""+txtCurrency.getSelectedItem());
			vo.setTerms(txtTerms.getText());
			vo.setPaydate(txtPayDate.getSelectedDate());
			vo.setExchange(txtCurrency.getCustomExchange());
		}
    return true;
  }


}
