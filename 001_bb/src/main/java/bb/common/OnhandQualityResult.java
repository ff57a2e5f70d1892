/*
 * Carries one result entry: a project text, a line number, a total, and a map from string keys to
 * amounts, all with plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class OnhandQualityResult implements Serializable {
	
    private String project;
    private int line;
    private BigDecimal total;
    /**
     * The field initializer runs under every constructor, so the map always starts as an empty
     * HashMap. getMap returns it live, and setMap can replace it, even with null.
     */
    private HashMap<String, BigDecimal> map = new HashMap<String, BigDecimal>();
	
	public OnhandQualityResult() {}
	
	public OnhandQualityResult(String project) {
		this.project = project;
	}
	
	/**
	 * Only this constructor sets total. The other two leave total null and line at 0.
	 */
	public OnhandQualityResult(String project, int line, BigDecimal total) {
		this.project = project;
		this.line = line;
		this.total = total;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public int getLine() {
		return line;
	}
	public void setLine(int line) {
		this.line = line;
	}
	public BigDecimal getTotal() {
		return total;
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public HashMap<String, BigDecimal> getMap() {
		return map;
	}

	public void setMap(HashMap<String, BigDecimal> map) {
		this.map = map;
	}

}
