/*
 * Issues recoil material to a work order item by building a single-line IssueItemAgent and passing
 * it to BatchIssuePartsToWorkOrderItemExecuter. executeShip is the gate: it reads the company
 * settings and the part, and when controlFlushType is set it goes on only for recoil parts whose
 * useBackflush flag matches the backflush argument. The private getItemAgents finds the
 * department's backflush location and creates a PartOnhand row there when none exists. It then
 * fills in cost, quantity, item number and part keys. executeShipWithBackflushforWOI feeds it the
 * outstanding quantity of each backflush issue of an item, and checkFlushMaterial answers the same
 * recoil and backflush questions without issuing anything.
 */
package bb.biz.wo.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.DepartmentLocationForBackflush;
import bb.access.po.Part;
import bb.access.po.PartOnhand;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.Executer;
import bb.biz.war.executer.BatchIssuePartsToWorkOrderItemExecuter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IssueItemAgent;
import bb.common.IssueItemDetailAgent;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemSetupItemAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BackflushExecuter extends Executer{

	/**
	 * Shorthand for the preflush path: backflush false with controlFlushType true means only parts
	 * marked recoil but not useBackflush are issued.
	 */
	protected void executeShip(BB2Part part, WorkOrderItemPK itemPk,BigDecimal qty,BigDecimal cost,String department) throws BizException{
		executeShip(part, itemPk, qty, cost, false, department,true);
	}
	
	/**
	 * Nothing happens unless the company has recoil enabled and the part exists. With
	 * controlFlushType false the part's own recoil and useBackflush flags are not consulted at
	 * all. A null agent from getItemAgents, which means the department has backflush turned off,
	 * also ends the call without issuing.
	 */
	protected void executeShip(BB2Part part, WorkOrderItemPK itemPk,
			BigDecimal qty,BigDecimal cost,boolean backflush,String department,boolean controlFlushType) throws BizException{
		try {
			Company company = new CompanySettingsDao(getAccount())
					.getCompanySettingsPO();	
			if (company.isRecoil()){
				Part pwo = new PartDao(getAccount()).getPartPoByPk(part.getPartPk());
				if (pwo != null){
					IssueItemAgent issueItemAgent = null;
          if(controlFlushType){
            if(backflush) {
              // Backflush mode needs both part flags set: recoil true and useBackflush true.
              if (!pwo.isRecoil() || !pwo.isUseBackflush()) {
                return;
              }
              issueItemAgent = getItemAgents(part, pwo, itemPk, qty, cost, company, department);
            } else {
              // Non-backflush mode inverts the useBackflush test: recoil true but useBackflush
              // false.
              if (!pwo.isRecoil() || pwo.isUseBackflush()) {
                return;
              }
              issueItemAgent = getItemAgents(part, pwo, itemPk, qty, cost, company, department);
            }
          } else {
            issueItemAgent = getItemAgents(part, pwo, itemPk, qty, cost, company, department);
          }
				  if (issueItemAgent != null){            
				    // The batch executer takes a list, so the single agent is wrapped in a
				    // one-element list.
				    ArrayList<IssueItemAgent> list = new ArrayList<IssueItemAgent>();
				    list.add(issueItemAgent);
				    new BatchIssuePartsToWorkOrderItemExecuter(list, getAccount()).execute();
				  }
				}			
			}
		}catch (DBAccessException ex) {
			throw new BizException(ex);
		}	
	}

	/**
	 * Adapter for setup items: the part comes from the agent's part key and origin, the quantity
	 * comes from the agent, and the cost is zero, which only matters when the quantity is
	 * negative.
	 */
	protected IssueItemAgent getItemAgents(Part pwo, WorkOrderItemSetupItemAgent itemAgent,WorkOrderItemPK itemPk,Company company,String department) throws BizException{
		return getItemAgents(new BB2Part(itemAgent.getPartPk(), itemAgent.getPartFrom()), pwo, itemPk, itemAgent.getQty(), BigDecimal.ZERO, company, department);
	}
	
	/**
	 * Builds the issue agent for one part. Returns null when the department's address record
	 * exists and has useBackflush off; a missing address record does not block the issue.
	 */
	private IssueItemAgent getItemAgents(BB2Part part, Part pwo,WorkOrderItemPK itemPk,BigDecimal qty,BigDecimal cost,Company company,String department) throws BizException{
  	try{
  	  CustomerVendorAddress cva = new AddressDao(getAccount()).getCustomerVendorPOById(department);
  	  if(cva != null && !cva.isUseBackflush()){
        return null;
      }
  		IssueItemDetailAgent detail = new IssueItemDetailAgent();	
  		// Cost defaults to the part's inventory average cost, but a negative quantity uses the
  		// caller's cost instead, e.g. qty -2 with cost 5.00 issues at 5.00 whatever the average
  		// is.
  		BigDecimal averageCost = pwo.getPartInventory().getAverageCost();
  		if(qty.compareTo(BigDecimal.ZERO)<0)
      {
  			averageCost = cost;
      }
  		String locate = "";	
  		WareHouseInventoryDao wareDao = new WareHouseInventoryDao(getAccount());
  		// A null or empty department leaves locate as the empty string. A named department must
  		// have a backflush location configured, or the call fails with
  		// BACKFLUSH_LOCATION_FOR_DEPARTMENT_NOT_EXIST.
  		if(department != null && !"".equals(department)){
  		  DepartmentLocationForBackflush dl = wareDao.getDepartmentLocationForBackflushPOByPk(department);
  		  if (dl == null){
  		    throw new BizException( "BACKFLUSH_MATERIAL"
  	          , BIZReason.BACKFLUSH_LOCATION_FOR_DEPARTMENT_NOT_EXIST , department);
  		  }else{
  		    locate = dl.getLocation();
  		  }
  		}
  		
  		PartOnhandPK pk = new PartOnhandPK(part.getPartNumber(),part.getPartType(),locate);
  		//检查零件在该货位仓库是否存在
  		PartOnhand po = wareDao.findPartOnhandPoByPk(pk);
  		// The on-hand row for this part and location is created on demand and seeded with the
  		// part's average cost, so the issue that follows has a row to post against.
  		if (po == null){
  		  PartOnhand newPartOnhand = new PartOnhand();
        newPartOnhand.setPk(pk);
        newPartOnhand.setAverageCost(pwo.getPartInventory().getAverageCost());
        String warehouse = "";
        // With branch warehouses on, the warehouse is the text before the first split character of
        // the location, e.g. location "W1-A03" with split "-" gives "W1". A location without the
        // separator, or one that starts with it, keeps the empty warehouse.
        if(this.isUseBranchWarehouse()){
          String splitChar = this.getWarehouseLocationSplitChar();
          if(locate.indexOf(splitChar) > 0){
            warehouse = locate.substring(0,locate.indexOf(splitChar));
          }
        }
        newPartOnhand.setWarehouse(warehouse);
  		  wareDao.addPartOnhand(newPartOnhand);
  		}
  		
  		detail.setCost(averageCost);
  		detail.setIssuedQty(qty);
  		detail.setLocate(locate);
  		HashSet<IssueItemDetailAgent> set = new HashSet<IssueItemDetailAgent>();
  		set.add(detail);
  		IssueItemAgent agent = new IssueItemAgent();
  		agent.setIssueItemDetails(set);
  		// 如果是领料时，基准方式要设为true
  		agent.setIsGroup(true);
  		
  		WorkOrderItemPartDetailResult detailResult = new WorkOrderDao(getAccount()).getPartDetailResult(itemPk);
  		Set<WorkOrderItemPartDetailItemResult> items = detailResult.getItems();
  		// The item number comes from the work order part detail whose part key matches. If several
  		// match, the last one wins; if none match, the item number stays unset.
  		for(WorkOrderItemPartDetailItemResult itemResult : items){
  			if(itemResult.getPartPk().equals(part.getPartPk())){
  				agent.setItemNumber(itemResult.getItemIssuePk().getItemNumber());
  			}
  		}
  		
  		agent.setLot("");
  		agent.setPartFrom(part.getPartFrom());
  		agent.setPartPk(part.getPartPk());
  		agent.setSerial("");
  		agent.setWorkOrderItemPk(itemPk);
  		// 计算工单零件需求折算量
      agent.refresh(company.getDecimalLength());  		
  		return agent;
  	} catch (DBAccessException e) { 
  		throw new BizException(e);
  	}
	}
	
	/**
	 * The flags are tested in order and the first true one decides: checkFlushMaterial asks only
	 * for recoil, checBackflush for recoil with useBackflush, and checkPreflush for recoil without
	 * it. Returns false when company recoil is off, the part is missing, or no flag is set.
	 */
	protected boolean checkFlushMaterial(PartPK pk,boolean checkFlushMaterial,
			boolean checBackflush,boolean checkPreflush) throws BizException{
	    try {
	        Company company = new CompanySettingsDao(getAccount())
	                .getCompanySettingsPO();
	        if (!company.isRecoil()) {
	            return false;
	        }
	        Part part = new PartDao(getAccount()).getPartPoByPk(pk);
	        if (part == null) {
	            return false;
	        }
	        if (checkFlushMaterial) {
	            return part.isRecoil();
	        } else if (checBackflush) {
	            return part.isRecoil()&&part.isUseBackflush();
	        } else if (checkPreflush) {
	            return part.isRecoil()&&!part.isUseBackflush();
	        }
	        return false;
	    } catch (DBAccessException ex) {
	        throw new BizException(ex);
	    }	
	}
	
	/**
	 * For each backflush issue record of the item, issues the quantity not yet issued, quantity
	 * minus issueQuantity. For example, 10 required and 4 issued sends 6, while 10 required and 12
	 * issued sends -2 at the record's cost. Zero remainders are skipped, and controlFlushType
	 * false means the part flags are not checked again.
	 */
	protected void executeShipWithBackflushforWOI(WorkOrderItemPK itemPk,String department) throws BizException{
		try {
			Company company = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
			if (company.isRecoil()){
				List<WorkOrderItemIssue> list = new WorkOrderDao(getAccount()).findWorkOrderItemIssuesPOofBackflush(itemPk);
				if (list != null && !list.isEmpty()){
					Iterator<WorkOrderItemIssue> issueIt = list.iterator();
					while(issueIt.hasNext()){
						WorkOrderItemIssue issue = issueIt.next();
						BB2Part part = new BB2Part(issue.getPartNumber(),issue.getPartType(),issue.getPartFrom());
						BigDecimal quantity = issue.getQuantity().subtract(issue.getIssueQuantity());
						if(quantity.compareTo(BigDecimal.ZERO)!=0){
							executeShip(part, itemPk, quantity, issue.getCost(), true,department,false);
						}
					}
				}							
			}
		}catch (DBAccessException ex) {
			throw new BizException(ex);
		}	
	}
	
	/**
	 * Reads the company settings afresh; missing settings mean no branch warehouse.
	 */
	private boolean isUseBranchWarehouse() throws BizException {
	  try {
	    Company company = new CompanySettingsDao(getAccount())
	        .getCompanySettingsPO();
	    if (company == null) {
	      return false;
	    }
	    return company.isUseBranchWarehouse();
	  } catch (DBAccessException e) {
	    throw new BizException(e);
	  }
	}
	
	/**
	 * Missing company settings yield an empty split character.
	 */
	private String getWarehouseLocationSplitChar() throws BizException {
	  try {
	    Company company = new CompanySettingsDao(getAccount())
	        .getCompanySettingsPO();
	    if (company == null) {
	      return "";
	    }
	    return company.getWarehouseLocationSplitChar();
	  } catch (DBAccessException e) {
	    throw new BizException(e);
	  }
	}
}
