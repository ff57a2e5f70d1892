/*
 * Clears a part's traceability data. The constructor checks that the key is non-null and the part
 * exists, resolves the user's true name and loads the part's current traceable info. execute acts
 * only when that info has basic part data with a key. It then deletes the traceable categories and
 * specifications and resets the detection standard through PartDao; otherwise it does nothing and
 * returns null.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.TraceableDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartTraceableInfoResult;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeletePartTraceableExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(DeletePartTraceableExecuter.class);

	/**
	 * Used only to decide whether execute has anything to clear.
	 */
	private PartTraceableInfoResult partTraceable = null;
	
	private String trueName;
	
	private TraceableDao dao = null;
	
	private PartPK pk =null;
	
	public DeletePartTraceableExecuter(PartPK pk, BB2Account account) throws BizException {
		super(account);
			append(new NotNullChecker("PART_PK", pk))
				.append(new PartExistChecker("PART", pk));
		try {
			trueName=new UserDao(getAccount()).findTrueName(getUserName());//用于日志记录、系统日志、操作记录
			dao = new TraceableDao(getAccount());
			partTraceable = dao.findPartTraceableByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		this.pk=pk;
	}

	@Override
	public Object execute() throws BizException {
		// Each link in the chain is checked for null, so a part without traceable data skips every
		// delete.
		if (partTraceable != null && partTraceable.getPartBasicInfo() != null
				&& partTraceable.getPartBasicInfo().getPartPk() != null) {
			PartDao partDao = new PartDao(getAccount());
			try {
				//delete part traceble category
				dao.deletePartTraceableCategories(pk);
				//delete traceable specification
				dao.deletePartTraceableSpecs(pk);
				// The level passed to setPartDetectionStandard for the reset, recorded under the
				// user's true name.
				int level = -1;
				//dele dection standard
				partDao.setPartDetectionStandard(pk,level,trueName);
			} catch (DBAccessException e) {
				throw new BizException(e, "TRACEABLE_SPECIFITIONS");
			}
		}
		return null;
	}
}
