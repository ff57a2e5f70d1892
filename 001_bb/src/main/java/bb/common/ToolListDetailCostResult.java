/*
 * Bundles the cost summary of one tool list: a header object with the list's tool information, a
 * set of its items, totals for list, average and standard cost, a count of missing items, and the
 * lowest, average and highest vendor costs. Nothing is computed here; callers fill each value
 * through the setters and read it back. Without overrides of equals or hashCode, two results are
 * equal only when they are the same object. Monetary totals start at BigDecimal.ZERO and the
 * missing count at zero, so a result that has not been filled reads as an empty list with no cost.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class ToolListDetailCostResult
                implements Serializable {

    //~ Instance fields --------------------------------------------------------

    private ToolListDetailCostWithToolInfoResult toolListInfo;
    /**
     * An untyped Set starts empty and non-null; the getter returns this live set, so callers can
     * add items to it directly.
     */
    private Set                              ToolListItems                     = new HashSet();
    private BigDecimal                 listCost  = BigDecimal.ZERO;
    private BigDecimal                 averageCost  = BigDecimal.ZERO;
    private BigDecimal                 standardCost  = BigDecimal.ZERO;
    /**
     * The missing-items count starts at 0.
     */
    private Integer                          missingItems = new Integer( 0 );
    /**
     * The three vendor cost figures start at zero and are stored as given; nothing orders them as
     * lowest, average and highest.
     */
    private BigDecimal                 vendorLowestCost  = BigDecimal.ZERO;
    private BigDecimal                 vendorAverageCost  = BigDecimal.ZERO;
    private BigDecimal                 vendorHighestCost  = BigDecimal.ZERO;

    
    //~ Methods ----------------------------------------------------------------

		public BigDecimal getAverageCost() {
			return averageCost;
		}

	public BigDecimal getListCost() {
		return listCost;
	}

	public Integer getMissingItems() {
		return missingItems;
	}

	public BigDecimal getStandardCost() {
		return standardCost;
	}

	public BigDecimal getVendorAverageCost() {
		return vendorAverageCost;
	}

	public BigDecimal getVendorHighestCost() {
		return vendorHighestCost;
	}

	public BigDecimal getVendorLowestCost() {
		return vendorLowestCost;
	}

    public ToolListDetailCostWithToolInfoResult getToolListInfo() {
        return toolListInfo;
    }

    /**
     * @return Returns the toolListItems.
     */
    public Set getToolListItems() {
        // Returns the internal set itself rather than a copy, so changes made through it show up
        // in this result.
        return ToolListItems;
    }

    /**
     * @param averageCost The averageCost to set.
     */
    public void setAverageCost( final BigDecimal averageCost ) {
        this.averageCost = averageCost;
    }

    /**
     * @param listCost The listCost to set.
     */
    public void setListCost( final BigDecimal listCost ) {
        this.listCost = listCost;
    }

    /**
     * @param missingItems The missingItems to set.
     */
    public void setMissingItems( final Integer missingItems ) {
        this.missingItems = missingItems;
    }

    /**
     * @param standardCost The standardCost to set.
     */
    public void setStandardCost( final BigDecimal standardCost ) {
        this.standardCost = standardCost;
    }

    /**
     * @param vendorAverageCost The vendorAverageCost to set.
     */
    public void setVendorAverageCost( final BigDecimal vendorAverageCost ) {
        this.vendorAverageCost = vendorAverageCost;
    }

    /**
     * @param vendorHighestCost The vendorHighestCost to set.
     */
    public void setVendorHighestCost( final BigDecimal vendorHighestCost ) {
        this.vendorHighestCost = vendorHighestCost;
    }

    /**
     * @param vendorLowestCost The vendorLowestCost to set.
     */
    public void setVendorLowestCost( final BigDecimal vendorLowestCost ) {
        this.vendorLowestCost = vendorLowestCost;
    }

    public void setToolListInfo( final ToolListDetailCostWithToolInfoResult toolListInfo ) {
        // The header starts as null until this setter is called.
        this.toolListInfo = toolListInfo;
    }

    /**
     * @param ToolListItems The toolListItems to set.
     */
    public void setToolListItems( final Set ToolListItems ) {
        // The parameter name matches the field name, so this. is needed for the assignment;
        // passing null makes the getter return null from then on.
        this.ToolListItems = ToolListItems;
    }
}
