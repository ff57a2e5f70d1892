package bb.gui.company;

import bb.common.CompanyVO;
import bb.common.PointOfSaleVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

import pos.setting.PointOfSaleUI;

/**
 * Texts of the company settings screens (bundle bb/gui/i18n/company), and the company settings
 * that screens ask for while they are built. The settings are read through
 * CompanySettingServerActionManager; a setting that can't be read counts as off.
 */
public class CompanySettingsUtil {

	private static final Logger logger = Logger.getLogger(CompanySettingsUtil.class);

	public static final String BUNDLE = "company";

	/**
	 * Number of decimals of prices and costs when the company has none set.
	 */
	private static final int DEFAULT_DECIMAL_LENGTH = 2;

	/**
	 * Names of the company's extra settings (CompanyVO.getExtStringProperty).
	 */
	private static final String CHINA_ACCOUNT = "chinaAccount";

	private static final String CHINA_ACCOUNT_SUMMARY = "chinaAccountSummary";

	private static final String AP_ACCURAL = "apAccural";

	private static final String COSL = "cosl";

	public static String getString(String key) {
		// The cast hands over a null array, not an array holding one null.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		// The lone arg goes in an array of one, so it counts as a single argument.
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	/**
	 * The company settings, or null (logged) when they can't be read.
	 */
	private static CompanyVO getCompanySettings() {
		try {
			// Every setting query below calls this, so each one is its own server call; nothing is
			// kept here.
			return CompanySettingServerActionManager.getInstance().getCompanySettings();
		} catch (Exception ex) {
			// Any failure is logged and read as no settings, so callers fall back to their
			// defaults instead of throwing.
			logger.error("can't read the company settings", ex);
			return null;
		}
	}

	public static int getDecimalLength() {
		CompanyVO vo = getCompanySettings();
		// Example: settings that are unreadable or have no decimal length give 2; a stored 4 gives
		// 4.
		return vo == null || vo.getDecimalLength() == null ? DEFAULT_DECIMAL_LENGTH : vo.getDecimalLength().intValue();
	}

	public static boolean getCompanySettingBooleanValue(String name) {
		CompanyVO vo = getCompanySettings();
		// Missing settings read as false.
		return vo != null && vo.getExtBooleanProperty(name);
	}

	/**
	 * True when customers, vendors and departments are kept as separate address types.
	 */
	public static boolean isSeparateCVAddress(Component parent) {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isSeparateCV();
	}

	public static boolean isShowOrgAndLevelForPart(Component parent) {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isShowOrgAndLevelForPart();
	}

	public static boolean isShowEngGroupUser(Component parent) {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isUseEngGroupUser();
	}

	public static boolean isUseBomApproval(Component parent) {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isUseBomApproval();
	}

	/**
	 * True when a change of an approved order needs a new approval.
	 */
	public static boolean isUseChangedApproval(Component parent) {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isUseOrderChangeApproval();
	}

	/**
	 * Background of the fields whose change needs a new approval: highlighted when changes are
	 * approved, the plain field background otherwise.
	 */
	public static Color getChangedApprovalColor(Component parent) {
		// The highlight follows the order change approval setting, read fresh on each call.
		return isUseChangedApproval(parent) ? ColorStore.BACKGROUND_HIGHLIGHT_FIELD : UIManager.getColor("TextField.background");
	}

	public static boolean isUseIncludeTaxCostforPO() {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isUseIncludeTaxCostforPO();
	}

	public static boolean isUnbilled() {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isUnbilled();
	}

	public static boolean isEnableTracking() {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isEnableTracking();
	}

	public static boolean isReceivingPOWithZeroCost() {
		CompanyVO vo = getCompanySettings();
		return vo != null && vo.isReceivingPOZeroCost();
	}

	/**
	 * True when the company keeps its books in the Chinese accounting layout.
	 */
	public static boolean isChinaAccount() {
		return getCompanySettingBooleanValue(CHINA_ACCOUNT);
	}

	/**
	 * True when the general ledger entries of the Chinese layout take a summary.
	 */
	public static boolean setChinaAccountSummary() {
		// The summary counts only when chinaAccount is on too; chinaAccountSummary alone gives
		// false.
		return isChinaAccount() && getCompanySettingBooleanValue(CHINA_ACCOUNT_SUMMARY);
	}

	/**
	 * True when receiving books an accrued payable.
	 */
	public static boolean isAPAccural() {
		return getCompanySettingBooleanValue(AP_ACCURAL);
	}

	/**
	 * True when purchase orders carry the request number, budget, purchase method and type fields.
	 */
	public static boolean isCosl(Component parent) {
		return getCompanySettingBooleanValue(COSL);
	}

	/**
	 * A titled pane of label and field pairs, one pair a row.
	 */
	public static JPanel createPane(String title) {
		// Zero rows means as many as needed, in two columns with 5 px across and 3 px down between
		// cells. Add each label and its field as a pair; one missing shifts every later row.
		JPanel pane = new JPanel(new GridLayout(0, 2, 5, 3));
		pane.setBorder(ClientUtil.createTitleBorder(title));
		return pane;
	}

	/**
	 * Opens the company settings in a tab of the main window; null when there are none or they
	 * can't be read (the user is told).
	 */
	public static CompanyUI showCompanySettingsUI(Component parent) {
		try {
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if (vo == null) {
				CommonUI.showMessage(parent, getString("CompanySettingHomePage.NotExist"));
				return null;
			}
			CompanyUI ui = new CompanyUI();
			ui.setVO(vo);
			// The tab opens here, and the screen is also returned to the caller.
			AbstractMainUI.getInstance().showTab(ui);
			return ui;
		} catch (Exception ex) {
			// Any failure is shown on parent and yields null, as missing settings do.
			CommonUI.showException(parent, ex);
			return null;
		}
	}

	/**
	 * The screen of the point of sale settings, filled from the server.
	 */
	public static ClientUI showPointOfSaleUI(Component parent) throws Exception {
		// Unlike showCompanySettingsUI, this shows nothing and catches nothing. Errors go to the
		// caller, which places the returned screen.
		PointOfSaleVO vo = CompanySettingServerActionManager.getInstance().getPointOfSale();
		PointOfSaleUI ui = new PointOfSaleUI();
		ui.setVO(vo);
		return ui;
	}
}
