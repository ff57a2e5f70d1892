/*
 * Removes a fiscal-year setting together with the GL month data in its date range. The constructor
 * makes every refusal decision before anything is deleted. A year whose start date has passed is
 * rejected unless directDelete is true. A year still used by exchange rates is rejected when it
 * uses accounting periods, and a year used by GL is always rejected. execute then deletes the
 * setting first and the months between its start and end dates second.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common2.BB2Account;

import java.util.Calendar;

/**
 * @Purpose: 删除 fiscal year settings executer.
 * 
 */
public class DeleteFiscalYearSettingsExecuter extends Executer{
	
	private FiscalYearSettingsVO vo;

	private AccountFiscalYearSettingsDao dao;
	
	private AccountGLDao glDao;
	
	public DeleteFiscalYearSettingsExecuter(
			FiscalYearSettingsVO vo, boolean directDelete, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("FISCAL_YEAR_SETTINGS", vo))
		.append(new NotEmptyStringChecker("FISCAL_YEAR" , vo.getFy()));
		
		this.dao = new AccountFiscalYearSettingsDao(getAccount());
		
		glDao = new AccountGLDao(this.getAccount());
		
		// For example, a year that started before now with directDelete false throws at once; the
		// same year with directDelete true goes on to the usage checks.
		if(vo.getStartDate().before(Calendar.getInstance().getTime()) && !directDelete){
			throw new BizException("FISCAL_YEAR_SETTINGS", BIZReason.CAN_NOT_DELETE_THE_FISCAL_YEAR_SETTINGS, vo.getFy());
		}
		
		try {
			// A fiscal year still used by exchange rates or GL cannot be deleted
			if(vo.isUseAccountPeriod()){
					if(this.dao.isFiscalYearUsedInCurrency(vo.getFy())){
						throw new BizException("FISCAL_YEAR_SETTINGS", BIZReason.EXCHANGE_RATE_IN_FISCAL_YEAR, vo.getFy());
					}
			}
			
			if(this.dao.isFiscalYearUsed(vo.getFy())){
				throw new BizException("FISCAL_YEAR_SETTINGS", BIZReason.GL_IN_FISCAL_YEAR, vo.getFy());
			}
		} catch (DBAccessException e) {
			throw new BizException("FISCAL_YEAR_SETTINGS", BIZReason.FIND_DB_ERROR);
		}
		
		// vo is stored only after every check has passed, so execute works on a value that has
		// already been accepted.
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		try {
			this.dao.deleteFiscalYearSetting(vo);
			this.glDao.deleteGLMonthByDate(vo.getStartDate(), vo.getEndDate());//删除月份数据
			return null;
		} catch (DBAccessException e) {
			throw new BizException(e, "FISCAL_YEAR_SETTINGS", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
}
