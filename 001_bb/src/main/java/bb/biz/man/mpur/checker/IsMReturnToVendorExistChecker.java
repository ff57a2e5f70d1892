/*
 * Requires that a return-to-vendor number matches the MRTV format, enforced by the parent checker,
 * and that RtvDao reports it as existing. There is no option to demand absence.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.RtvDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 반품발행 존재여부 검사기
 */
public class IsMReturnToVendorExistChecker extends LegalMReturnToVendorNumberChecker {

	private static Logger logger = Logger.getLogger(IsMReturnToVendorExistChecker.class);

	public IsMReturnToVendorExistChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		boolean isExist = checkDB(value);

		if (!isExist) {
			logger.debug("## IsMReturnToVendorExistChecker : " + super.getName() + " " + value + " isn't exist.");
			throw new BizException(getName(), BIZReason.RETURN_TO_VENDOR_NOT_EXIST, value);
		}
	}

	/**
	 * Database errors are reported as CHECK_OBJECT_EXIST_ERROR, separate from
	 * RETURN_TO_VENDOR_NOT_EXIST, so a failed query can be told apart from a missing record.
	 */
	private boolean checkDB(final String rtvNumber) throws BizException {
		try {
			return new RtvDao(getAccount()).isReturnToVendorExistent(rtvNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RETURN_TO_VENDOR", BIZReason.CHECK_OBJECT_EXIST_ERROR);
		}
	}
}
