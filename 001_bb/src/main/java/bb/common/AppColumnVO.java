/*
 * Holds the settings of one column (name, type, display name, table name, poClass, formula and an
 * editable flag) as plain properties with no logic of their own.
 */
package bb.common;

import java.io.Serializable;

/**
 * Value object of the app column, copied to and from bb.access.po.AppColumn by PVFactory.
 */
public class AppColumnVO extends VO implements Serializable {

    /**
     * Every text starts empty, not null, and editable starts false, so a column built with the
     * no-argument constructor reads as a blank, read-only column.
     */
    private String name = "";
    private String type = "";
    private String displayName = "";
    private String tableName = "";
    private String poClass = "";
    private String formula = "";
    private boolean editable = false;

    public AppColumnVO() {
    }

    /**
     * Sets only name and type; display name, table name, poClass and formula stay empty and
     * editable stays false until they are set.
     */
    public AppColumnVO(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPoClass() {
        return this.poClass;
    }

    public void setPoClass(String poClass) {
        this.poClass = poClass;
    }

    public String getFormula() {
        return this.formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
