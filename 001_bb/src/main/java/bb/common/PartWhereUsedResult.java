/*
 * Bundles a part's basic information with a list of where-used rows for it; toString prints only
 * that list, which renders each element through its own toString.
 */
package bb.common;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class PartWhereUsedResult implements Serializable {

	private PartBasicInfo partBasicInfo;

	/**
	 * Raw List, so the element type is not checked; the setter keeps the caller's list rather than
	 * a copy.
	 */
	private List partWhereUsedItemResult;

	public PartBasicInfo getPartBasicInfo() {
		return partBasicInfo;
	}

	public void setPartBasicInfo(PartBasicInfo partBasicInfo) {
		this.partBasicInfo = partBasicInfo;
	}

	public List getPartWhereUsedItemResult() {
		return partWhereUsedItemResult;
	}

	public void setPartWhereUsedItemResult(List partWhereUsedItemResult) {
		this.partWhereUsedItemResult = partWhereUsedItemResult;
	}

    public String toString() {
      return (new ToStringBuilder(this)
          .append("whereUsedItems", partWhereUsedItemResult)
          .toString());
    }
}
