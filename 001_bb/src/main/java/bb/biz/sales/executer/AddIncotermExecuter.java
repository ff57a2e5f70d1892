/*
 * Validates and inserts an incoterm: the constructor appends checks and upcasing filters for the
 * ID and description, and execute() saves the stored object through SalesAffixDao, turning
 * database errors into SAVE_TO_DB_ERROR.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.IncotermNotExistChecker;
import bb.biz.sales.checker.LegalIncotermChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IncotermVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddIncotermExecuter extends Executer{

	private static Logger logger = Logger.getLogger(AddIncotermExecuter.class);
	private IncotermVO vo ;
	
	public AddIncotermExecuter(IncotermVO incotermVo, BB2Account account) throws BizException {
		setAccount(account);
		// The ID upcasing filter is appended ahead of LegalIncotermChecker and
		// IncotermNotExistChecker, and description upcasing comes last, after its non-empty check;
		// each argument value is read from incotermVo when its object is built.
		append(new NotNullChecker("INCOTERM_VO",incotermVo))
			.append(new NotEmptyStringChecker("DESCRIPTION", incotermVo.getDescription()))
			.append(new ToUpcaseTextFilter(incotermVo, "ID","setId", incotermVo.getId()))
			.append(new LegalIncotermChecker("ID",incotermVo.getId()))
			.append(new IncotermNotExistChecker("ID",incotermVo.getId()))
			.append(new ToUpcaseTextFilter(incotermVo, "DESCRIPTION","setDescription", incotermVo.getDescription()));
	 	this.vo = incotermVo;	
	}	

	public Object execute() throws BizException{
		IncotermVO result = null;
		try {
			result = new SalesAffixDao(this.getAccount()).addIncoterm(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"INCOTERM", BIZReason.SAVE_TO_DB_ERROR);
		}	
		return result;
	}
	
}
