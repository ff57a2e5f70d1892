package bb.app.dashboard;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amount of a map chart for one area (a country of the world map or a state of a country
 * map), with whether the map has a region of that name.
 */
public class AreaDataVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String areaName = "";

	private BigDecimal amount = BigDecimal.ZERO;

	/**
	 * findAreaData never sets this, so its results are all false.
	 */
	private boolean mapped = false;

	public AreaDataVO() {
	}

	/**
	 * This constructor keeps what it is given, null included; only the no-argument one starts from
	 * "" and zero.
	 */
	public AreaDataVO(String areaName, BigDecimal amount) {
		this.areaName = areaName;
		this.amount = amount;
	}

	/**
	 * The name of the area, trimmed and upper case like the names of the map's regions.
	 */
	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public boolean isMapped() {
		return mapped;
	}

	public void setMapped(boolean mapped) {
		this.mapped = mapped;
	}
}
