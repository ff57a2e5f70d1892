package bb.scheduler;

import bb.access.dao.WareHouseReceiverDao;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.POReceiverItemListResult;

import java.util.Date;
import java.util.List;

/**
 * Notice of the purchase order items received since the last successful run (or since the start of today): the list is the
 * task's log, which the base task mails to its receivers.
 */
public class POReceiveNotifyTask extends BB2ReadSchedulerTask {

	public POReceiveNotifyTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected BB2TaskResult read() {
		try {
			Date to = new Date();
			// Without an id there is no run history to read. Then, as when no successful run is on
			// record, the window starts at the start of today.
			Date from = getIi() == null ? null : BB2TaskLogger.getLogger(getAccount().getSystem()).getLastestSuccessDateById(getIi());
			if (from == null)
				from = BB2Util.getDateWithMinTime(to);
			List rows = new WareHouseReceiverDao(getAccount()).findPOReceiverItemsByDate(null, null, from, to);
			StringBuffer log = new StringBuffer();
			// The dates print with Date.toString(), in the server's default time zone.
			log.append(rows == null ? 0 : rows.size()).append(" purchase order items received from ").append(from).append(" to ").append(to).append('\n');
			if (rows != null) {
				for (Object row : rows) {
					POReceiverItemListResult r = (POReceiverItemListResult) row;
					// One line per item: order, item, part, quantity received, receiver number.
					log.append(r.getPoNumber()).append(' ').append(r.getItemNumber()).append(' ').append(r.getPartNumber()).append(' ').append(r.getQtyReceived()).append(' ').append(r.getReceiverNumber()).append('\n');
				}
			}
			return new BB2TaskResult(true, log.toString());
		} catch (DBAccessException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
