/*
 * Wraps insertion of a customer instruction: the constructor appends a not-null check on the value
 * object and stores it, and execute() saves it through SalesOrderDao and returns the DAO's result.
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

public class AddCustomerInstructionExecuter extends Executer{

	private static Logger logger = Logger.getLogger(AddCustomerInstructionExecuter.class);
	private CustomerInstructionVO vo ;	
	
	public AddCustomerInstructionExecuter (CustomerInstructionVO cusvo,BB2Account account) throws BizException {
		setAccount(account);
		append(new NotNullChecker("INCOTERM_VO",cusvo))
	 	;
		this.vo = cusvo;
	}	

	public Object execute() throws BizException{
		CustomerInstructionVO result = null;
		try {
			// A new SalesOrderDao is created on each call; a database error becomes a BizException
			// with SAVE_TO_DB_ERROR.
			result = new SalesOrderDao(this.getAccount()).addCustomerInstruction(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"CUSTOMER_INSTRUCTION",BIZReason.SAVE_TO_DB_ERROR);
		}	
		return result;
	}
	
}
