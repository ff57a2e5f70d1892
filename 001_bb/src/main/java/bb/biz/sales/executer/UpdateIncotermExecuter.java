/*
 * Updates an incoterm record and returns it as stored. The constructor registers, in order: null
 * checks on the value object and its id, non-empty checks on id and description, an existence
 * check for the id, and upper-casing filters for id and description. execute writes through
 * SalesAffixDao and then re-reads the record by id. A DBAccessException from either step becomes a
 * BizException with a save-to-database reason.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IncotermVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * <p>Title:update incoterm executer</p>
 */
public class UpdateIncotermExecuter extends Executer{

	private static Logger logger = Logger.getLogger(UpdateIncotermExecuter.class);
	private IncotermVO vo = null;

	public UpdateIncotermExecuter(IncotermVO incotermVo, BB2Account account) throws BizException{
	    setAccount(account);
		// Each argument in this chain is evaluated as the chain is built, so IncotermExistChecker
		// receives the id string exactly as the caller sent it. That string is captured before
		// either upper-casing filter is even constructed.
		append(new NotNullChecker("INCOTERM_VO",incotermVo))
	                .append(new NotNullChecker("INCOTERM_ID",incotermVo.getId()))
	                  .append(new NotEmptyStringChecker("ID",incotermVo.getId()))
	                    .append(new NotEmptyStringChecker("DESCRIPTION",incotermVo.getDescription()))
	                      .append(new IncotermExistChecker("ID",incotermVo.getId()))
                              .append(new ToUpcaseTextFilter(incotermVo, "ID", "setId", incotermVo.getId()))
                                .append(new ToUpcaseTextFilter(incotermVo, "DESCRIPTION", "setDescription", incotermVo.getDescription()));
		vo = incotermVo;
	}

	public Object execute() throws BizException {
		IncotermVO result = null;
	    try {
			new SalesAffixDao(this.getAccount()).updateIncoterm( vo );
			// The result is a fresh read from the database, not the object that was passed in.
			result = new SalesAffixDao(this.getAccount()).getIncotermById(vo.getId());
		} catch (DBAccessException e) {
			throw new BizException(e, "INCOTERM", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}
}
