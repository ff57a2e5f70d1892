/*
 * Builds a not-yet-approved work order from an existing sales order and saves it together with
 * reference-document links back to that sales order. The constructor queues checks on the agent
 * and vendor, loads the sales order and settings, rejects closed or unreviewed orders and fills
 * the work order header. It then copies each open sales item into a work order item, collecting
 * one RefdocVO per item in refdocSet. execute inserts the work order first and then each collected
 * reference document. Each item's work instruction flag comes from setWIByBB2Part, which reads it
 * from the part or tool record.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.PartDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.wo.checker.NewWorkOrderNumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.RefdocVO;
import bb.common.SO2WOAgent;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ToolVO;
import bb.common.WorkInstructionVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AddWorkOrderFromSalesOrderExecuter extends Executer {
    
    private WorkOrderDao dao = null;
    private SalesOrderDao soDao = null;
    private RefDocDao refDao = null;
    private WorkOrderVO vo = null;
    private SalesOrderVO so = null;
    
    /**
     * Holds one reference document per copied item. The constructor fills it, and execute writes
     * it after the work order insert.
     */
    private HashSet refdocSet = new HashSet();

    public AddWorkOrderFromSalesOrderExecuter(SO2WOAgent agent, BB2Account account) throws BizException {
        super(account);
        dao = new WorkOrderDao(getAccount());
        soDao = new SalesOrderDao(getAccount());
        refDao = new RefDocDao(getAccount());
        
        // Single timestamp used only as the work order's date. Item start dates and
        // reference-document dates each take their own new Date.
        Date today = new Date(System.currentTimeMillis());
        // Only the vendor id goes through the upcase filter. The sales order number is used as
        // given for the lookup below.
        append(new NotNullChecker("AGNET", agent)).
            append(new NotNullChecker("SALES_ORDER_NUMBER", agent.getSoNumber())).
            append(new SalesOrderExistChecker("SALES_ORDER", agent.getSoNumber())).
            append(new NotNullChecker("VENDOR_ID", agent.getVendorId())).
            append(new ToUpcaseTextFilter(agent, "VENDOR_ID", "setVendorId", agent.getVendorId())).
            append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getVendorId())).
            append(new VendorLockedChecker("VENDOR_ID", agent.getVendorId())).
            append(new AddressIdDeletedChecker("VENDOR_ID", agent.getVendorId()));
        
        try {
            so = soDao.getSalesOrderById(agent.getSoNumber());
            // The lookup result is checked here because the header and items below read from it.
            if(so == null) {
                throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, agent.getSoNumber());
            }
            // The status is trimmed and compared case-insensitively, so " closed " is rejected
            // too. A null status passes.
            if(so.getStatus() != null && (so.getStatus().trim().equalsIgnoreCase("CLOSED") || so.getStatus().trim().equalsIgnoreCase("NOT REVIEWED"))) {
                throw new BizException("SALES_ORDER", BIZReason.CAN_NOT_COPY_WORK_ORDER_FROM_CLOSED_SALES_ORDER_OR_NOT_REVIEW_SALES_ORDER, so.getStatus());
            }            
            
            AccountingSettingsVO accSetVo = new CompanySettingsDao(getAccount()).getAccountingSettings();
            CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
            // Accounting settings are required because the work order's debit account comes from
            // them.
            if(accSetVo == null) {
                throw new BizException("ACCOUNTING_SETTINGS", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
            }
            CompanyVO company = companyDao.getCompanySettings();
            CompanyUnitVO companyUnitVo = new CompanyUnitDao(getAccount()).getCompanyUnitByPk(getCompanyUnitId());
            // The company unit is the current account's unit. A missing unit is reported with the
            // company-settings reason.
            if(companyUnitVo == null) {
                throw new BizException("COMPANY_UNIT", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }
            // Unit id "0" uses the company-wide bill-to and ship-to ids, and any other unit uses
            // its own. Blank ids queue no deletion check. The same rule picks the header ids
            // below.
            if(companyUnitVo.getId()!=null && companyUnitVo.getId().equals("0")){
                if(company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
                }
                if(company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
                }
            }else{
                if(companyUnitVo.getBillto() != null && !companyUnitVo.getBillto().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("BILL_TO_ID", companyUnitVo.getBillto()));
                }
                if(companyUnitVo.getShipto() != null && !companyUnitVo.getShipto().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("SHIP_TO_ID", companyUnitVo.getShipto()));
                }
            }
            
            String legalName = getLegalName(); 
            vo = new WorkOrderVO();
            vo.setAdate(today);
            vo.setLastChangeUser(legalName);     // legal name
            vo.setOriginator(legalName);         // legal name
            vo.setContact(legalName);            // legal name
            // A new work order starts at change order 00 with status NOT APPROVED.
            vo.setChangeOrder("00");
            vo.setCompanyUnitId(getCompanyUnitId());
            vo.setDebitAccount(accSetVo.getWoDebitAccount());
            if(companyUnitVo.getId()!=null && companyUnitVo.getId().equals("0")){
                vo.setBillToId(company.getBillToId());
                vo.setShipToId(company.getShipToId());
            }else{
                vo.setBillToId(companyUnitVo.getBillto());
                vo.setShipToId(companyUnitVo.getShipto());
            }
            vo.setWorkOrderComments(so.getSalesOrderComments());
            vo.setWorkOrderPrivateNotes(so.getSalesOrderPrivateNotes());
            vo.setRelatedDoc(so.getSalesOrderNumber());
            vo.setProject(so.getProjectName());
            vo.setStatus("NOT APPROVED");
            // setVendorInfo returns the VO to keep, so its result replaces vo.
            vo = dao.setVendorInfo(vo, agent.getVendorId());
            
            // The item keys built below read vo's work order number during this constructor.
            append(new NewWorkOrderNumberFilter(vo, "WORK_ORDER_NUMBER", "setWorkOrderNumber", vo.getWorkOrderNumber()));
            
            Set woItems = new HashSet();
            Iterator it = so.getSalesOrderItems().iterator();
            while(it.hasNext()) {
                SalesOrderItemVO soItem = (SalesOrderItemVO)it.next();
                // Only items that have a key and a trimmed status of exactly OPEN (case-sensitive)
                // are copied. Any other item produces no work order item and no reference
                // document.
                if(soItem.getPk() != null && soItem.getStatus() != null && soItem.getStatus().trim().equals("OPEN")) {         
                    SalesOrderItemPK soItemPk = soItem.getPk();
                    WorkOrderItemVO item = new WorkOrderItemVO();
                    item.setDateRequired(soItem.getDeliveryDate());
                    item.setDescription(soItem.getSalesItemDescription());
                    item.setDwg(soItem.getDwg());
                    item.setWorkOrderItemComments(soItem.getSalesOrderItemComments());
                    item.setWorkOrderItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
                    item.setModelNumber(soItem.getModelNumber());
                    item.setOriginal(soItem.getOriginal());
                    item.setPartFrom(soItem.getPartFrom());
                    item.setPartNumber(soItem.getPartNumber());
                    item.setPartType(soItem.getPartType());
                    WorkOrderItemPK pk = new WorkOrderItemPK();
                    pk.setWorkOrderNumber(vo.getWorkOrderNumber());
                    // The work order item keeps the sales item's number, so sales item 3 becomes
                    // work order item 3.
                    pk.setWorkOrderItemNumber(soItemPk.getSalesOrderItemNumber());
                    item.setPk(pk);
                    item.setQr(soItem.getQr());
                    item.setQuantity(soItem.getQuantityOrdered());
                    // Points back to the sales line as order.item: sales order S100, item 2 gives
                    // S100.2.
                    item.setReferenceDoc2(soItemPk.getSalesOrderNumber() + "." + soItemPk.getSalesOrderItemNumber());
                    item.setRevision(soItem.getRevision());
                    item.setStatus("NOT APPROVED");
                    item.setUnit(soItem.getUnit());
                    item.setStartDate(new Date());
                    item.setShipVia(item.getShipVia());
                    // Manufacturer and manufacturer part number are copied only when the agent
                    // asks for it and the sales item lists at least one manufacturer.
                    if(agent.isCopyMpn() && soItem.getSalesOrderItemManufacturer() != null && !soItem.getSalesOrderItemManufacturer().isEmpty()) {
                        item.setMfg(soItem.getMfg());
                        item.setMpn(soItem.getMpn());
                    }
                    // This can leave the work instruction flag and set id unset, either when the
                    // part number is NA or when the part or tool record is missing.
                    setWIByBB2Part(item, new BB2Part(soItem.getPartNumber(), soItem.getPartType(), soItem.getPartFrom()));           
                    RefdocVO refDoc = new RefdocVO();
                    // The reference document links the new work order item (the from side) to the
                    // source sales item (the to side) for the ordered quantity, starting with a
                    // change count of 1.
                    refDoc.setLastChangeTime(new Integer(1));
                    refDoc.setLastChangeDate(new Date());
                    refDoc.setLastChangeUser(vo.getLastChangeUser());
                    refDoc.setForderNumber(pk.getWorkOrderNumber());
                    refDoc.setFitemNumber(pk.getWorkOrderItemNumber());
                    refDoc.setTorderNumber(soItemPk.getSalesOrderNumber());
                    refDoc.setTitemNumber(soItemPk.getSalesOrderItemNumber());
                    refDoc.setQty(soItem.getQuantityOrdered());
                    
                    refdocSet.add(refDoc);
                    // Each item is given its own set holding only its own reference document.
                    Set itemRefdocs = new HashSet();
                    itemRefdocs.add(refDoc);
                    item.setRefDocTwoes(itemRefdocs);
                    woItems.add(item);
                }
            }
            vo.setWorkOrderItem(woItems);
        } catch(DBAccessException ex) {
            throw new BizException(ex);
        }
    }
    
    public Object execute() throws BizException {
        WorkOrderVO result = null;
        try {       
            // Returns null without writing when the constructor kept no work order or no sales
            // order.
            if(this.vo == null || this.so == null) {
                return null;
            }            
            
            // The work order is inserted before any reference document, so a failed insert throws
            // before any link is written.
            result = dao.addWorkOrder(this.vo);
    
            if(refdocSet!=null && refdocSet.size()>0){
                Iterator iter = refdocSet.iterator();
                while(iter.hasNext()) {
                    RefdocVO element = (RefdocVO) iter.next();
                    // Each reference document is written separately through RefDocDao.
                    refDao.addRefdoc(element);
                }
            }
    
            return result;
        } catch(DBAccessException ex) {
            ex.printStackTrace();
            throw new BizException(ex);
        }
    }
    
    /**
     * Sets the item's work instruction flag from the part or tool record named by bb2Part. When
     * that flag is non-blank and a default work instruction exists, it also sets that
     * instruction's set id.
     */
    public void setWIByBB2Part(WorkOrderItemVO item, BB2Part bb2Part) throws BizException {       
        String wi = "";
        PartPK pk = new PartPK();
        pk.setPartNumber(bb2Part.getPartNumber());
        pk.setPartType(bb2Part.getPartType());
        // A part number of NA, after trimming and in any letter case, skips all lookups and leaves
        // the item untouched.
        if(bb2Part.getPartNumber().trim().equalsIgnoreCase("NA")) 
               return;
        
        WorkInstructionVO wiVO = null;
        try {   
            // The default work instruction is fetched for every origin, before it is known whether
            // a flag will be found.
            wiVO = new WorkInstructionDao(getAccount()).getDefaultWorkInstructionByPartPK(bb2Part);
            // Origin INVENTORY reads the part record and TOOL ROOM reads the tool record. Any
            // other origin keeps wi empty and still reaches setWiFlag.
            if(bb2Part.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                PartVO part = new PartDao(getAccount()).getPartByPk(pk);
                if(part == null) {
                    // A missing part leaves the item untouched, and so does a missing tool below.
                    return ;
                }    
                   wi = part.getWi();
               } else if(bb2Part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                   ToolVO tool = new ToolDao(getAccount()).getToolByPk(pk);
                   if(tool == null) {
                       return ;
                   }
                   wi= tool.getWi();
            }
        } catch (DBAccessException e) {
            // The DB error's cause is dropped, so callers see only the PART key and the
            // FIND_DB_ERROR reason.
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }  
        // This is set even when wi is empty, so items from other origins get an empty flag.
        item.setWiFlag(wi);
        // A null wi from the part or tool record leaves the set id unset.
        if(wi != null && !wi.trim().equalsIgnoreCase("") && wiVO != null) {
            item.setSetId(wiVO.getPk().getSetId());
        }
           
    }
}
