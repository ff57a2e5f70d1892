/*
 * Extends ToolCalibrationVO with a toolDescription field and a set of sort expressions. Most of
 * the expressions are prefixed with tc, the description one with tm, and two are unprefixed.
 */
package bb.common;

import java.io.Serializable;

public class ToolCalibrateListResult extends ToolCalibrationVO implements Serializable{
    public final static String ORDER_BY_DESCRIPTION = "tm.description";
    /**
     * A comma-separated list, so sorting with it orders by part number, then part type, then ii.
     */
    public final static String ORDER_BY_PK = "tc.partNumber,tc.partType,tc.ii";
	/**
	 * This constant and ORDER_BY_STATUS carry no prefix, unlike the others.
	 */
	public final static String ORDER_BY_MANUFACTURERNAME = "manufacturerName";
	public final static String ORDER_BY_STATUS = "status";
	public final static String ORDER_BY_LOCATION = "tc.location";
	public final static String ORDER_BY_ASSIGNEDTO = "tc.assignedTo";
	public final static String ORDER_BY_INSPECTEDBY = "tc.inspectedBy";
	public final static String ORDER_BY_LASTINSPECTION = "tc.lastInspection";
	public final static String ORDER_BY_NEXTINSPECTION = " tc.nextInspection";
	public final static String ORDER_BY_INSPECTIONPERIOD = "tc.inspectionPeriod";
	public final static String ORDER_BY_SERIALNUMBER = "tc.serialNumber";
	public final static String ORDER_BY_COMMENT = "tc.comment";
	public final static String ORDER_BY_II = "tc.ii";
    /**
     * Null until set, unlike the empty-string defaults used by ToolBasicInfo.
     */
    private String toolDescription;
    public void setToolDescription(String toolDescription) {
        this.toolDescription = toolDescription;
    }
    public String getToolDescription() {
        return toolDescription;
    }
}
