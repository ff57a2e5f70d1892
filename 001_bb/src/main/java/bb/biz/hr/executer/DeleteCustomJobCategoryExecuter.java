/*
 * Deletes a custom job category by normalised id, refusing when CustomEmployeeDao reports the
 * category as still in use.
 */
package bb.biz.hr.executer;

import bb.access.dao.CustomEmployeeDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteCustomJobCategoryExecuter extends Executer {
	private String id;
	/**
	 * Field initializers run after super(account) returns, so getAccount() here already sees the
	 * account.
	 */
	private CustomEmployeeDao dao = new CustomEmployeeDao(getAccount());

	public DeleteCustomJobCategoryExecuter(String id, BB2Account account) throws BizException {
		super(account);
		// Null becomes empty and other ids are trimmed and upper-cased, e.g. " ab " becomes "AB";
		// an empty result makes execute return null without touching the database.
		this.id = id == null ? "" : id.trim().toUpperCase();
	}

	public Object execute() throws BizException {
		if (this.id == null || "".equals(this.id.trim()))
			return null;
		try {
			if (dao.isCustomJobCategoryUsed(this.id))
				throw new BizException("JOB_CATEGORY",
						BIZReason.JOB_CATEGORY_IS_USED, this.id);

			dao.deleteCustomJobCategory(this.id);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return null;
	}

}
