/*
 * Updates a non-conformance code and its descriptions. The constructor queues checks that the code
 * exists and that the description set is present and non-empty, and it upper-cases the code. It
 * also rejects blank descriptions and stamps the change date and user. execute() saves the VO
 * through the DAO and returns the code read back by its code value.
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

public class UpdateNonConformanceCodeExecuter extends Executer {

	private NonConformanceCodeVO vo;

	public UpdateNonConformanceCodeExecuter(NonConformanceCodeVO nccVo, BB2Account account) throws BizException {

		this.setAccount(account);
		Set<NonConformanceCodeDescriptionVO> ncCodeDescriptionSet = nccVo.getDescriptions();
		//append the NotNullChecker
		this.append(new NotNullChecker("NON_CONFORMANCE_CODE_VO", nccVo))
		.append(new NotEmptyStringChecker("NON_CONFORMANCE_CODE_NUMBER", nccVo.getCode()))
		.append(new NonConformanceCodeExistChecker("NON_CONFORMANCE_CODE_ID", nccVo.getCode(), true))
		.append(new NotNullChecker("NCCODE_DESCRIPTIONS", ncCodeDescriptionSet))
		.append(new NotEmptyCollectionChecker("NCCODE_DESCRIPTIONS", ncCodeDescriptionSet))
		.append(new ToUpcaseTextFilter(nccVo, "NON_CONFORMANCE_CODE_NUMBER", "setCode", nccVo.getCode()));
		// This loop throws straight from the constructor: a null description, or one such as "  "
		// that trims to an empty string, stops construction with a description-empty error.
		for(NonConformanceCodeDescriptionVO nccDecVo: ncCodeDescriptionSet){
			if(nccDecVo.getDescription()==null||"".equals(nccDecVo.getDescription().trim())){
				throw new BizException("NON_CONFORMANCE_CODE_DESCRIPTION", BIZReason.NON_CONFORMANCE_CODE_DESCRIPTION_CANNOT_BE_EMPTY);
			}
		}
		// Audit fields are set here, at construction, using the account's legal name instead of
		// any values the caller sent.
		nccVo.setLastChangeDate(new Date());
		nccVo.setLastChangeUser(this.getLegalName());
		this.vo = nccVo;
	}

	@Override
	public Object execute() throws BizException {
		NonConformanceCodeVO result = null;
		try{
			NonConformanceDao dao = new NonConformanceDao(this.getAccount());
			dao.updateNCC(this.vo);
			// The result is fetched after the update, so the caller receives the code as read back
			// from the database rather than the input VO.
			result = new NonConformanceDao(this.getAccount()).getNccById(this.vo.getCode());
		} catch (DBAccessException e){
			throw new BizException(e, "NON_CONFORMANCE_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

}
