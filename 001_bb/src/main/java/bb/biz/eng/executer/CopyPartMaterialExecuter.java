/*
 * Adds a part material record by storing a supplied PartMaterialVO under a target part key. The
 * appended checks need a non-null key with a non-empty number and type, uppercase both, and
 * require that the part exists, is not deleted and has no material yet (the false flag). The
 * user's true name is looked up in the constructor. execute inserts the material and then marks
 * the part as having material under that name.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PartMaterialDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartMaterialExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartMaterialVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class CopyPartMaterialExecuter extends Executer {
	
	private Logger logger = Logger.getLogger(CopyPartMaterialExecuter.class);

	private PartMaterialDao dao = null;

	private PartMaterialVO vo = null;
	
	/**
	 * Resolved once in the constructor; execute uses it as the user who sets the part's material
	 * flag.
	 */
	String userTrueName = "";
	
	public CopyPartMaterialExecuter(PartPK pk, PartMaterialVO vo, BB2Account account) throws BizException {
		super(account);
		dao = new PartMaterialDao(getAccount());
		append(new NotNullChecker("NEW_PART_MATERIAL_PK", pk))
			.append(new NotEmptyStringChecker("PART_NUMBER", pk.getPartNumber()))
			.append(new NotEmptyStringChecker("PART_TYPE", pk.getPartType()))
			.append(new ToUpcaseTextFilter(pk, "PART_NUMBER",
				"setPartNumber", pk.getPartNumber()))
			.append(new ToUpcaseTextFilter(pk, "PART_TYPE",
				"setPartType", pk.getPartType()))
			.append(new PartExistChecker("PART", pk))
			.append(new PartDeletedChecker("PART", pk))
			.append(new PartMaterialExistChecker("PART_MATERIAL", pk, false));
		// Changes the caller's vo so it is saved under the target key rather than its own.
		vo.setPk(pk);
		try{
			userTrueName = new UserDao(getAccount()).findTrueName(getUserName());
		}catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		this.vo = vo;
	}
	
	@Override
	public Object execute() throws BizException {
		if (vo == null) {
			return null;
		}
		PartMaterialVO result = null;
		try {
			result = dao.addPartMaterial(vo);
			// The part's flag is set only when the insert returned a record with a key; otherwise
			// the result, possibly null, is returned unchanged.
			if (result != null && result.getPk() != null) {
				new PartDao(getAccount()).setPartMaterialFlag(result.getPk(),
						true, userTrueName);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return result;
	}
}
