package bb.scheduler;

import bb.access.dao.EquipmentDao;
import bb.common.DBAccessException;
import bb.common.EquipmentListResult;

import java.util.List;

/**
 * Lists the equipment whose next scheduled maintenance falls within the coming hours (parameter
 * "hours", 24 when not set); the list is the task's log, which the base task mails.
 */
public class MaintainEquipmentTask extends BB2ReadSchedulerTask {

	public MaintainEquipmentTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected BB2TaskResult read() {
		int hours = 24;
		String h = getParameter("hours");
		// Only 1 to 6 digits are accepted, so parseInt cannot overflow. Anything else, a sign
		// included, keeps 24.
		if (h != null && h.trim().matches("[0-9]{1,6}"))
			hours = Integer.parseInt(h.trim());
		try {
			// Start 0 and Integer.MAX_VALUE ask for every matching row.
			List rows = new EquipmentDao(getAccount()).EquipmentsByHours(hours, 0, Integer.MAX_VALUE);
			StringBuffer log = new StringBuffer();
			// A null list is logged as 0 rows and is still a success.
			log.append(rows == null ? 0 : rows.size()).append(" equipment due for maintenance within ").append(hours).append(" hours\n");
			if (rows != null) {
				for (Object row : rows) {
					EquipmentListResult r = (EquipmentListResult) row;
					log.append(r.getEquipmentId()).append(' ').append(r.getDescription()).append(' ').append(r.getNextScheduledMaintenanceDate()).append('\n');
				}
			}
			return new BB2TaskResult(true, log.toString());
		} catch (DBAccessException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
