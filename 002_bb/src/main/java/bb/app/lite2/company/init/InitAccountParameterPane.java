package bb.app.lite2.company.init;

import bb.common.AccountingSettingsVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.init.WizardPage;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.TableLayout;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.list.TList;

/**
 * The page of the initialization wizard for the default accounts of the accounting settings:
 * receivables, payables, checking, the goods shipped and received (inventory), sales income, cost
 * of goods sold, retained earnings, exchange gains and losses, the prepayments received and paid,
 * the work orders received (inventory) and the inbound and outbound freight; the receivable,
 * payable and prepayment accounts are the company currency's too. Each account must exist in the
 * chart of accounts (set up on the page before); moving on also requires every account to be given.
 */
public class InitAccountParameterPane extends JPanel implements WizardPage {
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitAccountParameter";

	private static final String[] KEYS = { "AR", "AP", "Checking", "Sales", "Purchase", "BusinessIncome", "Cogs",
			"RetainedEarning", "ExchangeGainsAndLoss", "ARPrepay", "APPrepay", "WorkOrder", "InboundFreight", "OutboundFreight" };

	private final AccountPickPane[] accounts = new AccountPickPane[KEYS.length];

	/**
	 * The page list of the wizard, repainted after saving so its error marks follow the page.
	 */
	private final TList list;

	private boolean isNext = true;

	private boolean isExit = false;

	public InitAccountParameterPane(TList list) {
		this.list = list;
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		setLayout(new TableLayout(10, 5));
		for (int i = 0; i < KEYS.length; i++) {
			accounts[i] = new AccountPickPane();
			add(new JLabel(CompanySettingsUtil.getString("InitAccountParameterPane." + KEYS[i])));
			add(accounts[i]);
		}
	}

	/**
	 * Whether the user is moving on to the next page (true) or back (false).
	 */
	public void setIsNext(boolean isNext) {
		this.isNext = isNext;
	}

	/**
	 * Whether the wizard is being left with "save and exit"; accounts left empty are then allowed.
	 */
	public void setIsExit(boolean isExit) {
		this.isExit = isExit;
	}

	public String getInitStep() {
		return INIT_STEP;
	}

	private static String get(AccountingSettingsVO vo, int i) {
		switch (i) {
		case 0:
			return vo.getGaAr();
		case 1:
			return vo.getGaAp();
		case 2:
			return vo.getGaChecking();
		case 3:
			return vo.getSoCreditAccount();
		case 4:
			return vo.getPoDebitAccount();
		case 5:
			return vo.getGaBusinessIncome();
		case 6:
			return vo.getGaCogs();
		case 7:
			return vo.getCurrentRetainedEarning();
		case 8:
			return vo.getGaExchangeGainsAndLoss();
		case 9:
			return vo.getSalesOrderPrepay();
		case 10:
			return vo.getPurchaseOrderPrepay();
		case 11:
			return vo.getWoDebitAccount();
		case 12:
			return vo.getGaInboundFreight();
		default:
			return vo.getGaOutboundFreight();
		}
	}

	private static void set(AccountingSettingsVO vo, int i, String account) {
		switch (i) {
		case 0:
			vo.setGaAr(account);
			break;
		case 1:
			vo.setGaAp(account);
			break;
		case 2:
			vo.setGaChecking(account);
			break;
		case 3:
			vo.setSoCreditAccount(account);
			break;
		case 4:
			vo.setPoDebitAccount(account);
			break;
		case 5:
			vo.setGaBusinessIncome(account);
			break;
		case 6:
			vo.setGaCogs(account);
			break;
		case 7:
			vo.setCurrentRetainedEarning(account);
			break;
		case 8:
			vo.setGaExchangeGainsAndLoss(account);
			break;
		case 9:
			vo.setSalesOrderPrepay(account);
			break;
		case 10:
			vo.setPurchaseOrderPrepay(account);
			break;
		case 11:
			vo.setWoDebitAccount(account);
			break;
		case 12:
			vo.setGaInboundFreight(account);
			break;
		default:
			vo.setGaOutboundFreight(account);
		}
	}

	public void initUIData() {
		isExit = false;
		try {
			AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
			if (vo == null)
				return;
			for (int i = 0; i < KEYS.length; i++)
				accounts[i].setText(ClientUtil.getStringWithoutNull(get(vo, i)));
		}
		catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	public boolean saveUIData() {
		try {
			AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
			if (vo == null)
				return true;
			for (int i = 0; i < KEYS.length; i++)
				set(vo, i, accounts[i].getText().trim());
			CompanySettingServerActionManager.getInstance().updateAccoutingSettings(vo);
			// The invoices, payables and payments in the company's currency post to its accounts.
			CompanySettingServerActionManager.getInstance().updateCurrencyAccounts(CompanySettingServerActionManager.getInstance().getCompanyCurrency(),
					vo.getGaAr(), vo.getGaAp(), vo.getSalesOrderPrepay(), vo.getPurchaseOrderPrepay());
			CompanySettingServerActionManager.clearCache();
			if (list != null)
				list.repaint();
			return true;
		}
		catch (ServerActionException e) {
			ClientUtil.showException(this, e);
			return false;
		}
	}

	/**
	 * An account given must exist; moving on (not back, not exiting) also requires every account.
	 */
	public Vector<String> checkError() {
		Vector<String> errors = new Vector<String>();
		for (int i = 0; i < KEYS.length; i++) {
			String account = accounts[i].getText().trim();
			String label = CompanySettingsUtil.getString("InitAccountParameterPane." + KEYS[i]);
			if (account.length() == 0) {
				if (isNext && !isExit)
					errors.add(CompanySettingsUtil.getString("InitAccountParameterPane.NoAccount", label));
			}
			else if (!GLActionManager.isAccountsExist(account)) {
				errors.add(CompanySettingsUtil.getString("InitAccountParameterPane.AccountNotExist",
						new String[] { label, account }));
			}
		}
		return errors;
	}

	public Vector<String> checkWaring() {
		return new Vector<String>();
	}

	public boolean showErrorMessage() {
		return !checkError().isEmpty();
	}
}
