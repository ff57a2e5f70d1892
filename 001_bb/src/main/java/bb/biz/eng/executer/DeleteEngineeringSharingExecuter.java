/*
 * Deletes an engineering sharing entry and then every sharing item filed under the same id as
 * company id, after checking that the id is not empty. execute returns null and maps database
 * errors to FIND_DB_ERROR.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringSharingDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteEngineeringSharingExecuter extends Executer {
	private EngineeringSharingDao dao = null;

	private String shareId = "";

	public DeleteEngineeringSharingExecuter(String shareId,
			BB2Account account) throws BizException {
		super(account);
		append(
				new NotEmptyStringChecker("PART_SHARE_COMPANY_ID", shareId));
		dao = new EngineeringSharingDao(getAccount());
		this.shareId = shareId;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The two deletes run in this order; an error on the second comes after the first has
			// been issued.
			dao.deleteEngineeringSharing(shareId);
			dao.deleteEngineeringSharingItemByCompanyId(shareId);
			return null;
		} catch (DBAccessException e) {
			throw new BizException("ENGINEERING_SHARING", BIZReason.FIND_DB_ERROR);
		}
	}
}
