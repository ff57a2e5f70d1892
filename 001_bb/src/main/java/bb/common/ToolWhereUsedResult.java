/*
 * Pairs one tool's basic information with a list of the rows that use it, filled through the
 * setters or by adding to the returned list.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tool with the tool list items that use it.
 */
public class ToolWhereUsedResult implements Serializable {

	private ToolBasicInfo toolBasicInfo = null;
	/**
	 * Raw List that starts empty, so its element type is not checked at compile time. The getter
	 * returns this live list.
	 */
	private List toolWhereUsedItemResult = new ArrayList();

	public ToolWhereUsedResult() {
	}

	public ToolBasicInfo getToolBasicInfo() {
		return toolBasicInfo;
	}

	public void setToolBasicInfo(ToolBasicInfo toolBasicInfo) {
		this.toolBasicInfo = toolBasicInfo;
	}

	public List getToolWhereUsedItemResult() {
		return toolWhereUsedItemResult;
	}

	public void setToolWhereUsedItemResult(List toolWhereUsedItemResult) {
		this.toolWhereUsedItemResult = toolWhereUsedItemResult;
	}
}
