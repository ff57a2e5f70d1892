/*
 * Adds a currency. Construction registers a not-null check, a non-empty check, an upper-case
 * filter and a not-exist check on the currency code. It also reads the receivable and payable
 * accounts set up for the company's local currency. Execute converts the object to a persistence
 * object and gives it those same accounts, so a new currency starts with the local currency's
 * ledger accounts. It then stores the object through CompanySettingsDao.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.Currency;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CurrencyNotExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CurrencyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 添加币制
 */
public class AddCurrencyExecuter extends Executer {

	private CurrencyVO vo;
	private CompanySettingsDao dao=null;
	/**
	 * The receivable (ar) and payable (ap) accounts are looked up once in the constructor and
	 * reused by execute.
	 */
	private String ar="";
	private String ap="";
	/**
	 * 添加币制
	 * @param currencyVo 币制VO
	 * @throws BizException 校验未通过
	 */
	public AddCurrencyExecuter(CurrencyVO currencyVo, BB2Account account) throws BizException {
		super(account);

		append(new NotNullChecker("CURRENCY_VO", currencyVo))
		 .append(new NotEmptyStringChecker("CURRENCY_NUMBER", currencyVo.getCurrency()))
		 .append(new ToUpcaseTextFilter(currencyVo, "CURRENCY_NUMBER", 
											 "setCurrency", currencyVo.getCurrency()))
		 .append(new CurrencyNotExistChecker("CURRENCY_ID", currencyVo.getCurrency()) );
		dao=new CompanySettingsDao(this.getAccount());
		try {
		String localcurrency=dao.getLocalCurrency();
		// The boolean picks the account kind: true fills the receivable field and false the
		// payable one.
		ar=dao.getAccountsByCurrency(localcurrency, true);
		ap=dao.getAccountsByCurrency(localcurrency, false);
		} catch(DBAccessException e) {
			// A failed lookup stops construction, so no currency is added without its accounts.
			throw new BizException("CURRENCY",BIZReason.FIND_DB_ERROR);
		}
		
		vo = currencyVo;
	}
	
	/**
	 * 执行添加币制
	 * @return CurrencyVO 币制
	 * @exception BizException 添加失败
	 */
	@Override
	public Object execute() throws BizException {
		try {
			Currency po=(Currency)PVFactory.getInstance().getPO(vo);
			// Null lookups are replaced with empty strings before they are set on the persistence
			// object.
			ap=ap==null?"":ap;
			ar=ar==null?"":ar;
			po.setGaAp(ap);
			po.setGaAr(ar);
			return dao.addCurrency(po);
		} catch(DBAccessException e) {
			// The error carries the currency code, so the message names the currency that failed.
			throw new BizException(e, "CURRENCY", BIZReason.SAVE_TO_DB_ERROR,vo.getCurrency());
		}		
	}

}
