package bb.biz.wo.executer;

import bb.access.dao.PartDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * Executor to find Workorderitem's cost except subworkorderItem's cost.
 * */

public class FindTopMainWorkOrderIssueCostExecuter extends Executer {
	private WorkOrderDao dao = null;
	private PartDao partDao = null;
	private WorkOrderWorkInstructionDao wowiDao = null;
	Set<WorkOrderItemListResult> topMainWO = null;

	private boolean isProjectLike = true;

	
	public FindTopMainWorkOrderIssueCostExecuter(Date fromDate, Date toDate,
			String projectName, String workOrderNumber, String partNumber,
			String partType, boolean isShowCost, boolean isShowMainWO,
			String status, String dateType, BB2Account account)
			throws BizException {
		// Defaults to matching the project as a pattern.
		this(fromDate, toDate, projectName, true, workOrderNumber, partNumber, partType,
				isShowCost, isShowMainWO, status, dateType, account);
	}
	
	public FindTopMainWorkOrderIssueCostExecuter(Date fromDate, Date toDate,
			String projectName, boolean isProjectLike, String workOrderNumber, String partNumber,
			String partType, boolean isShowCost, boolean isShowMainWO,
			String status, String dateType, BB2Account account)
			throws BizException {
		super(account);
		
		this.isProjectLike = isProjectLike;

		dao = new WorkOrderDao(getAccount());
		wowiDao = new WorkOrderWorkInstructionDao(getAccount());
		partDao = new PartDao(getAccount());

		try {
			BigDecimal totalIssuedCost=BigDecimal.ZERO;
			BigDecimal totalNonIssuedCost=BigDecimal.ZERO;
			// A comma-separated list of work order numbers becomes an array filter.
			String[] workOrderNumbers = BB2Util.splitStrings(workOrderNumber,
					",");
			
			// Work orders are selected by the given date type first; the dates are cleared only
			// afterwards, for the issue-part query.
			topMainWO = dao.findAllTopMainWorkOrder(dateType, fromDate, toDate,
					projectName,this.isProjectLike, workOrderNumbers, partNumber, partType,
					isShowMainWO, status);
			
			
			// The date range only limits the issued parts for the issue date type
			if(!dateType.trim().equalsIgnoreCase("ISSUEDATE")){
				fromDate=null;
				toDate=null;
			}

			for (WorkOrderItemListResult result : topMainWO) {
				// Cost calculation is only done when isShowCost is set
				if (isShowCost) {
					
					// Query the costs of a part and the work in process quantity.
					BigDecimal wowiPartAvgCost = BigDecimal.ZERO;
					// Totals are reset for each work order so sums do not carry across rows.
					totalIssuedCost=BigDecimal.ZERO;
					totalNonIssuedCost=BigDecimal.ZERO;
					// partAvgCost is set from each issue part's inventory in the loop below.
					BigDecimal partAvgCost = BigDecimal.ZERO;
					wowiPartAvgCost = CommonUtil.getAvgCost(result.getPartPk(),result.getPartFrom(), 
							getSystem());   
					BigDecimal inWip = CommonUtil.getWipQty(result.getPartPk(),result.getPartFrom(), 
							getSystem());					
					Collection subWOIssueParts = dao.findWorkOrderIssuePartsByDate(result.getWoItemPk(),fromDate,toDate);

					// If we get the cost attribute not to be 0 or null, then use that value, otherwise we use the part cost
					if (subWOIssueParts != null && subWOIssueParts.size() > 0) {
						for (Object issuePart : subWOIssueParts) {
							Object[] issuePartArray = (Object[]) issuePart;
							BigDecimal issueQuantity = (BigDecimal) issuePartArray[0];
							BigDecimal cost = (BigDecimal) issuePartArray[1];
							String isHasSubWorkOrder = (String) issuePartArray[2];
							BigDecimal totalQuantity=(BigDecimal)issuePartArray[5];
							String partNumber2 = (String)issuePartArray[6];
							String partType2 = (String)issuePartArray[7];
							BigDecimal[] qty=partDao.getPartQtys(new PartPK(partNumber2, partType2), 
									new String[] {"averageCost", "workInProcessQty"});
							
							// A cost of zero or below falls back to this part's average cost, or
							// zero when the part has no inventory.
							if (cost.compareTo(BigDecimal.ZERO) <= 0) {
								cost = qty!=null&&qty.length>0?qty[0]:BigDecimal.ZERO;
							}
							
							if(qty!=null&&qty.length>0){
								// The updated average cost, either the part's stored average or
								// the row cost, is applied to the remaining quantity on this row.
								partAvgCost=qty[0];
							}else {
								partAvgCost=cost;
							}
							

							// Only parts without a sub work order are counted
							if(!BB2Util.isNotEmptyString(isHasSubWorkOrder)){
								totalIssuedCost=totalIssuedCost.add(
										cost.multiply(issueQuantity));
								// Non-issued cost is average cost times remaining quantity; for
								// example 4 times (10 minus 6) gives 16.
								totalNonIssuedCost=totalNonIssuedCost.add(
									partAvgCost.multiply(totalQuantity.subtract(issueQuantity)));
							}
							
						}
					}
					result.setInWIPQty(inWip);
					// These per-unit fields are always zero on this path; only the totals, WIP
					// quantity and work-order part cost hold values.
					result.setPartAvgCost(BigDecimal.ZERO);
					result.setCostPerUnit(BigDecimal.ZERO);
					result.setAsm(BigDecimal.ZERO);
					result.setNonIssueQty(BigDecimal.ZERO);
					
					result.setTotalNonIssueCost(totalNonIssuedCost);
					result.setTotalIssuedCost(totalIssuedCost);
					result.setWowiPartAvgCost(wowiPartAvgCost);

				} else {
					WorkOrderWorkInstructionSequenceVO wowiSeqVO = wowiDao
							.getWowiCurrentInstrucationSeqByWoItemPk(result
									.getWoItemPk());
					if (wowiSeqVO != null && wowiSeqVO.getPk() != null) {
						String workInstructionSequence = wowiSeqVO.getPk()
								.getWorkInstructionSequence();
						String wowiCurrentInstrucationSeqWC = wowiSeqVO
								.getWorkCenterId();
						String wowiCurrentInstrucationSeqWCDesc = wowiSeqVO
								.getDescription();
						result
								.setWowiCurrentInstrucationSeq(workInstructionSequence);
						result
								.setWowiCurrentInstrucationSeqWC(wowiCurrentInstrucationSeqWC);
						result
								.setWowiCurrentInstrucationSeqWCDesc(wowiCurrentInstrucationSeqWCDesc);
						result.setSetId(wowiSeqVO.getSetId());
					} else {
						// A single space fills in for a missing current instruction sequence.
						result.setWowiCurrentInstrucationSeq(" ");
						result.setWowiCurrentInstrucationSeqWC(" ");
						result.setWowiCurrentInstrucationSeqWCDesc(" ");
						result.setSetId(" ");
					}
				}
			}

		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_ORDER");
		}
	}

	/**
	 * Executor the query
	 * 
	 * @return the top main work order items
	 */
	@Override
	public Object execute() throws BizException {
		// Null only if the constructor threw; otherwise the set filled in the constructor.
		return topMainWO;
	}
}
