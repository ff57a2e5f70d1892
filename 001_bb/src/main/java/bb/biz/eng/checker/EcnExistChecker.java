/*
 * Requires that an engineering change notice with the given number exists. EngineeringChangeDao is
 * queried with this checker's account after the inherited string check.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringChangeDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class EcnExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(EcnExistChecker.class);

	public EcnExistChecker(String name, String value) {
		super(name, value);
	}	

	public void execute() throws BizException {
		super.execute();
		try {
			String value = (String) getValue();				
			boolean isExist = false;
			EngineeringChangeDao dao = new EngineeringChangeDao(getAccount());
			isExist = dao.isEngineeringChangeNoticeExist(value);
			// Only absence fails. The thrown error carries the number, while the debug log records
			// only the field name.
			if(!isExist) {
				logger.debug("## EcnExistChecker : " + super.getName() + " doesn't exist ");
				throw new BizException(getName(), BIZReason.ENGINEERING_CHANGE_NOTICE_NOT_EXIST, value);
			}
		} catch(DBAccessException ex) {
			// A database failure is wrapped with its cause under ECN.
			throw new BizException(ex, "ECN");
		}
	}
}
