/*
 * Creates an accounts-chart category and links the accounts named in its formula to it. The
 * constructor rejects an index that is already used in the parent category, then replaces the
 * index with the value returned by dao.getMaxIndex. execute() inserts the category and sets the
 * category id of each account found in the formula to the new category's id.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.po.AccountsChart;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsChartCategoryVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddAccountsChartCategoryExecuter extends Executer {
	private AccountChartDao  dao = null;
	private AccountsChartCategoryVO vo = null; 
	
	public AddAccountsChartCategoryExecuter(AccountsChartCategoryVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("ACCOUNT_CHART_CATEGORY", vo))
			.append(new NotEmptyStringChecker("REPORT_TYPE", vo.getReportType()));
		// The duplicate check uses the caller's index, before that index is overwritten below;
		// with no parent category, no check is made.
		if(vo.getParentCategory() != null){
			boolean isExist = isIndexExistInParentCategory(vo.getIndex(), vo.getParentCategory());
			if(isExist)
				throw new BizException("CATEGORY_INDEX", BIZReason.CATEGORY_INDEX_ALREADY_EXIST_IN_PARENT_CATEGORY);
		}
		dao = new AccountChartDao(getAccount()); 
		try{
			// Whatever index the caller supplied is discarded in favour of the DAO's value.
			int index = dao.getMaxIndex(vo);
			vo.setIndex(index);
		}catch (DBAccessException e){
			throw new BizException("CATEGORY_INDEX", BIZReason.FIND_DB_ERROR);
		}
		this.vo = vo;
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			vo = dao.addAccountsChartCategory(vo);
			// vo is replaced by the object the DAO returns, and its getIi() supplies the id
			// written to the linked accounts.
			if(vo!=null){
				String formula = vo.getFormula();
				// A null or empty formula has no account numbers to process.
				if(formula != null && !"".equals(formula)){
					// account numbers in the formula are delimited by '<' and '>'
					String[] accNumbers = formula.split("<|>");
					for(String acc : accNumbers){
						// Pieces containing a dot are skipped. For "<1000>+<2000>" the pieces
						// include "1000", "+" and "2000"; each is looked up, and only pieces found
						// in the chart are updated.
						if(acc.indexOf(".")<0){
							AccountsChart accChart = dao.getAccountsChartPoByPk(acc);
							if(accChart != null){
								accChart.setCategoryId(vo.getIi());
								dao.updateAccountsChartPo(accChart);
							}
						}
					}
				}
			}
			return vo;
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/*
	 -------------------------------------------------------------------------
	 |   PRIVATE METHOD
	 -------------------------------------------------------------------------
	 */
	private boolean isIndexExistInParentCategory(Integer index, Long parentCategory) throws BizException{
		try {
			// A null index cannot clash, so no database call is made.
			if(index == null)
				return false;
			AccountChartDao accountChartDao = new AccountChartDao(getAccount());
			return accountChartDao.isIndexExistInParentCategory(index, parentCategory);
		}catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART", BIZReason.FIND_DB_ERROR);
		}
	}
}
