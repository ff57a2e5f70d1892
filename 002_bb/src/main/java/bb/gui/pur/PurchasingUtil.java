package bb.gui.pur;

import bb.common.AccountingSettingsVO;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingConst;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.PurchasingServerActionManager;

/**
 * Texts of the purchasing screens, from the bundle bb/gui/i18n/purchasing.
 */
public class PurchasingUtil {

	public static final String BUNDLE = "purchasing";

	public static String getString(String key) {
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	/**
	 * True when the purchase order is a manufacturing purchase (MPO): one booked to the MPO debit
	 * account of the accounting settings rather than to the purchase order one.
	 */
	public static boolean isMfgPurchase(String poNumber) throws ServerActionException {
		// With no order number there is no MPO, and the server is not called.
		if (ClientUtil.isNullString(poNumber)) {
			return false;
		}
		AccountingSettingsVO settings = CompanySettingConst.getAccountingSettings();
		// With no MPO debit account set, no order can be an MPO; this is checked before the server
		// lookup.
		if (settings == null || ClientUtil.isNullString(settings.getMpoDebitAccount())) {
			return false;
		}
		PurchaseOrderVO po = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);
		// An unknown order number is not an MPO.
		return po != null && settings.getMpoDebitAccount().equals(po.getDebitAccount());
	}
}
