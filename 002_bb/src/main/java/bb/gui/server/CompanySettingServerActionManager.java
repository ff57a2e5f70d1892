package bb.gui.server;

import bb.common.CompanyVO;
import bb.common.Configure;
import bb.gui.CacheManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Client side of the server module bb.access.bean.CompanySettingsAccessBean: each method sends its
 * own name and arguments to the bean method of that name and those parameter types. The company
 * settings are kept once fetched, shared by all instances, until clearCache.
 */
public class CompanySettingServerActionManager extends AbstractServerActionManager {

	private static CompanyVO cacheCompanyVO = null;

	static {
		CacheManager.registerCache(CompanySettingServerActionManager.class, "clearCache");
	}

	public static CompanySettingServerActionManager getInstance() {
		return new CompanySettingServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.COMPANYSETTINGS;
	}

	public static void clearCache() {
		cacheCompanyVO = null;
	}

	public CompanyVO getCompanySettings() throws ServerActionException {
		if (cacheCompanyVO == null) {
			cacheCompanyVO = (CompanyVO) invoke();
		}
		return cacheCompanyVO;
	}

	/**
	 * The currency of the company's own books, from its settings; "" (the failure shown) when they
	 * can't be read.
	 */
	public String getCompanyCurrency() {
		try {
			CompanyVO vo = getCompanySettings();
			return vo == null ? "" : vo.getCurrency();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}

	public String getCompanyName() {
		try {
			CompanyVO vo = getCompanySettings();
			return vo == null ? "" : vo.getCompanyName();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}

	public String getCompanyId() {
		try {
			CompanyVO vo = getCompanySettings();
			return vo == null ? "" : vo.getId();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return "";
	}

	public BigDecimal getCurrencyExchangeRate(Date date, String currency) throws ServerActionException {
		return (BigDecimal) invoke(new Object[] { date, currency }, new Class[] { Date.class, String.class });
	}
}
