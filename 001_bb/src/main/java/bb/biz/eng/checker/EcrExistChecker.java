/*
 * Requires that an engineering change request with the given number exists. ECRequestDao is
 * queried with this checker's account after the inherited string check.
 */
package bb.biz.eng.checker;

import bb.access.dao.ECRequestDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class EcrExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(EcrExistChecker.class);

	public EcrExistChecker(String name, String value) {
		super(name, value);
	}	

	public void execute() throws BizException {
		super.execute();
		try {
			String value = (String) getValue();				
			boolean isExist = false;
			ECRequestDao dao = new ECRequestDao(getAccount());
			isExist = dao.isECRExistent(value);
			// Only absence fails. The thrown error carries the number, while the debug log records
			// only the field name.
			if(!isExist) {
				logger.debug("## EcrExistChecker : " + super.getName() + " doesn't exist ");
				throw new BizException(getName(), BIZReason.ENGINEERING_CHANGE_REQUEST_NOT_EXIST, value);
			}
		} catch(DBAccessException ex) {
			// A database failure is wrapped with its cause under ECR.
			throw new BizException(ex, "ECR");
		}
	}
}
