/*
 * Checks a status change on a saved RMA request against the stored request. Once the stored status
 * is "NOT REVIEWED" or "OPEN", the only change allowed is to "CLOSED". The parent first rejects an
 * empty status, then the stored request is read by number.
 */
package bb.biz.sales.checker;

import bb.access.dao.SGSaleDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RRMAListResult;
import bb.common.RequestForRMAVO;

import org.apache.log4j.Logger;

/**
 * Once a saved crtv is 'NOT REVIEWED' or 'OPEN', its status can only be
 * changed to 'CLOSED'
 */
public class RRMAStatusChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(RRMAStatusChecker.class);

	RequestForRMAVO rrmaVo = null;

	public RRMAStatusChecker(String name, RequestForRMAVO rrmaVo) {
		// The request's status becomes the value that the parent's not-empty check inspects.
		super(name, rrmaVo.getStatus());
		this.rrmaVo = rrmaVo;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		RRMAListResult oldRrma = getOldRrmaInfo(rrmaVo.getRrmaNumber());
		// The change fails only when all three conditions hold. For example, stored OPEN to VOID
		// throws, OPEN to OPEN or OPEN to CLOSED passes, and stored CLOSED may change to anything.
		if ((oldRrma.getStatus().equals("NOT REVIEWED") || oldRrma.getStatus()
                .equals("OPEN"))
				&& !rrmaVo.getStatus().equals(oldRrma.getStatus())
				&& !rrmaVo.getStatus().equals("CLOSED")) {
			throw new BizException(this.getName(),
					BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
		}
	}

	private RRMAListResult getOldRrmaInfo(String rrmaNumber) throws BizException {
        try {
            return new SGSaleDao(this.getAccount()).getRRMAInfo(rrmaNumber);
        } catch (DBAccessException e) {
			throw new BizException(e, "RRMA",
					BIZReason.FIND_RRMA_ERROR);
		}
	}
    
}
