package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * First and last day of a fiscal year, with its number of months.
 */
public class BB2FiscalYearDate implements Serializable {

	private Date startDate = null;
	private Date endDate = null;
	/**
	 * Set on its own and never worked out from the two dates, so whoever sets them keeps the three
	 * in step.
	 */
	private int monthCount = 0;

	public BB2FiscalYearDate() {
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getMonthCount() {
		return monthCount;
	}

	public void setMonthCount(int monthCount) {
		this.monthCount = monthCount;
	}
}
