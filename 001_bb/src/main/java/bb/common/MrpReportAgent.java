/*
 * Carries the option set for one MRP report run as a serializable bean. The caller sets the
 * filters and switches it needs, and the report code reads them back through the getters. Every
 * field has a default, so an agent made with the no-argument constructor already has showOnOrder,
 * showOnDemand, includeAssembly and listPastDue on and listUsage set to NoUsage. No setter
 * validates its value. Most string filters start empty rather than null, but partNumbers, tDate,
 * billPk and the lead-time bounds stay null until they are set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Report Agent is dedicated to provide a special Agent for passing mrp report
 * parameters to report functions.
 */

public class MrpReportAgent implements Serializable {
    /**
     * listUsage starts as NoUsage. setListUsage accepts any string without checking it against
     * these three constants.
     */
    public static final String QtrUsage = "QtrUsage";
    public static final String YrUsage = "YrUsage";
    public static final String NoUsage = "NoUsage";



    /**
     * Leaves every option at its field default, so nothing has to be set before the agent can be
     * read.
     */
    public MrpReportAgent() {
    }

    public boolean isListZeroNeedBefore() {
        return listZeroNeedBefore;
    }

    public void setListZeroNeedBefore(boolean listZeroNeedBefore) {
        this.listZeroNeedBefore = listZeroNeedBefore;
    }

    /**
     * Returns the stored Date reference, which is null when unset. java.util.Date is mutable, so a
     * caller changing the returned object changes this agent.
     */
    public Date getTDate() {
        return tDate;
    }

    public void setTDate(Date date) {
        tDate = date;
    }

    public boolean isShowOnOrder() {
        return showOnOrder;
    }

    public boolean isShowOnDemand() {
        return showOnDemand;
    }

    public boolean isLeadTime() {
        return leadTime;
    }

    public boolean isMinQty() {
        return minQty;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getMakeBuy() {
        return makeBuy;
    }

    public String getPartNumberTo() {
        return partNumberTo;
    }

    public String getPartNumberFrom() {
        return partNumberFrom;
    }

    public boolean isIncludeAssembly() {
        return includeAssembly;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public void setShowOnOrder(boolean showOnOrder) {
        this.showOnOrder = showOnOrder;
    }

    public void setShowOnDemand(boolean showOnDemand) {
        this.showOnDemand = showOnDemand;
    }

    public void setLeadTime(boolean leadTime) {
        this.leadTime = leadTime;
    }

    public void setMinQty(boolean minQty) {
        this.minQty = minQty;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
    }

    public void setPartNumberTo(String partNumberTo) {
        this.partNumberTo = partNumberTo;
    }

    public void setPartNumberFrom(String partNumberFrom) {
        this.partNumberFrom = partNumberFrom;
    }

    public void setIncludeAssembly(boolean includeAssembly) {
        this.includeAssembly = includeAssembly;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public void setListAllDemand(boolean listAllDemand) {
        this.listAllDemand = listAllDemand;
    }

    public void setListPastDue(boolean listPastDue) {
        this.listPastDue = listPastDue;
    }

    public void setSuppressPartOnorderEqualOrLargeOndemand(boolean
            suppressPartOnorderEqualOrLargeOndemand) {
        this.suppressPartOnorderEqualOrLargeOndemand =
                suppressPartOnorderEqualOrLargeOndemand;
    }

    public void setComputeOrpSOWO(boolean computeOrpSOWO) {
        this.computeOrpSOWO = computeOrpSOWO;
    }

    /**
     * Accepts any string, including null. Compare the value with the QtrUsage, YrUsage and NoUsage
     * constants using equals, not ==, since a value built elsewhere is a different object.
     */
    public void setListUsage(String listUsage) {
        this.listUsage = listUsage;
    }

    public void setListAllPart(boolean listAllPart) {
        this.listAllPart = listAllPart;
    }

    public String getBuyerCode() {
        return buyerCode;
    }

    public boolean isListAllDemand() {
        return listAllDemand;
    }

    public boolean isListPastDue() {
        return listPastDue;
    }

    public boolean isSuppressPartOnorderEqualOrLargeOndemand() {
        return suppressPartOnorderEqualOrLargeOndemand;
    }

    public boolean isComputeOrpSOWO() {
        return computeOrpSOWO;
    }

    public String getListUsage() {
        return listUsage;
    }

    public boolean isListAllPart() {
        return listAllPart;
    }

    public BillPK getBillPk() {
        return billPk;
    }

    public void setBillPk(BillPK billPk) {
        this.billPk = billPk;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }
    public boolean isShowNotReviewOrder() {
           return showNotReviewOrder;
       }
       public void setShowNotReviewOrder(boolean showNotReviewOrder) {
           this.showNotReviewOrder = showNotReviewOrder;
       }
       public String getWoProject() {
           return woProject;
       }

       public void setWoProject(String woProject) {
           this.woProject = woProject;
       }

       /**
        * Returns the array reference itself, which is null by default, so element edits by the
        * caller change this agent's filter.
        */
       public String[] getPartNumbers() {
           return partNumbers;
       }

       public void setPartNumbers(String[] partNumbers) {
           this.partNumbers = partNumbers;
       }

       public boolean isShowZeroMustOrder() {
           return showZeroMustOrder;
       }

       public void setShowZeroMustOrder(boolean showZeroMustOrder) {
           this.showZeroMustOrder = showZeroMustOrder;
       }
       public boolean isConsiderInSTO() {
           return considerInSTO;
       }

       public void setConsiderInSTO(boolean considerInSTO) {
           this.considerInSTO = considerInSTO;
       }


    public boolean isIncludeToleranceQty() {
            return includeToleranceQty;
        }

        public void setIncludeToleranceQty(boolean includeToleranceQty) {
            this.includeToleranceQty = includeToleranceQty;
        }

    /**
     * Null means no lower bound was given.
     */
    public BigDecimal getLeadTimeFrom()
      {
          return leadTimeFrom;
      }

    /**
     * The lower and upper bounds are set separately, and nothing here checks that the lower bound
     * is not above the upper one.
     */
    public void setLeadTimeFrom(BigDecimal leadTimeFrom)
    {
        this.leadTimeFrom = leadTimeFrom;
    }


    public BigDecimal getLeadTimeTo()
     {
         return leadTimeTo;
     }

    public void setLeadTimeTo(BigDecimal leadTimeTo)
    {
        this.leadTimeTo = leadTimeTo;
    }

    public boolean isByWoReqDate() {
        return byWoReqDate;
    }

    public void setByWoReqDate(boolean byWoReqDate) {
        this.byWoReqDate = byWoReqDate;
    }

	/**
	 * The string filters start as empty strings rather than null, so readers can call length or
	 * equals on them without a null check.
	 */
	private String buyerCode = "";
    private String salesOrderNumber = "";
    private String workOrderNumber = "";
    private boolean includeAssembly = true;
    private String partNumberFrom = "";
    private String partNumberTo = "";
    private String partType = "";
	/**
	 * Among the string filters from buyerCode to customerId, only makeBuy starts non-empty, with
	 * the value BOTH.
	 */
	private String makeBuy = "BOTH";
	private String commodityCode = "";
    private String customerId = "";
	private boolean minQty = false;
    private boolean leadTime = false;
    private boolean showOnDemand = true;
    private boolean showOnOrder = true;
    private boolean listAllDemand = false;
    private boolean listPastDue = true;
    private boolean suppressPartOnorderEqualOrLargeOndemand = false;
    private boolean computeOrpSOWO = true;
    private String listUsage = NoUsage;
    /**
     * listAllPart, level and billPk have no initializer, so they start as false, 0 and null.
     */
    private boolean listAllPart;
    private BillPK billPk;
    private int level;
    private boolean showNotReviewOrder = false;
    private String woProject = "";
    /**
     * partNumbers, tDate and both lead-time bounds start null, meaning not given, so readers must
     * check for null before using them.
     */
    private String[] partNumbers = null;
     private Date tDate = null;
     private boolean listZeroNeedBefore= true;
     private boolean showZeroMustOrder = true;
    private boolean considerInSTO = false;
    private boolean includeToleranceQty = false;
	private BigDecimal leadTimeFrom = null;
	private BigDecimal leadTimeTo = null;
	private boolean byWoReqDate = true;
}
