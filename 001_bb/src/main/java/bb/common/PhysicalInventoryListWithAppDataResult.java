/*
 * Extends the inventory list row with model number, value totals, overage and shortage figures,
 * and a free-form property map. It also adds more ORDER_BY paths for the app and newApp fields.
 * Every added amount starts at zero, and none is derived from another.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class PhysicalInventoryListWithAppDataResult extends
		PhysicalInventoryListResult implements Serializable {
	/**
	 * These follow the parent's pi prefix. ORDER_BY_MODELNUMBER uses ps.modelNumber instead.
	 */
	public static final String ORDER_BY_APPNORMAL = "pi.appNormal";
	public static final String ORDER_BY_APPOBSOLETE = "pi.appObsolete";
	public static final String ORDER_BY_APPDAMAGED = "pi.appDamaged";
	public static final String ORDER_BY_APPSLUGGISH = "pi.appSluggish";
	public static final String ORDER_BY_APPOTHER = "pi.appOther";
	public static final String ORDER_BY_MODELNUMBER = "ps.modelNumber";
	public static final String ORDER_BY_NEWAPPNORMAL = "pi.newAppNormal";
	public static final String ORDER_BY_NEWAPPOBSOLETE = "pi.newAppObsolete";
	public static final String ORDER_BY_NEWAPPDAMAGED = "pi.newAppDamaged";
	public static final String ORDER_BY_NEWAPPSLUGGISH = "pi.newAppSluggish";
	public static final String ORDER_BY_NEWAPPOTHER = "pi.newAppOther";
	
	private String modelNumber = "";
	private BigDecimal systemTotal = BigDecimal.ZERO;

	/**
	 * A raw HashMap, so keys and values are untyped Objects. Callers must cast what they read.
	 */
	private HashMap customProperties = new HashMap();

	private BigDecimal newTotal = BigDecimal.ZERO;
	
	/**
	 * Overage and shortage are kept as separate fields, each starting at zero. Nothing here makes
	 * one of them zero when the other is set.
	 */
	private BigDecimal overageQty = BigDecimal.ZERO;
	private BigDecimal overageTotal = BigDecimal.ZERO;
	private BigDecimal shortageQty = BigDecimal.ZERO;
	private BigDecimal shortageTotal = BigDecimal.ZERO;


	public PhysicalInventoryListWithAppDataResult() {
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public BigDecimal getSystemTotal() {
		return systemTotal;
	}

	public void setSystemTotal(BigDecimal systemTotal) {
		this.systemTotal = systemTotal;
	}

	/**
	 * If setCustomProperties(null) was called, this creates a new empty map, stores it, and
	 * returns it. So this getter never returns null.
	 */
	public HashMap getCustomProperties() {
		if (customProperties == null) {
			customProperties = new HashMap();
		}
		return customProperties;
	}

	/**
	 * Stores the caller's map by reference. Later changes to that map show through
	 * getCustomProperties.
	 */
	public void setCustomProperties(HashMap customProperties) {
		this.customProperties = customProperties;
	}

	public BigDecimal getNewTotal() {
		return newTotal;
	}

	public void setNewTotal(BigDecimal newTotal) {
		this.newTotal = newTotal;
	}

	public BigDecimal getOverageQty() {
		return overageQty;
	}

	public void setOverageQty(BigDecimal overageQty) {
		this.overageQty = overageQty;
	}

	public BigDecimal getOverageTotal() {
		return overageTotal;
	}

	public void setOverageTotal(BigDecimal overageTotal) {
		this.overageTotal = overageTotal;
	}

	public BigDecimal getShortageQty() {
		return shortageQty;
	}

	public void setShortageQty(BigDecimal shortageQty) {
		this.shortageQty = shortageQty;
	}

	public BigDecimal getShortageTotal() {
		return shortageTotal;
	}

	public void setShortageTotal(BigDecimal shortageTotal) {
		this.shortageTotal = shortageTotal;
	}

}
