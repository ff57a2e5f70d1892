/*
 * Deletes a part type and returns the full list of part types that remain. The constructor appends
 * non-empty and existence checkers, and it also refuses a part type that is still in use, so that
 * check runs when the executer is built rather than in execute.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.List;

/**
 *Delete Part Type by Id
 * 
 *
 */
public class DeletePartTypeExecuter extends Executer {
	private String partType;
	/**
	 * @param partType
	 * @param account
	 */
	public DeletePartTypeExecuter (String partType, BB2Account account)throws BizException {
		super(account);
		this.append(new NotEmptyStringChecker("PART_TYPE_NUMBER",  partType));
		this.append(new PartTypeExistChecker("PART_TYPE_ID",  partType));
		// The key is upper-cased only for this usage lookup; the delete in execute uses partType
		// as given. A type in use makes the constructor itself throw PART_TPYE_IS_USING.
		if(isPartTypeUsing(partType.toUpperCase())){
			throw new BizException(
					"PART_TYPE", BIZReason.PART_TPYE_IS_USING, partType.toUpperCase());
		}
		this.partType = partType;
	}
	
	@Override
	public Object execute() throws BizException {
		List result = null;
		try {
			new CompanySettingsDao(getAccount()).deletePartType(partType);
			// Arguments 0 and Integer.MAX_VALUE request the whole list after the delete, and that
			// list is the return value.
			result = new CompanySettingsDao(getAccount()).findAllPartType(0, Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			throw new BizException(e,
					"PART_TYPE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
	
	private boolean isPartTypeUsing(String partType)throws BizException{
		boolean result = false;
		try {
			result = new CompanySettingsDao(getAccount()).isPartTypeUsing(partType);
		} catch (DBAccessException ex) {
			// The DAO exception is not wrapped; only the field name and reason code reach the
			// caller.
			throw new BizException(
					"PART_TYPE", BIZReason.DATE_WRONG);		
		}
		return result;
	}
}
