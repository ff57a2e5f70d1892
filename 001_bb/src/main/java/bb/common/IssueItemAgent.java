/*
 * Groups, under a work-order item key and a part key, a set of IssueItemDetailAgent entries, each
 * a quantity drawn at a unit cost. The total issued quantity and average cost cannot be set from
 * outside. refresh recomputes both from the details, and getTotalIssuedCost calls refresh first,
 * so getTotalIssuedQty and getAvgCost are current only after one of those calls.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IssueItemAgent  implements Serializable {

    private WorkOrderItemPK workOrderItemPk;
    private Short itemNumber = new Short( (short) 0);
    private Boolean isGroup = new Boolean(true);
    private PartPK partPk;
    private String partFrom = "INVENTORY";
    private String serial = "";
    private String lot = "";

    private String picker = "";


    private BigDecimal totalIssuedQty = BigDecimal.ZERO;
    private BigDecimal avgCost = BigDecimal.ZERO;

    private Set<IssueItemDetailAgent> issueItemDetails = new HashSet();
    
    private OrderPK orderPk = null;
    
/**
     * @return Returns the orderPk.
     */
    public OrderPK getOrderPk() {
		return orderPk;
	}
	/**
	     * @param orderPk The orderPk to set.
	     */
    public void setOrderPk(OrderPK orderPk) {
		this.orderPk = orderPk;
	}
	public Short getItemNumber() {
        return this.itemNumber;
    }

    public Boolean getIsGroup() {
        return this.isGroup;
    }

    public PartPK getPartPk() {
        return this.partPk;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public BigDecimal getTotalIssuedQty() {
        return this.totalIssuedQty;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getLot() {
        return this.lot;
    }

    public BigDecimal getAvgCost() {
        return this.avgCost;
    }

    public Set<IssueItemDetailAgent> getIssueItemDetails() {
        return this.issueItemDetails;
    }



    public void setWorkOrderItemPk(WorkOrderItemPK workOrderItemPk) {
		this.workOrderItemPk = workOrderItemPk;
	}
	public WorkOrderItemPK getWorkOrderItemPk() {
		return workOrderItemPk;
	}
	
	public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Private so that the total changes only through refresh.
     */
    private void setTotalIssuedQty(BigDecimal totalIssuedQty) {
        this.totalIssuedQty = totalIssuedQty;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    private void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public void setIssueItemDetails(Set issueItemDetails) {
        this.issueItemDetails = issueItemDetails;
    }


    /**
     * Sums quantity and quantity times cost over the details, skipping null entries, then divides,
     * rounding half-up to length decimal places. Example: details of 2 at 10 and 3 at 15 give a
     * total of 5 and a sum of 65, so with length 4 avgCost becomes 13.0000.
     */
    public void refresh(int length){
        Iterator it = getIssueItemDetails().iterator();
        BigDecimal totalQty=BigDecimal.ZERO;
        BigDecimal sumCost=BigDecimal.ZERO;
        while(it.hasNext()){
            IssueItemDetailAgent detail=(IssueItemDetailAgent)it.next();
            if(detail==null){
                continue;
            }
            // A null or blank source is rewritten to WAREHOUSE on the detail itself, so refresh
            // also changes the detail objects.
            if(detail.getIssuedFrom()==null||"".equals(detail.getIssuedFrom().trim())){
                detail.setIssuedFrom("WAREHOUSE");
            }
            totalQty=totalQty.add(detail.getIssuedQty());
            sumCost=sumCost.add(detail.getIssuedQty().multiply(detail.getCost()));
        }
        setTotalIssuedQty(totalQty);
        BigDecimal avgCost=BigDecimal.ZERO;
        // With no quantity the average is zero, because BigDecimal.divide would throw
        // ArithmeticException on a zero divisor.
        if(totalQty.compareTo(BigDecimal.ZERO)==0){
            avgCost=BigDecimal.ZERO;
        }
        else{
            avgCost=sumCost.divide(totalQty,length,BigDecimal.ROUND_HALF_UP);
        }
        setAvgCost(avgCost);
    }  
    

    public IssueItemAgent() {

    }

	
	


    public String getPicker() {
		return picker;
	}
	public void setPicker(String picker) {
		this.picker = picker;
	}
	/**
	 * Rounds avgCost times totalIssuedQty to 2 places, but avgCost is already rounded to length
	 * places. Example: 1 at 1 and 2 at 2 give 1.67 at length 2 and a cost of 5.01, not 5.00.
	 */
	public BigDecimal getTotalIssuedCost(int length){
        refresh(length);
        return avgCost.multiply(totalIssuedQty).setScale(2,BigDecimal.ROUND_HALF_UP);
    }
}
