/*
 * Adds a non-conformance code with its descriptions. The constructor appends checks that the code
 * is present and upper-cased, that the description set is non-null and non-empty, and a code
 * existence check. It then checks every description itself, stamps change date, change user and
 * origin, and keeps the object. execute stores it with NonConformanceDao.addNCC and returns the
 * DAO's result.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.qua.checker.NonConformanceCodeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceCodeDescriptionVO;
import bb.common.NonConformanceCodeVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Set;

public class AddNonConformanceCodeExecuter extends Executer {

	private NonConformanceCodeVO vo;
	
	public AddNonConformanceCodeExecuter(NonConformanceCodeVO nccVo, BB2Account account)
			throws BizException {
		setAccount(account);
		Set<NonConformanceCodeDescriptionVO> ncCodeDescriptionSet = nccVo.getDescriptions();
		
		append(new NotNullChecker("NON_CONFORMANCE_CODE_VO", nccVo))
		.append(new NotEmptyStringChecker("NON_CONFORMANCE_CODE_NUMBER", nccVo.getCode()))
		.append(new ToUpcaseTextFilter(nccVo, "NON_CONFORMANCE_CODE_NUMBER", "setCode", nccVo.getCode()))
		.append(new NotNullChecker("NCCODE_DESCRIPTIONS", ncCodeDescriptionSet))
		.append(new NotEmptyCollectionChecker("NCCODE_DESCRIPTIONS", ncCodeDescriptionSet))
		.append(new NonConformanceCodeExistChecker("NON_CONFORMANCE_CODE_ID", nccVo.getCode(),false));
		// This loop runs at once in the constructor, not through the appended chain. A null
		// description, or one that is blank after trimming such as three spaces, throws
		// NON_CONFORMANCE_CODE_DESCRIPTION_CANNOT_BE_EMPTY straight away.
		for (NonConformanceCodeDescriptionVO nccDecVo : ncCodeDescriptionSet) {
			if(nccDecVo.getDescription() == null || "".equals(nccDecVo.getDescription().trim())){
				throw new BizException("NON_CONFORMANCE_CODE_DESCRIPTION",BIZReason.NON_CONFORMANCE_CODE_DESCRIPTION_CANNOT_BE_EMPTY);
			}
		}
		nccVo.setLastChangeDate(new Date());
		nccVo.setLastChangeUser(getLegalName());
		// Origin and last change user both get the getLegalName value.
		nccVo.setOrigin(getLegalName());
		this.vo = nccVo;
	}
	
	public Object execute() throws BizException {
		NonConformanceCodeVO result = null;
		try {
			NonConformanceDao dao = new NonConformanceDao(getAccount());
			result = dao.addNCC(vo);
		} catch (DBAccessException dae) {
			// Save failures become SAVE_TO_DB_ERROR under NON_CONFORMANCE_CODE, with the
			// DBAccessException passed along.
			throw new BizException(dae, "NON_CONFORMANCE_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
