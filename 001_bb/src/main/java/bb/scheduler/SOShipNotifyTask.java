package bb.scheduler;

import bb.access.dao.ShipperDao;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.SalesOrderShipDateListResult;

import java.util.Date;
import java.util.List;

/**
 * Notice of the sales order items shipped since the last successful run (or since the start of today): the list is the
 * task's log, which the base task mails to its receivers.
 */
public class SOShipNotifyTask extends BB2ReadSchedulerTask {

	public SOShipNotifyTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected BB2TaskResult read() {
		try {
			Date to = new Date();
			// With no id or no recorded success, the window falls back to the start of today up to
			// now.
			Date from = getIi() == null ? null : BB2TaskLogger.getLogger(getAccount().getSystem()).getLastestSuccessDateById(getIi());
			if (from == null)
				from = BB2Util.getDateWithMinTime(to);
			// Start 0 and Integer.MAX_VALUE ask for every shipment in the window. The list is
			// typed, so the rows need no cast.
			List<SalesOrderShipDateListResult> rows = new ShipperDao(getAccount()).findSalesOrderShipDateListResultsByDate(null, null, null, from, to, 0, Integer.MAX_VALUE);
			StringBuffer log = new StringBuffer();
			log.append(rows == null ? 0 : rows.size()).append(" sales order items shipped from ").append(from).append(" to ").append(to).append('\n');
			if (rows != null) {
				for (SalesOrderShipDateListResult r : rows) {
					// One line per shipment: key, part, quantity shipped, shipper number.
					log.append(r.getPk()).append(' ').append(r.getPartNumber()).append(' ').append(r.getQuantityShipped()).append(' ').append(r.getShipperNumber()).append('\n');
				}
			}
			return new BB2TaskResult(true, log.toString());
		} catch (DBAccessException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
