/*
 * Checks a part-vendor key against PartDao.isPartVendorExist in one of two modes chosen at
 * construction. With existIsWish true a missing key raises PART_VENDOR_NOT_EXIST; with it false an
 * existing key raises PART_VENDOR_EXIST. Both cases log at info level first, and a matching result
 * returns quietly.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartVendorPK;

import org.apache.log4j.Logger;

public class PartVendorExistChecker extends NotNullChecker {

	private Logger logger = Logger.getLogger(PartVendorExistChecker.class);
	private boolean existIsWish = true;

	public PartVendorExistChecker(String fieldName, PartVendorPK value) {
		this(fieldName, value, true);
	}

	public PartVendorExistChecker(String fieldName, PartVendorPK value,
			boolean existIsWish) {
		super(fieldName, value);
		this.existIsWish = existIsWish;
	}

	@Override
	public void execute() throws BizException {
		// The parent's check runs before the value is cast and its key parts are read.
		super.execute();
		PartVendorPK pk = (PartVendorPK) this.getValue();
		try {
			boolean isExist = new PartDao(getAccount())
					.isPartVendorExist(pk);
			if (existIsWish && !isExist) {
				logger.info("###" + this.getName()
						+ " doesn't exist");
				// The message joins the key parts with dots, so part P1, type FG and vendor item
				// V9 give "P1.FG.V9".
				throw new BizException(this.getName(),
						BIZReason.PART_VENDOR_NOT_EXIST, pk.getPartNumber()
								+ "." + pk.getPartType() + "."
								+ pk.getVendorItem());
			} else if (!existIsWish && isExist) {
				logger.info("###" + this.getName()
						+ " has exist");
				throw new BizException(this.getName(),
						BIZReason.PART_VENDOR_EXIST, pk.getPartNumber()
								+ "." + pk.getPartType() + "."
								+ pk.getVendorItem());
			}
		} catch (DBAccessException ex) {
			// Database failures are rethrown without a field name or reason.
			throw new BizException(ex);
		}
	}
}
