package bb.common;

/**
 * Variant of the not-used report whose sort keys refer to columns of a temp result (pn, pa, ed and
 * so on) instead of entity aliases. It also carries part number and type as plain strings.
 */
public class InventoryNotUsedInMonthsforAppResult extends InventoryNotUsedInMonthsResult {
	public static final String ORDER_BY_PARTNUMBER="temp.pn,temp.pa";
	/**
	 * Has the same value as ORDER_BY_PARTNUMBER, so both sort by number and then type.
	 */
	public static final String ORDER_BY_PARTTYPE="temp.pn,temp.pa";
	/**
	 * Hides the parent's ORDER_BY_DESCRIPTION. Code that refers to it through this class gets the
	 * temp column.
	 */
	public static final String ORDER_BY_DESCRIPTION="temp.ed";
	public static final String ORDER_BY_ONHAND="temp.onhand";
	public static final String ORDER_BY_UNIT="temp.unit";
	public static final String ORDER_BY_MODELNUMBER="temp.mn";
	public static final String ORDER_BY_STANDARDCOST = "temp.std_cost";
	public static final String ORDER_BY_TOTAL="temp.total";
	public static final String ORDER_BY_STOCKMONTH="temp.stock_months";
	public static final String ORDER_BY_LASTOUTDATE = "temp.last_out_date";
	public static final String ORDER_BY_LASTINDATE = "temp.last_in_date";
	public static final String ORDER_BY_SERIALNUMBER = "temp.ii";
	private String modelNumber = "";
	private String unit = "";
	/**
	 * stockMonth, unlike the other fields, defaults to null. Callers must check for null before
	 * unboxing it.
	 */
	private Integer stockMonth;
	
	private String partNumber="";
	private String partType="";
	/**
	 * Defaults to 0 until set. It is what ORDER_BY_SERIALNUMBER (temp.ii) sorts on.
	 */
	private int serialNumber = 0;
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return Returns the modelNumber.
	 */
	public String getModelNumber() {
		return modelNumber;
	}
	/**
	 * @param modelNumber The modelNumber to set.
	 */
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	/**
	 * @return Returns the unit.
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * @param unit The unit to set.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * @return Returns the stockMonth.
	 */
	public Integer getStockMonth() {
		return stockMonth;
	}
	/**
	 * @param stockMonth The stockMonth to set.
	 */
	public void setStockMonth(Integer stockMonth) {
		this.stockMonth = stockMonth;
	}
	/** 
	 * @return Returns the serialNumber.
	 */
	public int getSerialNumber() {
		return serialNumber;
	}
	/** 
	 * @param serialNumber The serialNumber to set.
	 */
	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}
}
