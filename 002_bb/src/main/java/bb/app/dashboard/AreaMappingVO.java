package bb.app.dashboard;

import java.io.Serializable;

/**
 * A country (or state) name as written in the addresses, and the region of the map it is counted
 * in; the region is empty while the name is not mapped.
 */
public class AreaMappingVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name = "";

	/**
	 * An empty text rather than null marks a name that is not mapped yet, as findAreaMappings
	 * builds it.
	 */
	private String areaName = "";

	public AreaMappingVO() {
	}

	public AreaMappingVO(String name, String areaName) {
		this.name = name;
		this.areaName = areaName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
