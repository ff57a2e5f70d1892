/*
 * Serializable result holder for a workcenter's load on one date: a work-time string, an untyped
 * set of time periods and a typed set of per-date load results, each read and written only through
 * getters and setters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Set;

/**
 * Object for storing result of workcenter load on date.
 */
@SuppressWarnings("serial")
public class WCLoadOnDateResult implements Serializable {
    private String workTime = "";
    private Set timePeriod = null;
    private Set<WCLoadByDateResult> set = null;
    
    public Set getTimePeriod() {
	return timePeriod;
    }
    public void setTimePeriod(Set timePeriod) {
	this.timePeriod = timePeriod;
    }
    public String getWorkTime() {
	return workTime;
    }
    public void setWorkTime(String workTime) {
	this.workTime = workTime;
    }
    public Set<WCLoadByDateResult> getSet() {
	return set;
    }
    public void setSet(Set<WCLoadByDateResult> set) {
	this.set = set;
    }
}
