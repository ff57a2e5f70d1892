package bb.scheduler;

import bb.access.dao.WareHouseShippingDao;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartIssuedListResult;

import java.util.Date;
import java.util.List;

/**
 * Notice of the parts issued to work orders since the last successful run (or since the start of today): the list is the
 * task's log, which the base task mails to its receivers.
 */
public class WOIssueNotifyTask extends BB2ReadSchedulerTask {

	public WOIssueNotifyTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected BB2TaskResult read() {
		try {
			Date to = new Date();
			Date from = getIi() == null ? null : BB2TaskLogger.getLogger(getAccount().getSystem()).getLastestSuccessDateById(getIi());
			if (from == null)
				from = BB2Util.getDateWithMinTime(to);
			List rows = new WareHouseShippingDao(getAccount()).findPartIssuedListByDate(from, to, null, null);
			StringBuffer log = new StringBuffer();
			log.append(rows == null ? 0 : rows.size()).append(" parts issued to work orders from ").append(from).append(" to ").append(to).append('\n');
			if (rows != null) {
				for (Object row : rows) {
					PartIssuedListResult r = (PartIssuedListResult) row;
					log.append(r.getWorkOrderNumber()).append(' ').append(r.getWorkOrderItemNumber()).append(' ').append(r.getPartNumber()).append(' ').append(r.getQtyIssued()).append(' ').append(r.getPicker()).append('\n');
				}
			}
			return new BB2TaskResult(true, log.toString());
		} catch (DBAccessException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
