/*
 * Saves a batch of edited exchange rates for one currency and opens any accounting periods they
 * refer to. The constructor compares each submitted rate with the stored rate of the same key.
 * When the value differs, it refuses a closed period and runs the lock-date and age check on that
 * period's end date. It also queues a new OPEN GlMonth for each submitted month-year not yet in
 * the database. execute inserts the queued months and then updates each rate, so every check runs
 * before any write.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.Currency;
import bb.access.po.CurrencyExchange;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.GlMonth;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CurrencyAgent;
import bb.common.CurrencyExchangePK;
import bb.common.CurrencyExchangeVO;
import bb.common.CurrencyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/*
 * 批量修改汇兑，同时在gl_month中添加相应期间
 */
public class BatchUpdateExchangeExecuter  extends Executer {
	private CurrencyAgent agent = new CurrencyAgent();
	private AccountGLDao dao = null;
	private CompanySettingsDao codao = null;
	private Currency po = null;
	/**
	 * Holds the GlMonth objects queued by the constructor for insertion in execute.
	 */
	private ArrayList list = null;
	private Set exchangeSet = null;

	public BatchUpdateExchangeExecuter(CurrencyAgent agent,BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("Currency",agent));
		this.agent = agent;
		dao = new AccountGLDao(account);
		codao = new CompanySettingsDao(account);
		CurrencyVO vo = agent.getVo();
		//exchangeRate set<CurrencyExchangeVO>从vo来的
		exchangeSet = vo.getExchangeRate();
		po = getCurrencyPo(vo.getCurrency());
		Set poSet = po.getExchangeRate();
		//原数据库中的,set<currencyExchange>
		HashMap<CurrencyExchangePK,CurrencyExchange>map = new HashMap<CurrencyExchangePK, CurrencyExchange>();
		if(poSet!=null){
			Iterator iter = poSet.iterator();
			while(iter.hasNext()){
				CurrencyExchange element = (CurrencyExchange)iter.next();
				map.put(element.getPk(),element);
			}
		}
		list = new ArrayList();
		if(exchangeSet!=null){
			Iterator iter = exchangeSet.iterator();
			while(iter.hasNext()){
				CurrencyExchangeVO element = (CurrencyExchangeVO)iter.next();
				if(map.containsKey(element.getPk())){
					BigDecimal exchange = element.getExchange();
					CurrencyExchange ex = map.get(element.getPk());
					// Only a changed value triggers the period checks; an equal rate, or a key
					// with no stored rate, passes without them.
					if(exchange.compareTo(ex.getExchange())!=0){
						//	if first insert for ex, this way can't be trigered
						GlMonth glmonth = getGlMonth(ex.getPk().getMonthYear());
						if(glmonth.getStatus().equalsIgnoreCase("CLOSED")){
							throw new BizException("CURRENCY", 
									BIZReason.CAN_NOT_CHANGE_THIS_MONTH_EXCHANGE_RATE,glmonth.getMonthYear());
						}else{
							// check the date
							checkCurrency(glmonth.getEndMonth());
						}
					}
				}
				//check if this period exists
				String monthYear = element.getPk().getMonthYear();
				
				// Existence is read from the database only, so two submitted rates that share a
				// month-year not yet stored each queue a GlMonth.
				if(!isGlMonthExist(monthYear)){
					GlMonth glmonth = new GlMonth();
					// The new period gets an empty fiscal year and takes its start and end from
					// the submitted rate.
					glmonth.setFy("");
					glmonth.setMonthYear(monthYear);
					glmonth.setStartMonth(element.getStartMonth());
					glmonth.setEndMonth(element.getEndMonth());
					glmonth.setStatus("OPEN");
					list.add(glmonth);
				}
			}
		}
	}
	
	@Override
	public Object execute() throws BizException {
		try {			
			// With no submitted rates nothing is written; execute returns null in every case.
			if(agent==null || agent.getVo()==null || agent.getVo().getExchangeRate()==null || agent.getVo().getExchangeRate().isEmpty())return null;
	
			if(list!=null && !list.isEmpty()){
				Iterator iter = list.iterator();
				while(iter.hasNext()){
					GlMonth element = (GlMonth)iter.next();
					// Periods are inserted first, so each rate's month-year is stored before the
					// rates are updated.
					dao.addGlMonthPo(element);
				}
			}
			if(exchangeSet!=null){
				Iterator iter = exchangeSet.iterator();
				while(iter.hasNext()){
					CurrencyExchangeVO element = (CurrencyExchangeVO)iter.next();
					codao.updateExchangeByfiscalYear(element);
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("CURRENCY",BIZReason.FIND_DB_ERROR);
		}
		return null;
	}
	public GlMonth getGlMonth(String monthYear)throws BizException{
		try {
			return dao.getGlMonthPo(monthYear);
		} catch (DBAccessException e) {
			throw new BizException("MONTH_YEAR",BIZReason.FIND_DB_ERROR);
		}
	}
	public Currency getCurrencyPo(String currency) throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCurrencyPoByPk(currency);
		} catch (DBAccessException e) {
			throw new BizException("CURRENCY", BIZReason.FIND_DB_ERROR);
		}
	}
	public void checkCurrency(Date date) throws BizException {
		try {
			AccountingSettings accset = codao.getAccountingSettingsPo();
			// Without accounting settings the allowed gap stays 0, so any date whose interval from
			// today is above 0 is rejected as too old.
			int glNOkDays = 0;
			if(accset!=null){
				glNOkDays = accset.getGlNdaysOk();
			}
			Date today = new Date();
			Date lockedDate = null;
			GeneralLedgerSettings glSet = dao.getGSPo();
			if(glSet!=null){
				lockedDate = glSet.getLockedTransactionDate();
			}
			//check old transaction lock date
			if(lockedDate!=null && BB2Util.compareDateWithoutTime(date, lockedDate)<=0){
				throw new BizException("CURRENCY", BIZReason.OLD_TRANSACTION_DATE_LOCKED);
			}
			//check the date is within the allowed number of days from today
			else if(BB2Util.intervalAbs(date, today) > glNOkDays){
				throw new BizException("CURRENCY", BIZReason.TRANSACTION_IS_TOO_OLD);
			}
		} catch (DBAccessException e) {
			throw new BizException("CURRENCY", BIZReason.FIND_DB_ERROR);
		}
	}
	public boolean isGlMonthExist(String monthYear) throws BizException{
		try {
			return dao.isGlMonthExist(monthYear);
		} catch (DBAccessException e) {
			throw new BizException("GL_MONTH", BIZReason.FIND_DB_ERROR);
		}
	}

}
