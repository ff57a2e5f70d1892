/*
 * Extends the base tool list with tool information by adding list price, average cost and standard
 * cost, all starting at zero. Besides the empty constructor, a copy constructor builds an instance
 * from a base object by copying its properties one by one through the inherited getters and
 * setters, so a plain result can be promoted to one that carries costs.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ToolListDetailCostWithToolInfoResult
     extends ToolListWithToolInfoResult
        implements Serializable {

    //~ Instance fields --------------------------------------------------------

    private BigDecimal listPrice = BigDecimal.ZERO;
    /**
     * Average and standard cost start at zero like listPrice, and are set independently of it.
     */
    private BigDecimal averageCost = BigDecimal.ZERO;
    private BigDecimal standardCost = BigDecimal.ZERO;
    
    public ToolListDetailCostWithToolInfoResult() {
        super();
    }
    
    /**
     * Copies thirteen inherited properties from vo; only the properties listed here are copied,
     * and the three cost fields keep their zero defaults. A null vo throws NullPointerException at
     * the first getter call.
     */
    public ToolListDetailCostWithToolInfoResult( ToolListWithToolInfoResult vo) {
        super();
        setBill(vo.getBill());
        setBillPk(vo.getBillPk());
        setDescription(vo.getDescription());
        setDrawing(vo.getDrawing());
        setHold(vo.getHold());
        setLastChangeDate(vo.getLastChangeDate());
        setLastChangeUser(vo.getLastChangeUser());
        setPartPk(vo.getPartPk());
        setRevision(vo.getRevision());
        setTraceable(vo.getTraceable());
        // The part unit, work instruction and detection standard are copied in the same way as the
        // properties above.
        setPartUnit( vo.getPartUnit() );
        setWi(vo.getWi());
        setDetectionStandard( vo.getDetectionStandard() );
    }
    //~ Methods ----------------------------------------------------------------

    /**
     * @return Returns the listPrice.
     */
    public BigDecimal getListPrice() {
        return listPrice;
    }

    /**
     * @param listPrice The listPrice to set.
     */
    public void setListPrice( final BigDecimal listPrice ) {
        this.listPrice = listPrice;
    }

	public BigDecimal getAverageCost() {
		return averageCost;
	}

	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}

	public BigDecimal getStandardCost() {
		return standardCost;
	}

	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}

}
