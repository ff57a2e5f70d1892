/*
 * Holds one work center's load figures: descriptive strings, the maximum load, setup, load and
 * total hours, a list of WCLoadDetailResult entries and a group flag. The constructor sets every
 * string to empty and every number to zero. getPercent turns totalHrs and maxLoad into a
 * whole-number percentage.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WorkCenterLoadListResult implements Serializable
{
	
	private String workCenter;
	private String description;
	private String department;
	private BigDecimal maxLoad;
	private BigDecimal setupHrs;
	private BigDecimal loadHrs;
	private BigDecimal totalHrs;
	private List<WCLoadDetailResult>loadDetailList = new ArrayList<WCLoadDetailResult>();
	private boolean group = false;

	public WorkCenterLoadListResult()
	{
		workCenter="";
		description="";
		department= "";
		maxLoad= BigDecimal.ZERO;
		setupHrs= BigDecimal.ZERO;
		loadHrs= BigDecimal.ZERO;
		totalHrs= BigDecimal.ZERO;		
	}
	
	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public void setWorkCenter(String workCenter)
	{
		this.workCenter = workCenter;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setDepartment(String department)
	{
		this.department = department;
	}
	public void setMaxLoad(BigDecimal maxLoad)
	{
		this.maxLoad = maxLoad;
	}
	public void setSetupHrs(BigDecimal setupHrs)
	{
		this.setupHrs = setupHrs;
	}
	public void setLoadHrs(BigDecimal loadHrs)
	{
		this.loadHrs = loadHrs;
	}
	public void setTotalHrs(BigDecimal totalHrs)
	{
		this.totalHrs = totalHrs;
	}
	public String getWorkCenter()
	{
		return workCenter;
	}
	public String getDescription()
	{
		return description;
	}
	public String getDepartment()
	{
		return department;
	}
	public BigDecimal getMaxLoad()
	{
		return this.maxLoad;
	}
	public BigDecimal getSetupHrs()
	{
		return this.setupHrs;
	}
	public BigDecimal getLoadHrs()
	{
		return this.loadHrs;
	}
	public BigDecimal getTotalHrs()
	{
		return this.totalHrs;
	}
	
	
	/**
	 * Returns zero when maxLoad is null, zero or negative, or when totalHrs is null, so the
	 * division never meets a zero divisor. Otherwise it divides at scale length, rounds to two
	 * places and shifts the decimal point two places right. With totalHrs 7, maxLoad 8 and length
	 * 4 this gives 0.8750, then 0.88, then 88; with length 0 the quotient rounds to 1 and the
	 * result is 100.
	 */
	public BigDecimal getPercent(int length)
	{
		if( maxLoad == null ||
			maxLoad.compareTo(BigDecimal.ZERO) <= 0 ||
			totalHrs == null) 
		{
			return BigDecimal.ZERO;
		}
		BigDecimal val = totalHrs.divide(maxLoad, length, BigDecimal.ROUND_HALF_UP);
		val = val.setScale(2, BigDecimal.ROUND_HALF_UP).movePointRight(2);
		return val; 
	}

	public List<WCLoadDetailResult> getLoadDetailList() {
		return loadDetailList;
	}

	public void setLoadDetailList(List<WCLoadDetailResult> loadDetailList) {
		this.loadDetailList = loadDetailList;
	}
		
}
