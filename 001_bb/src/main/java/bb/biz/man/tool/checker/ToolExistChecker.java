/*
 * Compares a part key against the tool table and throws when the result differs from what the
 * caller wants. It throws PART_NOT_EXIST when existence is wanted but missing, and PART_EXIST when
 * absence is wanted but found. checkDb runs the inherited null check, then sets isExist from one
 * DAO lookup or, with multiAllowed, from one lookup per comma-separated part number. Subclasses
 * call execute before their own lookups.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.ToolDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class ToolExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(ToolExistChecker.class);
	private boolean isExist = false;
	private boolean existIsMyWish = true;
	private boolean multiAllowed = false;

	public ToolExistChecker(String name, PartPK pk) {
		this(name, pk, true);
	}

	public ToolExistChecker(String name, PartPK pk, boolean existIsMyWish) {
		this(name, pk, existIsMyWish, false);
	}

	public ToolExistChecker(String name, PartPK pk, boolean existIsMyWish,
			boolean multiAllowed) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
		this.multiAllowed = multiAllowed;
	}

	public void execute() throws BizException {
		checkDb();	
		
		PartPK pk = (PartPK) this.getValue();
		String partNumber=pk.getPartNumber();
		if (!isExist && existIsMyWish) {
			logger.debug("## PartExistChecker" + super.getCheckedValue()
					+ " is not exist");
			// The error name is the checker name, "/" and the part number, and the argument is
			// "number.type", for example "ABC.P".
			throw new BizException(this.getName()+"/"+partNumber, BIZReason.PART_NOT_EXIST,
					pk.getPartNumber() + "." + pk.getPartType());
		}
		if (isExist && !existIsMyWish) {
			logger.debug("## PartExistChecker" + super.getCheckedValue()
					+ " is exist");
			throw new BizException(this.getName()+"/"+partNumber, BIZReason.PART_EXIST,
					pk.getPartNumber() + "." + pk.getPartType());
		}
	}

	private void checkDb() throws BizException {
		super.execute();
		if (multiAllowed) {
			try {
				boolean exist = false;
				PartPK pk = (PartPK) this.getValue();
				String partNumber = pk.getPartNumber();
				String partType = pk.getPartType();
				// For example, "A,B" looks up A and B, each under the key's own part type.
				String[] pns = partNumber.split("\\,");
				if (pns == null) {
					isExist = false;
					return;
				} else {
					for (int i = 0; i < pns.length; i++) {
						PartPK partPk;
						partPk = new PartPK(pns[i], partType);
						String str = pns[i];
						// An entry of the form [number;type] carries its own part type
						if (str.startsWith("[") && str.endsWith("]")) {
							str = str.substring(1, str.length() - 1);
							String[] texts = str.split(";");
							if (texts.length == 2) {
								partPk = new PartPK(texts[0], texts[1]);
							} else {
								partPk = new PartPK(str, "P/A");
							}
						}
						exist = new ToolDao(this.getAccount())
								.isToolExistent(partPk);
						// When existence is wanted, the first missing number ends the scan with
						// isExist false; when absence is wanted, the first found number ends it
						// with isExist true.
						if (existIsMyWish) {
							if (exist) {
								continue;
							} else {
								isExist = exist;
								return;
							}
						} else {
							if (exist) {
								isExist = exist;
								return;
							} else {
								continue;
							}
						}
					}
				}
				// No number broke the wish, so isExist is set to match it and execute throws
				// nothing; for example, "A,B" with both present gives true.
				isExist = existIsMyWish;
			} catch (DBAccessException e) {
				throw new BizException(e, "PART",
						BIZReason.FIND_PARTPK_ERROR);
			}
		} else {
			try {
				isExist = new ToolDao(this.getAccount())
						.isToolExistent((PartPK) this.getValue());
			} catch (DBAccessException e) {
				throw new BizException(e, "PART",
						BIZReason.FIND_PARTPK_ERROR);
			}
		}
	}

	protected boolean getExistenceStatus() {
		return isExist;
	}
}
