package bb.scheduler;

import bb.access.dao.WareHouseReceiverDao;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartReceivedListResult;

import java.util.Date;
import java.util.List;

/**
 * Notice of the work order parts received since the last successful run (or since the start of today): the list is the
 * task's log, which the base task mails to its receivers.
 */
public class WOReceiveNotifyTask extends BB2ReadSchedulerTask {

	public WOReceiveNotifyTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected BB2TaskResult read() {
		try {
			Date to = new Date();
			Date from = getIi() == null ? null : BB2TaskLogger.getLogger(getAccount().getSystem()).getLastestSuccessDateById(getIi());
			if (from == null)
				from = BB2Util.getDateWithMinTime(to);
			List rows = new WareHouseReceiverDao(getAccount()).findPartReceivedItems(from, to, null, null, null, null, false, null, null, null, null, null, false, null, false, 0, Integer.MAX_VALUE);
			StringBuffer log = new StringBuffer();
			log.append(rows == null ? 0 : rows.size()).append(" work order parts received from ").append(from).append(" to ").append(to).append('\n');
			if (rows != null) {
				for (Object row : rows) {
					PartReceivedListResult r = (PartReceivedListResult) row;
					log.append(r.getOrderNumber()).append(' ').append(r.getPartNumber()).append(' ').append(r.getQtyReceived()).append(' ').append(r.getReceiver()).append('\n');
				}
			}
			return new BB2TaskResult(true, log.toString());
		} catch (DBAccessException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
