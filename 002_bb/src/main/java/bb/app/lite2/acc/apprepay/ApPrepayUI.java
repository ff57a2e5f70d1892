/*
 * Shows one AP prepayment read-only: a titled info grid at the top, the item table in the centre
 * and a button bar at the bottom. setVO stores the value object and fills every display field from
 * it, and the update, lookup and printing methods all work from that stored object. For printing,
 * getConcretSettingPane creates the print setting pane and keeps it in a field.
 * getConcretGenerator hands that stored pane to the template generator, whose constructor reads
 * the prepayment through it, so the setting pane must be created first. retrieveVO reloads a
 * prepayment from the server by the given key, or by the number on screen when no key is given.
 */
package bb.app.lite2.acc.apprepay;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.common.ApPrepayVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apprepay.ApPrepayTablePane;
import bb.gui.base.ClientUI;
import bb.gui.base.UpdateableUI;
import bb.gui.company.unit.CompanyUnitBrowserPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DateTextField;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.swing.browserpane.POBrowserPane;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ApPrepayUI extends ClientUI implements UpdateableUI,
		PrintableDetailUI {


	private JLabel lbappNumber = new JLabel(AccountingUtil
			.getString("ApPrepayUI.APPrepaynumber"));

	private JLabel lbPO = new JLabel(AccountingUtil
			.getString("PurchaseOrderPrepayUI.PO"));

	private JLabel lbApPrepay = new JLabel(AccountingUtil
			.getString("PurchaseOrderPrepayUI.Prepay"));

	private JLabel lbVendor = new JLabel(AccountingUtil
			.getString("PurchaseOrderPrepayUI.VendorID"));

	private JLabel lbRequestor = new JLabel(AccountingUtil
			.getString("ApPrepayUI.Requestor"));

	private JLabel lbAppDate = new JLabel(AccountingUtil
			.getString("ApPrepayUI.APPDate"));

	private JLabel lbPoTotal = new JLabel(AccountingUtil
			.getString("PurchaseOrderPrepayUI.POTotal"));

	private JLabel lbCurrency = new JLabel(AccountingUtil
			.getString("ApPrepayUI.Currency"));

	private JLabel lbStatus = new JLabel(AccountingUtil
			.getString("ApPrepayUI.Status"));
	
	private JLabel lbPrepayPaidGl = new JLabel(PurchasingUtil
			.getString("PurchaseOrderUIGeneralPane.PrepayPaidGL"));
	
	private JLabel lbApPrepayApply = new JLabel(PurchasingUtil
			.getString("PurchaseOrderUIGeneralPane.APPrepayApply"));

	/**
	 * Package-private because the print setting pane reads it for the file name and the template
	 * generator reads it for the PDF title.
	 */
	DisplayTextField txtappNumber = new DisplayTextField();

	private POBrowserPane txtPO = new POBrowserPane();

	private NumberDisplayTextField txtApPrepay = new NumberDisplayTextField();

	private AddressBrowserPane txtVendor = new AddressBrowserPane(
			Constant.CVAddressType.VENDOR);

	private DisplayTextField txtRequestor = new DisplayTextField();

	private CompanyUnitBrowserPane txtCompanyUnit = new CompanyUnitBrowserPane();

	private DateTextField txtAppDate = new DateTextField();

	private NumberDisplayTextField txtPoTotal = new NumberDisplayTextField();

	private DisplayTextField txtCurrency = new DisplayTextField();

	private DisplayTextField txtStatus = new StatusTextField();
	
	private NumberDisplayTextField txtPrepayPaidGl = new NumberDisplayTextField();
	
	private NumberDisplayTextField txtApPrepayApply = new NumberDisplayTextField();
	
	/**
	 * Stays null until getConcretSettingPane runs; getConcretGenerator passes whatever is stored
	 * here.
	 */
	private ApPrepayUIPrintSettingPane settingPane = null;

	private JLabel lbApPrepayDue = new JLabel(AccountingUtil
			.getString("ApPrepayUI.APPrepayDue"));

	private NumberDisplayTextField txtApPrepayDue = new NumberDisplayTextField();

	private ApPrepayTablePane table = new ApPrepayTablePane();

	private JPanel tablePane = new JPanel();

	private JPanel infoPane = new JPanel();

	/**
	 * The six columns form three label/value pairs side by side; seven rows are declared, and init
	 * fills rows 0 to 3.
	 */
	TableLayoutEx infoLayout = new TableLayoutEx(new double[] { -2, -1, -2, -1,
			-2, -1 }, new double[] { -2, -2, -2, -2, -2, -2, -2 }, 5, 5);

	private ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("help,print,refresh,edit,lookup|close");

	/**
	 * The prepayment currently shown, or null before the first setVO; package-private so the
	 * template generator can reach it through the setting pane.
	 */
	ApPrepayVO vo = null;

	public ApPrepayUI() {
		init();
		this.setTitle(AccountingUtil.getString("ApPrepayUI.APPrepay"));
		ClientUtil.setupWindow(this);
	}

	private void init() {
		this.setLayout(new BorderLayout());
		this.add(infoPane, BorderLayout.NORTH);
		this.add(buttonPane, BorderLayout.SOUTH);
		this.add(tablePane, BorderLayout.CENTER);
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.buttonPane.setBorder(BorderFactory.createEmptyBorder());
		tablePane.setLayout(new BorderLayout());
		tablePane.add(table, BorderLayout.CENTER);

		infoPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil
				.getString("ApPrepayUI.GeneralInfo")));
		infoPane.setLayout(infoLayout);

		// The left pair of columns holds number, date, prepay amount and paid GL; the middle pair
		// holds apply, PO, PO total and due; the right pair holds vendor, status, currency and
		// requestor.
		infoPane.add(lbappNumber, "0,0");
		infoPane.add(txtappNumber, "1,0");
		infoPane.add(lbAppDate, "0,1");
		infoPane.add(txtAppDate, "1,1");
		infoPane.add(lbApPrepay, "0,2");
		infoPane.add(txtApPrepay, "1,2");
		infoPane.add(lbPrepayPaidGl, "0,3");
		infoPane.add(txtPrepayPaidGl, "1,3");
		
		infoPane.add(lbApPrepayApply, "2,0");
		infoPane.add(txtApPrepayApply, "3,0");
		infoPane.add(lbPO, "2,1");
		infoPane.add(txtPO, "3,1");
		infoPane.add(lbPoTotal, "2,2");
		infoPane.add(txtPoTotal, "3,2");
		infoPane.add(lbApPrepayDue, "2,3");
		infoPane.add(txtApPrepayDue, "3,3");
		
		
		infoPane.add(lbVendor, "4,0");
		infoPane.add(txtVendor, "5,0");
		infoPane.add(lbStatus, "4,1");
		infoPane.add(txtStatus, "5,1");
		infoPane.add(lbCurrency, "4,2");
		infoPane.add(txtCurrency, "5,2");
		infoPane.add(lbRequestor, "4,3");
		infoPane.add(txtRequestor, "5,3");

	}

	public void setVO(ApPrepayVO vo) {
		// The value is stored even when it is null, but then nothing is cleared, so the fields
		// keep the previous prepayment's text.
		this.vo = vo;
		if (vo == null)
			return;
		txtappNumber.setText(vo.getApPrepayNumber());
		txtVendor.setText(vo.getVendorId());
		txtPO.setText(vo.getPurchaseOrderNumber());
		txtRequestor.setText(vo.getRequester());
		txtCompanyUnit.setText(vo.getCompanyUnitId());
		// Amounts are shown with two decimals.
		txtApPrepay.setText(ClientUtil.getNumberString(vo.getApPrepay(), 2));

		txtAppDate.setDate(vo.getAppDate());
		txtStatus.setText(vo.getStatus());

		txtPoTotal.setText(ClientUtil.getNumberString(vo.getPoTotal(), 2));
		// Currency and exchange rate share one field joined by a slash, so a USD prepayment shows
		// "USD/" followed by the formatted rate.
		txtCurrency.setText(vo.getCurrency() + "/"
				+ ClientUtil.getExchangeRateNumberString(vo.getExchange()));
		txtApPrepayDue.setText(ClientUtil
				.getNumberString(vo.getApPrepayDue(), 2));
		txtPrepayPaidGl.setText(ClientUtil
				.getNumberStringWithTwoDigits(vo.getApPrepayGl()));
		txtApPrepayApply.setText(ClientUtil
				.getNumberStringWithTwoDigits(vo.getApPrepayApply()));

		// A CLOSED prepayment keeps the update button visible but disabled, and a CANCELLED one
		// hides it. The status must be non-null here, because the first check calls equals on it.
		buttonPane.getUpdateButton().setEnabled(!vo.getStatus().equals("CLOSED"));
		buttonPane.getUpdateButton().setVisible(!"CANCELLED".equals(vo.getStatus()));
		// Puts the shown number into the lookup box, so the lookup text matches the loaded
		// prepayment.
		buttonPane.getLookUpPane().setLookupText(this.vo.getApPrepayNumber());
		table.setVO(vo);
	}

	@Override
	public ClientUI getUpdateUI() {
		// Opens the update window for the shown prepayment's number, so setVO must already have
		// been given a non-null value.
		return PurchaseOrderActionManager.showPrepayUpdateUI(this, vo
				.getApPrepayNumber());
	}

	@Override
	public Object getLookUpPK(String text) {
		// The typed lookup text is used unchanged as the primary key.
		return text;
	}
	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		ApPrepayVO prepay = null;
		// A non-null key is used through its string form; otherwise the number currently shown is
		// refetched.
		if (key != null) {
			prepay = AccountingServerActionManager.getInstance().getApPrepayByPK(key.toString());
		} else {

			prepay = AccountingServerActionManager.getInstance().getApPrepayByPK(txtappNumber.getText());
		}
		return prepay;
	}
	@Override
	public TemplateGenerator getConcretGenerator() {
		return new ApPrepayUITemplateGenerator(settingPane);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		// Each call creates a fresh pane and replaces the stored one, so the generator always gets
		// the pane created most recently.
		return settingPane = new ApPrepayUIPrintSettingPane(this);
	}

	@Override
	public ClientUI getAddUI() {
		return null;
	}

	
	@Override
	public Object[] getTemplatePrintData() {
		// The print data is a one-element array holding the current prepayment.
		return new Object[] { vo };
	}




}
