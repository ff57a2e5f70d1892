/*
 * Approves a nonproductive picking that is still NOT APPROVED and opens it. The constructor
 * validates the picking and checks that the current employee has an approval record. Unless that
 * record allows it, the employee may not approve a picking they originated. Any failed check
 * throws before the VO is stored; execute then opens the picking and its pending items, adds their
 * open quantity to each part's on-demand total and saves through the PO.
 */
package bb.biz.war.executer;

import bb.access.dao.NonproductivePickingDao;
import bb.access.po.NonproductivePicking;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.checker.NonproductivePickingExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingApprovalVO;
import bb.common.NonproductivePickingItemVO;
import bb.common.NonproductivePickingVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class ApproveNonproductivePickingExecuter extends Executer {
	
	private NonproductivePickingDao dao = null;
	private NonproductivePickingVO vo = null;

	public ApproveNonproductivePickingExecuter(
			NonproductivePickingVO nonproductivePickingVO, BB2Account account)
			throws BizException {
		super(account);
		append(new NotNullChecker("Nonproductive_Picking",nonproductivePickingVO))
	    .append(new NotNullChecker("Picking_Number",nonproductivePickingVO.getPickingNumber()))
	    .append(new NonproductivePickingExistChecker("Nonproductive_Picking",nonproductivePickingVO.getPickingNumber()))
	    .append(new UserNameToTrueNameFilter(nonproductivePickingVO,"USER_NAME","setLastUser",getUserName()));
		dao=new NonproductivePickingDao(account);
		try {
			NonproductivePickingApprovalVO approveVO = dao.getNonproductivePickingApprovalByPk(getEmployeeID());
			
			// With no approval record, the error names the user name when the employee ID is null
			// or empty, and the employee ID otherwise.
			if(approveVO ==  null)
			{
				if(getEmployeeID() == null || "".equalsIgnoreCase(getEmployeeID()))
				{
					throw new BizException("NONPRODUCTIVE_PICKING",
							BIZReason.NONPRODUCTIVE_PICKING_APPROVAL_NOT_EXIST,getUserName());
				}
				else
				{
					throw new BizException("NONPRODUCTIVE_PICKING", 
							BIZReason.NONPRODUCTIVE_PICKING_APPROVAL_NOT_EXIST,getEmployeeID());
				}
			}
			else if(!approveVO.isCanReviewOwnNonproPicking() 
					&& approveVO.getUserName().equalsIgnoreCase(nonproductivePickingVO.getOrigin()))
			{
				// Self-approval is refused when the approver's user name matches the picking's
				// origin, ignoring case, and the record lacks the review-own flag.
				throw new BizException("NONPRODUCTIVE_PICKING",  BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			}
			NonproductivePicking po=dao.getNonproductivePickingPOByPk(nonproductivePickingVO.getPickingNumber());
			append(new NotNullChecker("Nonproductive_Picking",po));
			// Only a stored picking in NOT APPROVED status, in any letter case, can be approved.
			if(!"NOT APPROVED".equalsIgnoreCase(po.getStatus()))
			{
				throw new BizException("NONPRODUCTIVE_PICKING",BIZReason.NOT_OBJECT_TO_APPROVED);
			}
			
		} catch (DBAccessException e) {
			throw new BizException("NONPRODUCTIVE_PICKING", BIZReason.FIND_DB_ERROR);
		}
		vo=nonproductivePickingVO;
	}
	
	@Override
	public Object execute() throws BizException {
		if(vo==null)
		{
			return null;
		}
		vo.setStatus("OPEN");
		vo.setApprovedBy(getAccount().getTrueName());
		vo.setApprovedDate(new Date());
		
		vo.setLastChangeDate(new Date());
		vo.setLastUser(getAccount().getTrueName());
		try{
		Set<NonproductivePickingItemVO> items=vo.getPickingItems();
		for(NonproductivePickingItemVO item:items)
		{
			// Only items awaiting approval with a real part number are opened; NA lines and items
			// in other statuses get no demand added.
			if(!item.getPartNumber().trim().equalsIgnoreCase("NA") && item.getStatus().trim().equalsIgnoreCase("NOT APPROVED"))
			{
				item.setStatus("OPEN");
				PartPK pk=new PartPK(item.getPartNumber(),item.getPartType());
				BigDecimal onOrder=item.getQuantity().subtract(item.getIssuedQuantity());
				// Demand is the quantity still to issue and is never negative: 10 ordered with 4
				// issued adds 6, while 12 issued adds 0.
				onOrder=onOrder.compareTo(BigDecimal.ZERO)<=0?BigDecimal.ZERO:onOrder;
				CommonUtil.addOnDemandQtyOfPart(pk,item.getPartFrom(),onOrder,getSystem());
			}
		}
		NonproductivePicking po=dao.getNonproductivePickingPOByPk(vo.getPickingNumber());
		// The stored PO is reloaded and overwritten from the VO, and the picking is read again so
		// the caller gets the saved state.
		PVFactory.getInstance().copyVOToPO(vo,po);
		dao.updateNonproductivePickingPO(po);
		return dao.getNonproductivePickingByPk(vo.getPickingNumber());
		}catch(DBAccessException e)
		{
			throw new BizException("NONPRODUCTIVE_PICKING", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
