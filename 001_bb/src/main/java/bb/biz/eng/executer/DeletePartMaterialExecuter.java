/*
 * Removes a part's material record and clears the part's material flag. The key must be non-null
 * with a non-empty number and type, both uppercased, and the part and its material must exist (the
 * true flag). execute returns null; database failures are wrapped with SAVE_TO_DB_ERROR under
 * "PART_MATERIAL".
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PartMaterialDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartMaterialExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class DeletePartMaterialExecuter extends Executer {
	
	private PartPK partPk;

	public DeletePartMaterialExecuter(PartPK partPk, BB2Account account) throws BizException {
		super(account);
		this.partPk = partPk;
		append(new NotNullChecker("PART_PK", partPk))
			.append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber()))
			.append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType()))
			.append(new ToUpcaseTextFilter(partPk, "PART_NUMBER",
				"setPartNumber", partPk.getPartNumber()))
			.append(new ToUpcaseTextFilter(partPk, "PART_TYPE",
				"setPartType", partPk.getPartType()))
			.append(new PartExistChecker("PART_PK", partPk))
			.append(new PartMaterialExistChecker("PART_MATERIAL", partPk, true));
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			new PartMaterialDao(getAccount()).deletePartMaterial(partPk);
			// The flag is cleared after the material row is deleted, under the user's legal name.
			new PartDao(getAccount()).setPartMaterialFlag(partPk, false, getLegalName());
			return null;
		}catch(DBAccessException e){
			throw new BizException(e, "PART_MATERIAL", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
