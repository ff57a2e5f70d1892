/*
 * Accepts only "INVENTORY" or "TOOL ROOM" as the part source, compared case-insensitively with no
 * database lookup, and throws PART_FROM_NOT_EXIST otherwise.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

public class PartFromExistChecker extends NotEmptyStringChecker {

	private boolean isExist = false;

	public PartFromExistChecker(String name, String partNumber) {
		super(name, partNumber);
	}

	public void execute() throws BizException {
		super.execute();
		checkDb();
		if (!isExist)
			throw new BizException(getName(),
					BIZReason.PART_FROM_NOT_EXIST, getValue());
	}

	private void checkDb() {
		String value = (String) getValue();
		// "tool room" is accepted, while "TOOLROOM" or "INVENTORY " (trailing space) are rejected.
		isExist = (value.equalsIgnoreCase("INVENTORY")
				|| value.equalsIgnoreCase("TOOL ROOM") ? true
				: false);
	}

	protected boolean getExistenceStatus() {
		return this.isExist;
	}

}
