/*
 * Replaces a traceable quality specification, possibly under a new numeric ID, in the same steps
 * as the category update. The constructor validates the old and new IDs, and execute checks
 * existence, deletes the old row, adds the new one and, when the ID changes, moves part references
 * to it.
 */
package bb.biz.eng.executer;

import bb.access.dao.TraceableDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalSpecificationIDChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TraceableSpecsVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateTraceableSpecsExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(UpdateTraceableSpecsExecuter.class);

	private TraceableSpecsVO traceableSpecs = null;
	private Short oldId;

	public UpdateTraceableSpecsExecuter(Short oldSpecId, TraceableSpecsVO vo,
			BB2Account account) throws BizException {
		super(account);

		// Both IDs are checked in string form, so a Short of 12 is validated as "12". The
		// description filter is appended ahead of its emptiness check.
		append(new LegalSpecificationIDChecker("TRACEABLE_SPECS_ID",
				oldSpecId.toString()))
				.append(new NotNullChecker("TRACEABLE_SPECS", vo))
				.append(
						new LegalSpecificationIDChecker("TRACEABLE_SPECS_ID",
								vo.getQualityId().toString())).append(
						new ToUpcaseTextFilter(vo,
								"TRACEABLE_SPECS_DESCRIPTION",
								"setQualitySpecification", vo
										.getQualitySpecification()))
				.append(
						new NotEmptyStringChecker(
								"TRACEABLE_SPECS_DESCRIPTION", vo
										.getQualitySpecification()));
		this.oldId = oldSpecId;
		this.traceableSpecs = vo;
	}

	public Object execute() throws BizException {
		TraceableSpecsVO result = null;

		TraceableDao dao = new TraceableDao(getAccount());
		try {
			boolean isOldIdExist = dao.isTraceableSpecsIDExist(oldId);
			boolean isNewIdExist = dao.isTraceableSpecsIDExist(traceableSpecs
					.getQualityId());

			if (!isOldIdExist) {
				logger.debug("## Old SPEC_ID " + oldId + " doesn't exist.");
				throw new BizException(oldId + " SPEC_ID_NOT_EXIST"
						, BIZReason.SPEC_ID_NOT_EXIST, traceableSpecs
								.getQualityId());
			}

			// Short.equals compares values, so old 12 and new 12 count as the same ID, and their
			// existing row is not a clash.
			if (isNewIdExist && !traceableSpecs.getQualityId().equals(oldId)) {
				logger.debug("## Add SPEC_ID "
						+ traceableSpecs.getQualityId() + " has exist.");
				throw new BizException(traceableSpecs.getQualityId()
						+ " SPEC_ID_HAS_EXIST",
						BIZReason.SPEC_ID_HAS_EXIST, traceableSpecs
								.getQualityId());
			}

			// The delete comes before the add, so with an unchanged ID the same key is removed and
			// reinserted.
			dao.deleteTraceableSpecs(oldId);

			result = dao.addTraceableSpecs(traceableSpecs);
			// Part records move from the old spec ID to the new one only when the value differs.
			if(!traceableSpecs.getQualityId().equals(oldId)){
				dao.updatePartTraceableSpecID(oldId, traceableSpecs.getQualityId());
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "TRACEABLE_SPECIFITIONS");
		}
		return result;
	}
}
