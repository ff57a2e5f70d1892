/*
 * Updates one customer instruction through SalesOrderDao and returns the record read back by its
 * description. The constructor stores the account and registers a not-null check on the
 * instruction. execute writes first and then reads, turning any DBAccessException into a
 * BizException with a save-to-database reason.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerInstructionVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateCustomerInstructExecuter extends Executer{

	private static Logger logger = Logger.getLogger(UpdateCustomerInstructExecuter.class);
	private CustomerInstructionVO vo = null;
	
	public UpdateCustomerInstructExecuter(CustomerInstructionVO cusVo, BB2Account account) throws BizException{
		setAccount(account);
		append(new NotNullChecker("INCOTERM_VO",cusVo));
		vo = cusVo;
	}
	
	public Object execute() throws BizException {
		CustomerInstructionVO result = null;
		try {
			// The update and the read each use their own DAO instance, both built from the
			// executer's account.
			new SalesOrderDao(this.getAccount()).updateCustomerInstruct( vo );
			result = new SalesOrderDao(this.getAccount()).getCustomerInstructionByDescribe( vo.getDescribe() );
		} catch (DBAccessException e) {
			throw new BizException(e, "INCOTERM", BIZReason.SAVE_TO_DB_ERROR);
		}
		
		return result;
	}
}
