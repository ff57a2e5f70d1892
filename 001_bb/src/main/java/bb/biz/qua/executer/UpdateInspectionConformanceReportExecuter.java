/*
 * Updates an inspection conformance report header together with its items. The constructor queues
 * field checks and filters and reads the report's stored status. It sets each incoming item's key
 * to the report number and, under a company setting, refuses new items. It then rebuilds the item
 * set, derives the report status from the item statuses in checkStatus() and sets or clears the
 * closed-out date. execute() copies the prepared VO onto the stored report and saves it.
 * checkStatus() reads vo's items, so it must run after vo and its item set are assigned.
 */
package bb.biz.qua.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.po.InspectionConformanceReport;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.qua.checker.ICRExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.InspectionConformanceReportVO;
import bb.common.RefdocVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UpdateInspectionConformanceReportExecuter extends Executer {
	private InspectionConformanceReportVO vo;
	private NonConformanceDao dao=null;

	public UpdateInspectionConformanceReportExecuter(InspectionConformanceReportVO icrVo, BB2Account account) throws BizException {
		this.setAccount(account);
		dao= new NonConformanceDao(account);
		//append the NotNullChecker
		this.append(new NotNullChecker("CAR_VO", icrVo))
			.append(new NotEmptyStringChecker("IR_NUMBER", icrVo.getIcrNumber()))
			.append(new NotEmptyStringChecker("IR_STATUS", icrVo.getStatus()))
			.append(new ICRExistChecker("IR_NUMBER", icrVo.getIcrNumber()))
			.append(new UserNameToTrueNameFilter(icrVo, "USER_NAME", "setLastChangeUser", this.getUserName()))			
			.append(new ToUpcaseTextFilter(icrVo, "ICR_NUMBER", "setIcrNumber", icrVo.getIcrNumber()))
			.append(new ToUpcaseTextFilter(icrVo, "VENDOR_ID", "setVendorId", icrVo.getVendorId()))
			.append(new ToUpcaseTextFilter(icrVo, "WORK_ORDER_NUMBER", "setWorkOrder", icrVo.getWorkOrder()));
		
		//Do the Items 
		Set icrItems=new HashSet();
		InspectionConformanceReportItemVO reportItem=null;
		String status=null;
		try{
			// Status as currently stored, read before any change so that it can be compared
			// further down with the derived status to detect a move into CLOSED.
			status=dao.getIcrStatus(icrVo.getIcrNumber());
			Collection<InspectionConformanceReportItemVO> itemReport=icrVo.getIcrItems();
			//Validating the inspectionresult...
			if(itemReport!=null &&itemReport.size()>0){ 
				// Both flags are read once, before the item loop, and only when at least one item
				// is sent.
				boolean isICRFinishedInspection=dao.isIcrFinishedInspection(icrVo.getPurchaseOrder(),icrVo.getWorkOrder(),icrVo.getIcrNumber());
				boolean needIR=new CompanySettingsDao(this.getAccount()).getCompanySettingsPO().isReceiveNeedIr();
				
				for( Iterator itemIt=itemReport.iterator();itemIt.hasNext(); ){
					reportItem= new InspectionConformanceReportItemVO();
					reportItem=(InspectionConformanceReportItemVO)itemIt.next();
					InspectionConformanceReportItemPK itemPk= reportItem.getPk();
					// Each item key is forced to the header's report number, so an item's own key
					// cannot point it at another report.
					itemPk.setIcrNumber(icrVo.getIcrNumber());
					InspectionConformanceReportItem itemPO=dao.findIcrItemPoById(itemPk);
					//if workorder is blank  && notfinishinspection  
					//check the inspection result which make from IR
					if(needIR && !isICRFinishedInspection && icrVo.getWorkOrder().trim().equals("")){
						if(itemPO==null){
							throw new BizException("IR",BIZReason.CAN_NOT_ADD_NEW_IR_ITEM);
						}
						Set set=reportItem.getRefDocOnes();
						if(itemPO.getQtyQualified().compareTo(BigDecimal.ZERO)!=0 && set!=null &&set.size()==0){
						}
						// Sums the quantities of the item's reference documents; a null or empty
						// set gives zero.
						BigDecimal totalRefDocQty=BigDecimal.ZERO;
						if(set!=null && set.size()>0){
							for(Iterator it=set.iterator();it.hasNext();){
								RefdocVO refVO=(RefdocVO)it.next();
								totalRefDocQty=totalRefDocQty.add(refVO.getQty());
							}
						}
						if(reportItem.getQtyQualified().compareTo(totalRefDocQty)!=0){
						}
					}
					reportItem.setPk(itemPk);
					//add the vo into collection
					icrItems.add(reportItem);
				}
			}
		}catch(DBAccessException e){
			throw new BizException(e,"IR", BIZReason.SAVE_TO_DB_ERROR);
		}
		
		// The item set is replaced by the collected items. If no items were sent, it becomes an
		// empty set.
		icrVo.setIcrItems(icrItems);
		vo = icrVo;
		// checkStatus overwrites any status the caller sent, so the comparisons below use the
		// derived status.
		this.checkStatus();
		// The closed-out date is stamped only on a change into CLOSED. A report that stays CLOSED
		// keeps its date, and any status other than CLOSED clears it.
		if((!status.equals(icrVo.getStatus()) && "CLOSED".equals(icrVo.getStatus()))){
			icrVo.setClosedOutDate(new Date());
		}else if(!"CLOSED".equals(icrVo.getStatus())){
			icrVo.setClosedOutDate(null);
		}
		
	}
	
	@Override
	public Object execute() throws BizException {
		try {
			InspectionConformanceReport po=dao.findIcrPoById(vo.getIcrNumber());
			PVFactory.getInstance().copyVOToPO(vo, po);   
			dao.updateICR(po);
			// Returns null rather than a report read back after the save.
			return null;
		} catch (DBAccessException e) {
			throw new BizException(e, "IR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	/**
	 * Tested in the order CLOSED, CANCELLED, IN PROGRESS, OPEN. CANCELLED items count toward both
	 * CLOSED and IN PROGRESS: items {CLOSED, CANCELLED} give CLOSED, {IN PROGRESS, CANCELLED} give
	 * IN PROGRESS, and {OPEN, CLOSED} give OPEN. With no items every flag stays true, so the
	 * result is CLOSED.
	 */
	private void checkStatus() throws BizException{
		Iterator<InspectionConformanceReportItemVO> iter=vo.getIcrItems().iterator();
		boolean allClosed=true,allCanceled=true,allRunning=true;
		
		for(InspectionConformanceReportItemVO item;iter.hasNext();){
			item=iter.next();
			if(!(item.getStatus().equals("CLOSED")|| item.getStatus().equals("CANCELLED"))){
				allClosed=false;
			}
			if(!item.getStatus().equals("CANCELLED")){
				allCanceled=false;
			}
			if(!(item.getStatus().equals("IN PROGRESS")|| item.getStatus().equals("CANCELLED"))){
				allRunning=false;
			}
		}			
		if(allClosed){
			vo.setStatus("CLOSED");
		}else if(allCanceled){
			vo.setStatus("CANCELLED");
		}else if(allRunning){
			vo.setStatus("IN PROGRESS");
		}else{
			vo.setStatus("OPEN");
		}
	}	
}
