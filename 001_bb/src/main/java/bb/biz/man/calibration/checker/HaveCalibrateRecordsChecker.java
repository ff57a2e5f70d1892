/*
 * Checks a part key for calibration records. execute first runs the inherited non-null check on
 * the PartPK, then asks CalibrationDao whether records exist, narrowed to one serial number when
 * one was given, and throws when the answer disagrees with existIsMyWish.
 */
package bb.biz.man.calibration.checker;

import bb.access.dao.CalibrationDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class HaveCalibrateRecordsChecker extends NotNullChecker{
	private static Logger logger = Logger.getLogger(HaveCalibrateRecordsChecker.class);
	/**
	 * True requires records to exist; false requires there to be none.
	 */
	private boolean existIsMyWish = true;
	private String serialNumber = null;

	public HaveCalibrateRecordsChecker(String name, PartPK partPk, String serialNumber,boolean existIsMyWish) {
		super(name, partPk);
		this.existIsMyWish = existIsMyWish;
		this.serialNumber = serialNumber;
	}

	/**
	 * Leaves serialNumber null, so execute queries by part key alone.
	 */
	public HaveCalibrateRecordsChecker(String name,PartPK partPk,boolean existIsMyWish) {
		super(name, partPk);
		this.existIsMyWish = existIsMyWish;
	}
	
	public HaveCalibrateRecordsChecker(String name,PartPK partPk) {
		super(name, partPk);
		this.existIsMyWish = true;
	}

	public void execute() throws BizException {
		super.execute();

		PartPK partPk = (PartPK) getValue();
		try {
			boolean isExist = existIsMyWish;
			if(serialNumber != null){
				isExist = new CalibrationDao(getAccount()).haveCalibrationRecords(partPk,
						serialNumber);
			}else{
				isExist = new CalibrationDao(getAccount()).haveCalibrationRecords(partPk);
			}

			if (existIsMyWish && ! isExist) {
				logger.debug("##HaveCalibrationChecker " +getName() + " " + getValue() + " doesn't exist");
				// The message joins part number, type and serial with dots; with no serial it ends
				// in "null", e.g. "P1.T1.null".
				throw new BizException("TOOL_CALIBRATION", BIZReason.HAVE_NO_CALIBRATION_RECORDS, partPk.getPartNumber()+"."+partPk.getPartType()+"."+serialNumber);
			}
			if (!existIsMyWish && isExist) {
				logger.debug("##HaveCalibrationChecker " +getName() + " " + getValue() + " has exist");
				throw new BizException("TOOL_CALIBRATION", BIZReason.HAVE_CALIBRATION_RECORDS, partPk.getPartNumber()+"."+partPk.getPartType()+"."+serialNumber);
			}
		} catch (DBAccessException ex) {
			// Database errors are rethrown as a BizException under TOOL_CALIBRATION.
			throw new BizException(ex, "TOOL_CALIBRATION");
		}

	}
}
