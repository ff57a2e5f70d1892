/*
 * Describes one data-filter rule for a table and its persistent class: a scope type, a condition,
 * SQL and persistent-object forms of the filter, a warning text and a validate string. Every
 * String field starts empty and inUse starts true, so a freshly built filter is marked in use
 * until switched off.
 */
package bb.common;

public class DataFilterVO extends VO{
	private String id = ""; //ID
	private String tableName = ""; //表名
	private String poClass = ""; //实体类
	private String filterType = ""; //数据范围
	private String filterCondition = ""; //过滤条件
	/**
	 * No default other than the empty string, so an unset filter yields "" here rather than null.
	 */
	private String filterSQL = "";
	private String filterPO = ""; //filter_po
	private String warning = ""; //warning
	/**
	 * Primitive boolean, so it can never be null and reads true unless setInUse(false) is called.
	 */
	private boolean inUse = true; //可用性
	private String validate = "";
	
	public String getFilterPO() {
		return filterPO;
	}
	public void setFilterPO(String filterPO) {
		this.filterPO = filterPO;
	}
	public String getFilterSQL() {
		return filterSQL;
	}
	public void setFilterSQL(String filterSQL) {
		this.filterSQL = filterSQL;
	}
	public String getFilterCondition() {
		return filterCondition;
	}
	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}
	public String getFilterType() {
		return filterType;
	}
	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPoClass() {
		return poClass;
	}
	public void setPoClass(String poClass) {
		this.poClass = poClass;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public boolean isInUse() {
		return inUse;
	}
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	public String getValidate() {
		return validate;
	}
	public void setValidate(String validate) {
		this.validate = validate;
	}
}
