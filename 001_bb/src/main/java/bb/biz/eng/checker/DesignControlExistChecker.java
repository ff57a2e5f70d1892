/*
 * Requires that a design control record exists for the given string, with no option to demand its
 * absence. After the inherited string check, EngineeringDCDao runs the query with this checker's
 * account.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringDCDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class DesignControlExistChecker extends NotEmptyStringChecker{
	private static Logger logger = Logger.getLogger(DesignControlExistChecker.class);
	public DesignControlExistChecker(String name, String value) {
		super(name, value);
	}
	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		try {
			EngineeringDCDao dao = new EngineeringDCDao(getAccount());
			boolean isExist = dao.isDesignControlExist(value);
			// A missing record throws DESIGN_CONTROL_NOT_EXIST with the value.
			if(!isExist) {
				logger.debug("## DesignControlExistChecker: " + getName() + getValue() + " doesn't exist.");
				throw new BizException(getName(), BIZReason.DESIGN_CONTROL_NOT_EXIST, getValue());
			}
			
		} catch (DBAccessException ex) {
			// A database failure is wrapped with its cause under DESIGN_CONTROL.
			throw new BizException(ex, "DESIGN_CONTROL");
		}
	}	
}
