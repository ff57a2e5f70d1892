/*
 * Validates a non-empty category string of the form "big@small". After the base non-empty check,
 * checkDb splits the value on '@', asks PartDao whether that big/small pair exists, and records
 * the answer in isExist. execute then throws PART_CATEGORY_NOT_EXIST when the flag is false.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartCatagoryPK;

/**
 * Check if input Part's Catagory and SmallCatatory exist in DB.
 */

public class PartCatagoryExistChecker extends NotEmptyStringChecker {

	/**
	 * Result of the most recent checkDb, also exposed through getExistenceStatus.
	 */
	private boolean isExist = false;

	public PartCatagoryExistChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		checkDb();
		if (!isExist) {
			throw new BizException(getName(),
					BIZReason.PART_CATEGORY_NOT_EXIST, getValue());
		}
	}

	private void checkDb() throws BizException {
		try {
			String text = (String) getValue();
			if (text == null) {
				isExist = false;
				return;
			}
			PartCatagoryPK pk = new PartCatagoryPK();
			String[] texts = text.split("\\@");
			// "A@B" is looked up as big "A", small "B"; "A", "A@B@C" and "A@" (split drops the
			// trailing empty part) count as missing without a database call.
			if (texts.length != 2) {
				isExist = false;
			} else {
				pk.setBigCatagory(texts[0]);
				pk.setSmallCatagory(texts[1]);
				isExist = new PartDao(getAccount()).isPartCatagoryExist(pk);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "PART_TYPE");
		}
	}

	protected boolean getExistenceStatus() {
		return this.isExist;
	}

}
