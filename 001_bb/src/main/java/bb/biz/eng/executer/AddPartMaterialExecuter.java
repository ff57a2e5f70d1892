/*
 * Links a material record to an existing part. The constructor registers checkers that require a
 * non-null key with a non-empty number and type, upcase both, and test that the part exists, is
 * not deleted and what its material state is. execute adds the material row and, when a row comes
 * back, sets the part's material flag under the user's legal name.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PartMaterialDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartMaterialExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartMaterialVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class AddPartMaterialExecuter extends Executer {

	/**
	 * Key of the part, stored after the checkers are registered and used by execute.
	 */
	private PartPK partPk;

	/**
	 * Constructor declaration
	 * 
	 * @param partPk
	 * @param account
	 * 
	 * @throws BizException
	 */
	public AddPartMaterialExecuter(PartPK partPk,
			BB2Account account) throws BizException {
		super(account);

		append(new NotNullChecker("PART_PK", partPk))
				.append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber()))
				.append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType()))
				.append(new ToUpcaseTextFilter(partPk, "PART_NUMBER", "setPartNumber", partPk.getPartNumber()))
				.append(new ToUpcaseTextFilter(partPk, "PART_TYPE", "setPartType", partPk.getPartType()))
				.append(new PartExistChecker("PART_PK", partPk))
				.append(new PartDeletedChecker("PART_PK", partPk))
				.append(new PartMaterialExistChecker("PART_MATERIAL", partPk, false));
		
		this.partPk = partPk;
	}

	/**
	 * Method declaration
	 * 
	 * @return
	 * 
	 * @throws BizException
	 */
	@Override
	public Object execute() throws BizException {
		PartMaterialVO result = null;
		try {
			result = new PartMaterialDao(getAccount()).addPartMaterial(partPk);
			// The part flag is set only when the DAO returned a material record; a null result is
			// returned as is and leaves the flag unchanged.
			if (result != null) {
				new PartDao(getAccount()).setPartMaterialFlag(partPk, true, getLegalName());
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "PART_MATERIAL",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
