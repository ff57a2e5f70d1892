package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * The work centers of WorkCenterAgent and the days (date to endDate) to find their load on.
 */
public class WorkCenterOnDateAgent extends WorkCenterAgent implements Serializable {

	/**
	 * Both dates start null. There is no no-argument constructor, so wcID and group must always be
	 * given.
	 */
	private Date date = null;
	private Date endDate = null;

	public WorkCenterOnDateAgent(String wcID, boolean group) {
		super(wcID, group);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
