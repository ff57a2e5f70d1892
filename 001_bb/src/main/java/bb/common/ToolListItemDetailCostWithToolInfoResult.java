package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Contains detail information about the tool list item
 * and some informaiton from the tool info. It also
 * contains detailed cost information.
 */
public class ToolListItemDetailCostWithToolInfoResult extends ToolListItemWithToolInfoResult implements Serializable
{
	/**
	 * The cost fields start at zero rather than null, so callers can do arithmetic on them without
	 * a null check.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;
    private BigDecimal standardCost = BigDecimal.ZERO;
    
    /**
     * Default Constructor
     */
    public ToolListItemDetailCostWithToolInfoResult()
    {
    }
    
    /**
     * Copy constructor
     * @param vo
     */
    public ToolListItemDetailCostWithToolInfoResult(ToolListItemWithToolInfoResult vo)
    {
        // Only the fields listed here are copied. The three cost fields keep their zero defaults,
        // and any other inherited state of the source is not carried over.
        setBill(vo.getBill());
        setBillItemPk(vo.getBillItemPk());
        setDescription(vo.getDescription());
        setDrawing(vo.getDrawing());
        setHold(vo.getHold());
        setPartPk(vo.getPartPk());
        setPartQuantity(vo.getPartQuantity());
        setRevision(vo.getRevision());
        setTraceable(vo.getTraceable());
        setPartUnit(vo.getPartUnit());
        setWi(vo.getWi());
        setDetectionStandard(vo.getDetectionStandard());
    }
    
    /**
     * Getter for the listPrice field
     * @return Returns the listPrice.
     */
    public BigDecimal getListPrice() {
        return listPrice;
    }
    /**
     * Setter for the listPrice field
     * @param listPrice The listPrice to set.
     */
    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }
    
	public BigDecimal getAverageCost()
    {
        return averageCost;
    }
    
	public void setAverageCost(BigDecimal averageCost)
    {
        this.averageCost = averageCost;
    }
    
    /**
     * Getter for the standardCost field
     * @return Returns the standardCost.
     */
    public BigDecimal getStandardCost() {
        return standardCost;
    }
    
    /**
     * Setter for the standardCost field
     * @param standardCost The standardCost to set.
     */
    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }
    
}
