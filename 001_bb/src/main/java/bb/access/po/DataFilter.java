/*
 * Holds one data filter entry: an id, the table name and poClass it applies to, a filter type,
 * condition, SQL text, filterPO, a warning text, a validate value and an inUse flag. Setters store
 * values without checks, and this class declares no equals, hashCode or toString of its own.
 */
package bb.access.po;

import java.io.Serializable;

public class DataFilter extends PO implements Serializable {
    private String id = "";
    private String tableName = "";
    private String poClass = "";
    private String filterType = "";
    private String filterCondition = "";
    private String filterSQL = "";
    private String filterPO = "";
    private String warning = "";
    /**
     * Defaults to true, so a new filter counts as in use until setInUse(false) is called. Every
     * text field starts empty rather than null.
     */
    private boolean inUse = true;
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
