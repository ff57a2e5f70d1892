/*
 * Checks that every account in a category's comma-separated debit and credit lists exists in the
 * chart of accounts, then updates the category and returns it as read back by id.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerCategoryVO;
import bb.common2.BB2Account;

public class UpdateGeneralLedgerCategoryExecuter extends Executer {
	private AccountGLDao dao;
	private AccountChartDao chartDao;
	GeneralLedgerCategoryVO vo;

	public UpdateGeneralLedgerCategoryExecuter(GeneralLedgerCategoryVO vo, BB2Account account) throws BizException {
		super(account);
		setAccount(account);
		dao = new AccountGLDao(this.getAccount());
		chartDao = new AccountChartDao(this.getAccount());
		// Null or empty lists are skipped, and empty items between commas are ignored, so
		// "100,,200" checks only 100 and 200; the first missing account stops the check and is
		// named in the error.
		if(vo.getDebitAccounts()!=null && !"".equals(vo.getDebitAccounts())){
			String[] debits=vo.getDebitAccounts().split(",");
			for(String debit:debits){
				if(!"".equals(debit)){
					try {
						boolean isExist = chartDao.isAccountsExist(debit);
						if(!isExist)
						throw new BizException("GENERAL_LEDGER", BIZReason.ACCOUNT_NUMBER_NOT_EXIST,debit);
					} catch (DBAccessException e) {
						throw new BizException(e, "GENERAL_LEDGER");
					}
				}
			}
		}
		if(vo.getCreditAccounts()!=null && !"".equals(vo.getCreditAccounts())){
			String[] credits=vo.getCreditAccounts().split(",");
			for(String credit:credits){
				if(!"".equals(credit)){
					try {
						boolean isExist = chartDao.isAccountsExist(credit);
						if(!isExist)
						throw new BizException("GENERAL_LEDGER", BIZReason.ACCOUNT_NUMBER_NOT_EXIST,credit);
					} catch (DBAccessException e) {
						// A lookup failure keeps its cause but loses which account was being
						// checked.
						throw new BizException(e, "GENERAL_LEDGER");
					}
				}
			}
		}
		
		this.vo = vo;
	}
	@Override
	public Object execute() throws BizException {
		try {
			// A null vo writes nothing and returns null.
			if (vo == null) {
				return null;
			} else {
				dao.updateGeneralLedgerCategory(vo);
				// The result is the category read back by its id after the update, not the vo that
				// was passed in.
				return dao.getGeneralLedgerCategoryByPk(vo.getId());
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "GENERAL_LEDGER");
		}

	}

}
