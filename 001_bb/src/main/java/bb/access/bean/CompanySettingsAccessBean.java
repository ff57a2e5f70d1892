package bb.access.bean;

import bb.access.dao.CompanySettingsDao;
import bb.biz.CommonUtil;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.box.CompanySettingsBox;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Facade over the company settings DAO: every method turns the checked BizException or
 * DBAccessException into InvokeException with the cause attached.
 */
public class CompanySettingsAccessBean extends BasicBean implements CompanySettingsBox {

	public CompanySettingsAccessBean(BB2Account account) {
		super(account);
	}

	public CompanyVO getCompanySettings() throws InvokeException {
		try {
			return new CompanySettingsDao(getBB2Account()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BigDecimal getCurrencyExchangeRate(Date date, String currency) throws InvokeException {
		try {
			return CommonUtil.getCurrencyExchangeRate(date, currency, getBB2Account());
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
}
