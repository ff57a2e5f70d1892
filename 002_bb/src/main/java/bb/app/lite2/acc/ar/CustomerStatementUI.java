/*
 * A window showing the accounts-receivable and prepayment statements of one customer or bill-to
 * party. setVO takes a StatementData and spreads it over the info pane, the two detail tables and
 * the two aging tables. It keeps the id, id type, currency and as-of date in fields that
 * retrieveVO later uses to fetch the statement again. Printing and mailing share one path:
 * getConcretSettingPane must run before getConcretGenerator, because the generator is chosen and
 * built from the setting pane stored by that call.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintDetailSettingUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CustomerStatementUI extends ClientUI implements PrintableDetailUI,DetailUI {
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");
	HyperElementTable arTable = new HyperElementTable("/bb/gui/conf/resource/CustomerStatementListResult.xml");
	HyperElementTable prepayTable = new HyperElementTable("/bb/gui/conf/resource/CustomerPrepayStatementListResult.xml");
	CustomerStatementUIInfoPane infoPane1 = new CustomerStatementUIInfoPane();
	/**
	 * One column, two rows: the AR panel at "0,0" above the prepayment panel at "0,1".
	 */
	JPanel mainPane = new JPanel(new TableLayoutEx(new double[] { -1 }, new double[] { -1, -1 }));
	JPanel arPane = new JPanel();
	JPanel prepayPane = new JPanel();
	JScrollPane tablePane = new JScrollPane();

	/**
	 * idType starts as an empty string and id as null; setVO sets both.
	 */
	String id, idType = "";
	String currency;
	Date asOf = null;
	Collection result, money, prepayResult, prepayMoney;
	int printType;

	StatementData data;
	CustomerStatementUINumberTable arNumberPane = new CustomerStatementUINumberTable();
	CustomerStatementUINumberTable prepayNumberPane = new CustomerStatementUINumberTable();
	CustomerStatementPrintSettingPane settingPane = null;
	JButton btnSendMail = new BB2UIButton(AccountingUtil.getString("CustomerStatementUI.SendMail"));

	public CustomerStatementUI() {
	    init();
	    ClientUtil.setupWindow(this);
	}

	private void init() {

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		arPane.setLayout(new BorderLayout(0, 5));
		arPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("CustomerStatementUI.ARStatement"),new Insets(0,3,0,3)));
		add(buttonPane, BorderLayout.SOUTH);
		// The refresh button is relabelled as the total statement button; no action is attached to
		// it here.
		buttonPane.getRefreshButton().setText(AccountingUtil.getString("CustomerStatementUI.TotalStatement"));
		buttonPane.setBorder(BorderFactory.createEmptyBorder());

		buttonPane.getLeftButtonPane().add(btnSendMail);
		add(infoPane1, BorderLayout.NORTH);
		add(mainPane, BorderLayout.CENTER);
		mainPane.add(arPane, "0,0");
		mainPane.add(prepayPane, "0,1");

		arPane.add(WindowUtil.getPanelfromTable(arNumberPane), BorderLayout.SOUTH);
		arPane.add(tablePane, BorderLayout.CENTER);
		tablePane.getViewport().add(arTable);

		prepayPane.setLayout(new BorderLayout(0, 5));
		prepayPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("CustomerStatementUI.PrepayStatement"),new Insets(0,3,0,3)));
		prepayPane.add(new JScrollPane(prepayTable), BorderLayout.CENTER);
		prepayPane.add(WindowUtil.getPanelfromTable(prepayNumberPane), BorderLayout.SOUTH);

		btnSendMail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendMail_action();
			}
		});

	}

	/**
	 * If building the PDF fails, the error is shown and the email window still opens with a null
	 * document and the attachment flag false; closing the print dialog without printing leads to
	 * the same call.
	 */
	private void sendMail_action() {
		byte[] document = null;
		try {
			document = getPdfAttachment();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}

		CustomerStatementEmailUI ui = new CustomerStatementEmailUI(id, document, idType, document != null);
		ui.setVisible();
	}

	/**
	 * Opens a print setting dialog holding a freshly built setting pane, which also fills
	 * settingPane. The print button check runs after setVisible returns, and only a confirmed
	 * dialog yields PDF bytes from the generator.
	 */
	private byte[] getPdfAttachment() throws Exception {
		PrintSettingPane settingPane = getConcretSettingPane();
		PrintDetailSettingUI settingUI = new PrintDetailSettingUI(this, true);
		settingUI.setPrintSettingPane(settingPane);
		settingUI.setVisible(true);

		if (settingUI.isPrintButtonClicked()) {
			TemplateGenerator generator = getConcretGenerator();
			generator.generate(this, true);
			return generator.getBytePdf();
		}

		return null;
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		// The summary statement type selects the summary generator, and any other type selects the
		// total generator; settingPane is null until getConcretSettingPane has run.
		if (Constant.StatementType.SummaryStatement.equals(settingPane.getStatementType()))
			return new CustomerStatementPrintGenerator(settingPane);
		else
			return new CutomerStatementTotalPrintGenertor(settingPane);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		settingPane = new CustomerStatementPrintSettingPane(this);
		return settingPane;
	}

	@Override
	public Object getLookUpPK(String text) {
		return null;
	}

	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		// The as-of field is cleared, and null is passed as the date to all four queries; the two
		// list queries ask for rows 0 to Integer.MAX_VALUE. These locals shadow the fields of the
		// same names, which change only when the returned data is passed to setVO.
		asOf = null;
		Collection result = AccountingServerActionManager.getInstance().findStatementById(id, idType, currency, asOf,
				0, Integer.MAX_VALUE);
		Collection money = AccountingServerActionManager.getInstance().findCustomerStatementsTotal(id, idType, asOf,
				currency);
		Collection prepayResult = AccountingServerActionManager.getInstance().findCustomerPrepayStatementById(id,
				idType, currency, asOf, 0, Integer.MAX_VALUE);
		Collection prepayMoney = AccountingServerActionManager.getInstance().findCustomerPrepayStatementsTotal(id,
				idType, asOf, currency);
		StatementData data = new StatementData(id, idType, currency, result, money, prepayResult, prepayMoney);
		data.setAsOf(asOf);
		return data;
	}

	/**
	 * Every field is replaced from data before the panes are filled; retrieveVO depends on id,
	 * idType and currency being set here.
	 */
	public void setVO(StatementData data) {
		this.data = data;
		id = data.getId();
		idType = data.getIdType();
		currency = data.getCurrency();
		asOf = data.getAsOf();

		result = data.getArResult();
		money = data.getArMoney();
		prepayMoney = data.getPrepayMoney();
		prepayResult = data.getPrepayResult();
		infoPane1.setVO(id, money, data.getIdType(), currency, data.getAsOf());

		// An id type equal to "customer" in any letter case gives the customer title, and any
		// other value gives the bill-to title.
		String title = data.getIdType().equalsIgnoreCase("CUSTOMER") ? AccountingUtil.getString("CustomerStatementUI.CustomerStatement")
				: AccountingUtil.getString("CustomerStatementUI.BillToStatement");
		// The date is joined by string concatenation, so it appears in Date.toString form directly
		// after the as-of label.
		if (asOf != null)
			setTitle(title + " " + AccountingUtil.getString("CustomerStatementUIInfoPane.Asof") + asOf);
		else
			setTitle(title);

		arTable.installTableData(result);
		prepayTable.installTableData(prepayResult);
		// Each aging table receives the id before its rows; the id is only stored, for getId.
		arNumberPane.setCustomerID(id);
		arNumberPane.installTableData(money);
		prepayNumberPane.setCustomerID(id);
		prepayNumberPane.installTableData(prepayMoney);
	}

	public StatementData getData() {
		return data;
	}

	@Override
	public Object[] getTemplatePrintData() {
		// The print data is the whole StatementData last passed to setVO, or null before that.
		return new Object[] { data };
	}
}
