/*
 * A wizard step that edits an RMA's salesman, ship-via, debit account, language, currency and
 * terms. The constructor builds the form and then copies the values from the given value object
 * into the widgets. Nothing goes back to that object until beforeLeave, which first requires a
 * currency and only then copies every field back. The other UpdateStep callbacks accept finishing
 * and cancelling unconditionally and do nothing on activation or help.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An RMA prompt panel.
 */
public class UWRmaGeneralPane extends JPanel implements UpdateStep {
	private BorderLayout layout = new BorderLayout();
	private JPanel mainPane = new JPanel();
	private BorderLayout leftPaneLayout = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField txtSalesman = new JTextField();
	private JTextField txtShipVia = new JTextField();
	private JLabel jLabel3 = new JLabel();
	/**
	 * Shared between the constructor, which reads it to fill the widgets, and beforeLeave, which
	 * writes the edited values back into it; it may be null, in which case both skip the copy.
	 */
	private ReturnMaterialAuthorizationVO vo = null;
	private JLabel jLabel13 = new JLabel();
	private CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
	private LanguageComboBox txtLanguage = new LanguageComboBox();
	private JLabel jLabel15 = new JLabel();
	private JLabel jLabel14 = new JLabel();
	private CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
	private TermsBrowsePane txtTerms = new TermsBrowsePane();
	private JLabel jLabel16 = new JLabel();
	private JPanel panel1 = new JPanel();
	private JPanel leftPane = new JPanel();
	private JPanel rightPane = new JPanel();
	private GridLayout layout2 = new GridLayout();
	/**
	 * One TableLayout instance is installed on both leftPane and rightPane in init.
	 */
	private TableLayout layout3 = new TableLayout(10,1);

	public UWRmaGeneralPane(ReturnMaterialAuthorizationVO vo) {
		// init runs before any value is loaded, so every widget already sits in its panel when the
		// setters below fill it.
		this.init();
		this.vo = vo;
		// With a null value object the form stays empty, and beforeLeave later checks only the
		// currency.
		if (vo != null) {
			txtCurrency.setSelectedItem(vo.getCurrency());
			txtLanguage.setSelectedItem(vo.getLanguage());
			// The company unit is set before the debit account, so the account is applied after
			// the picker already holds its company unit.
			txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
			txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
			txtSalesman.setText(vo.getSalesman());
			txtShipVia.setText(vo.getShipVia());
			txtTerms.setText(vo.getTerms());
		}
	}

	/**
	 * Builds the nesting this -> mainPane -> panel1, with leftPane and rightPane side by side in
	 * panel1; each column alternates label and field rows.
	 */
	private void init() {
		panel1.setLayout(layout2);
		// The 10-pixel horizontal gap separates the two columns of panel1's GridLayout.
		layout2.setHgap(10);
		leftPane.setLayout(layout3);
		rightPane.setLayout(layout3);
		this.setLayout(layout);
		mainPane.setLayout(leftPaneLayout);
		jLabel1.setText(SalesUtil.getString("UWRmaGeneralPane.Salesman"));
		jLabel3.setText(SalesUtil.getString("UWRmaGeneralPane.ShipVia"));
		jLabel13.setText(SalesUtil.getString("UWRmaGeneralPane.DebitChange"));
		jLabel15.setText(SalesUtil.getString("UWRmaGeneralPane.Language"));
		jLabel14.setText(SalesUtil.getString("UWRmaGeneralPane.Currency"));
		jLabel16.setText(SalesUtil.getString("UWRmaGeneralPane.Terms"));
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(panel1, BorderLayout.CENTER);
		panel1.add(leftPane,BorderLayout.CENTER);
		panel1.add(rightPane,BorderLayout.CENTER);
		leftPane.add(jLabel1, null);
		leftPane.add(txtSalesman, null);
		leftPane.add(jLabel3, null);
		leftPane.add(txtShipVia, null);
		leftPane.add(jLabel13, null);
		leftPane.add(txtChartOfAccount, null);
		rightPane.add(jLabel15, null);
		rightPane.add(txtLanguage, null);
		rightPane.add(jLabel14, null);
		rightPane.add(txtCurrency, null);
		rightPane.add(jLabel16, null);
		rightPane.add(txtTerms, null);
        // Marks the currency label as required, the one field that beforeLeave rejects when it is
        // empty.
        ClientUtil.setRequisiteLabel(jLabel14);
	}


	@Override
	public void afterActive() {
	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	/**
	 * The RMA number from vo is inserted into the localized header text.
	 */
	public String getDescription() {
		return SalesUtil.getString("UWRmaGeneralPane.HeaderDescription", vo.getRmaNumber());
	}

	public String getTitle() {
		return SalesUtil.getString("UWRmaGeneralPane.ReturnText");
	}

	@Override
	public void doHelp() {
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	/**
	 * Returns false and leaves vo untouched when no currency is chosen; otherwise copies every
	 * field into vo and returns true.
	 */
	@Override
	public boolean beforeLeave() {
		// Runs over the whole pane before any value is read, so the check and the copies below see
		// text after this call.
		ClientUtil.trimWindowTextFields(this);
		// A null selection and a selection whose text is "" are both treated as no currency by the
		// test that follows.
		String currency = txtCurrency.getSelectedItem() == null ? null : txtCurrency.getSelectedItem().toString();
		if (currency == null || currency.equalsIgnoreCase("")) {
			CommonUI.showMessage(this, SalesUtil.getString("UWRmaGeneralPane.CurrencyRequired"));
			return false;
		}

		// Reached only after the currency check has passed, so a rejected step never partially
		// updates vo.
		if (vo != null) {
			vo.setSalesman(txtSalesman.getText());
			vo.setShipVia(txtShipVia.getText());
			vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
			vo.setDebitAccount(txtChartOfAccount.getText());
			// Stores the language code from the combo box, not the selected item that the
			// constructor set with setSelectedItem.
			vo.setLanguage(txtLanguage.getSelectedLanguageCode());
			vo.setCurrency(txtCurrency.getSelectedItem().toString());
			vo.setTerms(txtTerms.getText());
		}
		return true;
	}

}
