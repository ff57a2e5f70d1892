/*
 * Builds a new work order by copying an existing one for a chosen vendor. The constructor appends
 * checks and filters on the agent and vendor ID, plus a NewWorkOrderNumberFilter on the new order.
 * It loads the source order and takes its bill-to, ship-to and debit account, setting the current
 * user as originator, contact and last changer. Each source item is reset to NOT APPROVED and NOT
 * SETUP, given the agent's dates, and moved under the new order number. execute() inserts the
 * built order and returns its number.
 */
package bb.biz.wo.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.wo.checker.NewWorkOrderNumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WO2WOAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyWorkOrderExcuter extends Executer {
	
	private static Logger logger = Logger.getLogger(CopyWorkOrderExcuter.class);

	private WorkOrderDao dao = null;
	
	/**
	 * Starts as an empty VO so the number filter has an object to act on. setVendorInfo's return
	 * value later replaces it.
	 */
	private WorkOrderVO wo = new WorkOrderVO();
	
	public CopyWorkOrderExcuter(WO2WOAgent agent, BB2Account account) throws BizException {
		super(account);
		
		Date today = new Date(System.currentTimeMillis());
		
		dao = new WorkOrderDao(this.getAccount());
		this.append(new NotNullChecker("AGENT", agent))
		    .append(new NotNullChecker("WORK_ORDER_NUMBER", agent.getWoNumber()))
		    .append(new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
		    .append(new AddressIdExistChecker("VENDOR_ID", agent.getVendorId()))
		    .append(new AddressIdDeletedChecker("VENDOR_ID", agent.getVendorId()))
		    .append(new VendorLockedChecker("VENDOR_ID", agent.getVendorId()))
		    .append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getVendorId()))
		    .append(new ToUpcaseTextFilter(agent, "VENDOR_ID", "setVendorId", agent.getVendorId()))
		    ;
		this.append(new NewWorkOrderNumberFilter(wo, "WORK_ORDER_NUMBER"
				, "setWorkOrderNumber", wo.getWorkOrderNumber()));
		
		try {
			WorkOrderVO orderVO = dao.getWorkOrderByWo(agent.getWoNumber());
			
			// A missing source order is reported as WORK_ORDER_NOT_EXIST with the number asked
			// for.
			if(orderVO==null) {
				throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_EXIST,agent.getWoNumber());
			}
			wo = dao.setVendorInfo(wo,agent.getVendorId());
			wo.setBillToId(orderVO.getBillToId());
			wo.setShipToId(orderVO.getShipToId());
			wo.setDebitAccount(orderVO.getDebitAccount());
			
			String legalName = this.getLegalName();
			wo.setLastChangeUser(legalName);
			wo.setOriginator(legalName);
			wo.setContact(legalName);
			wo.setAdate(today);
			
			AccountingSettingsVO accoVo = new CompanySettingsDao(this.getAccount()).getAccountingSettings();
			Date d = BB2Util.getDateWithMinTime(new Date());
	         // Today's date at its earliest time is compared with the start WIP date. For example,
	         // a start date of today's midnight is not after d, so WIP is turned on. With no
	         // settings or no start date, useWip stays at its default.
	         if(accoVo!=null&&accoVo.getStartWipDate()!=null&&(!d.before(accoVo.getStartWipDate())))
	     	      wo.setUseWip(true);
	         
		    Set woItems = new HashSet();
		    Iterator it = orderVO.getWorkOrderItem().iterator();

			while(it.hasNext()) {
				WorkOrderItemVO woItem = (WorkOrderItemVO) it.next();
				
				woItem.setStatus("NOT APPROVED");
				woItem.setMfgStatus("NOT SETUP");
				woItem.setDateRequired(agent.getDateRequired());
				woItem.setStartDate(agent.getStartDate());
					
				woItem.setQuantityAsm(BigDecimal.ZERO);
				woItem.setDelayDays(0);
				woItem.setMasterWorkOrder(false);
				// The source item objects themselves are reused, with each key moved to the new
				// order's number.
				woItem.getPk().setWorkOrderNumber(wo.getWorkOrderNumber());
				
				// One empty set is shared by both reference fields, so the copy carries no
				// reference documents.
				Set refdoc = new HashSet();
				woItem.setRefDocOnes(refdoc);
				woItem.setRefDocTwoes(refdoc);
				
				// A default work instruction set for the part sets both the flag and the set id.
				// When there is none and the copied flag is empty, the set id is cleared. When
				// there is none and the copied flag is not empty, the copied values stay.
				String wiSetid = new WorkInstructionDao(account).getDefaultWISetId(new BB2Part(woItem.getPartNumber(),woItem.getPartType(),woItem.getPartFrom()));
				if(BB2Util.isNotEmptyString(wiSetid)) {
					 woItem.setWiFlag(wiSetid);
					 woItem.setSetId(wiSetid);
				 }
				if(BB2Util.isEmptyString(woItem.getWiFlag())) {
					woItem.setSetId("");
				 }
				woItems.add(woItem);
			}
			wo.setWorkOrderItem(woItems);
			
		}
		catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	@Override
	public Object execute() throws BizException {	
		try {
			// wo stays non-null after construction unless setVendorInfo returned null.
			if(wo==null)
				return null;
			
			dao.addWorkOrder(wo);
			return wo.getWorkOrderNumber();
		} catch (Exception e) {
			throw new BizException(e);
		}
	}

}
