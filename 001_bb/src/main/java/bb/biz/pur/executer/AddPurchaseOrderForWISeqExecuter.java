/*
 * Turns work-instruction sequences of one open work order item into purchase orders, one per
 * vendor, plus reference documents linking each order item back to the work order item. The
 * constructor checks the work order item and loads company bill-to, ship-to and debit-account
 * defaults. execute first builds every vendor's order and items in memory through getPO and
 * addItem, which record reference documents in rf and item numbers in refs. Only then does it
 * number each order with PONum, insert it with its reference documents, flag each sequence, and
 * return list results for the created order numbers.
 */
package bb.biz.pur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.dao.ZipCodeTaxDao;
import bb.access.po.AccountingSettings;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrderItem;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.POForWISeqAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddPurchaseOrderForWISeqExecuter extends Executer {
    /**
     * Supplies the vendors, each vendor's sequence keys, and the price and required date of each
     * sequence.
     */
    private POForWISeqAgent agent;
    private PurchaseOrderDao purDao;
    private WorkOrderWorkInstructionDao wiDao;
    private WorkOrderDao woDao;
    /**
     * Loaded once in the constructor; its quantity and unit are copied onto every order item.
     */
    private WorkOrderItem woi;
    
    /**
     * Defaults copied onto every order by getPO; poDebitAccount stays "" when there are no
     * accounting settings.
     */
    private String poDebitAccount = "";
    private String billto = "";
    private String shipto = "";
    
    /**
     * When true, order numbers come from getNextPurchaseOrderNumber(true); otherwise a
     * NewPurchaseOrderNumberFilter is appended per order.
     */
    private boolean isMPO = false;
    
    /**
     * Vendor ID to the reference documents made by addItem; PONum rewrites their order number and
     * execute inserts them.
     */
    private HashMap<String, HashSet<Refdoc>> rf = new HashMap<String, HashSet<Refdoc>>();
    /**
     * Vendor ID to a map from sequence key to the order item number, used to build the
     * "order.item" text given to makeCalcLoadFlag.
     */
    private HashMap<String, HashMap<WorkOrderWorkInstructionSequencePK, String>> refs = new HashMap<String, HashMap<WorkOrderWorkInstructionSequencePK, String>>();

    private CompanyVO company = null;
    
    public AddPurchaseOrderForWISeqExecuter(POForWISeqAgent agent ,BB2Account account) throws BizException{
        // The two-argument form always uses the non-MPO numbering path.
        this(agent, false, account);
    }
    
    public AddPurchaseOrderForWISeqExecuter(POForWISeqAgent agent, boolean isMPO ,BB2Account account) throws BizException{
        super(account);
        purDao = new PurchaseOrderDao(this.getAccount());
        wiDao = new WorkOrderWorkInstructionDao(this.getAccount());
        woDao = new WorkOrderDao(this.getAccount());
        this.isMPO = isMPO;
        this.append(new NotNullChecker("WI_SEQ_ITEMS", agent))
            .append(new NotNullChecker("WORK_ORDER_ITEM", agent.getPk()));
        // An agent with no entries is rejected with EMPTY_COLLECTION before any database access.
        if (agent.isEmpty())
            throw new BizException("WORK_ORDER_WORK_INSTRUCTION_SEQ",BIZReason.EMPTY_COLLECTION);
        
        try {
            woi = woDao.getWorkOrderItemPoById(agent.getPk());
            if(woi == null)
                throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_NOT_EXIST, agent.getPk().getWorkOrderNumber()+"."+agent.getPk().getWorkOrderItemNumber());
            
            // Only status exactly "OPEN" passes; a null status or, for example, "CLOSED" fails
            // with WORK_ORDER_ITEM_NOT_OPEN and the "order.item" text.
            if(woi.getStatus() == null || !woi.getStatus().equals("OPEN"))
                throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_NOT_OPEN, agent.getPk().getWorkOrderNumber()+"."+agent.getPk().getWorkOrderItemNumber());
            CompanySettingsDao companyDao = new CompanySettingsDao(this.getAccount());
            AccountingSettings accoPo = companyDao.getAccountingSettingsPo();
            company = companyDao.getCompanySettings();
            if(company == null)
                throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            // Addresses come from company-level settings, not from a company unit.
            billto = company.getBillToId();
            shipto = company.getShipToId();
            if(accoPo != null){
                poDebitAccount = accoPo.getPoDebitAccount();
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        // The agent is stored only after all checks pass; execute returns null while agent or woi
        // is null.
        this.agent = agent;
    }
    
    @Override
    public Object execute() throws BizException {
        try{
            if (agent == null || agent.isEmpty() || woi == null)
                return null;
        
            List<String> res = new ArrayList<String>();
            RefDocDao rfDao = new RefDocDao(this.getAccount());
            HashMap<String, PurchaseOrder> POs = new HashMap<String, PurchaseOrder>();
            // add Purchase order, purchase order item, ref_doc
            for (Iterator<String> it = agent.getVendors(); it.hasNext();){
                String id = it.next();
                // A vendor with no entries gets no order at all.
                if (agent.isEmpty(id))
                    continue;
                this.append(new AddressIdExistChecker("VENDOR "+id,id));
                // One order per vendor ID, reused when the same ID appears again.
                if (!POs.containsKey(id)){
                   POs.put(id, this.getPO(id));
                }
                for (Iterator<WorkOrderWorkInstructionSequencePK> its = agent.getSeqPKs(id);its.hasNext();){
                    WorkOrderWorkInstructionSequencePK pk = its.next();
                    addItem(pk, POs.get(id), id);
                }
                
            }                                                
            
            // This second pass runs after every item has been added, because PONum rewrites the
            // order number on items and reference documents already collected.
            for (String id : POs.keySet()){
                PurchaseOrder po = this.PONum(POs.get(id));
                try {
                    // Accounts are counted on the order before it is inserted, and its reference
                    // documents are inserted after it.
                    purDao.countAccount(po);
                    purDao.addPurchaseOrderPo(po);
                    for (Refdoc i : rf.get(id)){
                        rfDao.addRefdoc(i);
                    }
                    
                    // Each sequence is flagged false with the text order number plus "." plus its
                    // item number from refs, so order P100 item 002 gives "P100.002".
                    for (Iterator<WorkOrderWorkInstructionSequencePK> itz = agent.getSeqPKs(id);itz.hasNext();){
                        WorkOrderWorkInstructionSequencePK wiPK = itz.next();
                        wiDao.makeCalcLoadFlag(wiPK, false, po.getPurchaseOrderNumber()+"."+refs.get(id).get(wiPK));
                    }
                } catch (DBAccessException e) {
                    throw new BizException(e);
                }
                res.add(po.getPurchaseOrderNumber());
            }
            
            return purDao.getPurchaseOrderListResults(res);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
    
    private PurchaseOrder PONum(PurchaseOrder po) throws BizException{
        try {
            // The MPO path takes the next number directly; otherwise a number filter is appended
            // with the order's current number.
            if (this.isMPO){
                po.setPurchaseOrderNumber(purDao.getNextPurchaseOrderNumber(this.isMPO));
            } else {
                this.append(new NewPurchaseOrderNumberFilter(po,"PURCHASEORDER_NUMBER","setPurchaseOrderNumber", po.getPurchaseOrderNumber()));
            }
            
            // The unchecked cast treats the order's item collection as a set of PurchaseOrderItem,
            // so each item key receives the order number.
            for (PurchaseOrderItem poItem : (HashSet<PurchaseOrderItem>) (HashSet) po.getPurchaseOrderItem()){
                poItem.getPk().setPurchaseOrderNumber(po.getPurchaseOrderNumber());
            }
            // This vendor's reference documents get the same order number as the order.
            if (rf.containsKey(po.getVendorId())){
                for (Refdoc i : rf.get(po.getVendorId())){
                    i.setForderNumber(po.getPurchaseOrderNumber());
                }
            }
            return po;
        } catch (DBAccessException e) {
            throw new BizException(e, "PURCHASE_ORDER");
        }
    
    }
    
    /**
     * The new order has no number yet; status is "NOT APPROVED", buyer and last-change user are
     * both the legal name, and both dates are now.
     */
    private PurchaseOrder getPO(String vendorID) throws BizException{
        try {
            PurchaseOrder po = new PurchaseOrder();
            purDao.setVendorInfo(po, vendorID);
            po.setStatus("NOT APPROVED");
            po.setDebitAccount(poDebitAccount);
            po.setBillToId(billto);
            po.setShipToId(shipto);
            po.setLastChangeUser(this.getLegalName());
            po.setLastChangeDate(new Date());
            po.setPoDate(new Date());
            po.setCompanyUnitId(this.getCompanyUnitId());
            po.setBuyer(this.getLegalName());
            return po;
        } catch (Exception e){
            // Any failure, including from setVendorInfo, is wrapped in a BizException.
            throw new BizException(e);
        }
        
    
    }
    
    private void addItem(WorkOrderWorkInstructionSequencePK pk, PurchaseOrder po, String vendorID) throws DBAccessException{
        PurchaseOrderItem item = new PurchaseOrderItem();
        PurchaseOrderItemPK itemPK = new PurchaseOrderItemPK();
        // The order number here is whatever getPO left; PONum overwrites it before insert.
        itemPK.setPurchaseOrderNumber(po.getPurchaseOrderNumber());
        // The item number is the current item count plus one in a three-character form; the item
        // is added at the end of this method, so the count rises by one per call.
        itemPK.setPurchaseOrderItemNumber(BB2Util.formateIntegerToFixedLengthStirng(po.getPurchaseOrderItem().size()+1,3));
        
        item.setPk(itemPK);
        // The item is not tied to a real part: part number "NA", from "INVENTORY", part type taken
        // from company settings.
        item.setPartNumber("NA");
        item.setPartType(company.getPa());
        item.setPartFrom("INVENTORY");
        item.setCostPerUnit(agent.getPrice(pk));
        
        // set tax rate
        CustomerVendorAddress vendor = new AddressDao(this.getAccount()).getCustomerVendorPOById(vendorID);
        if (vendor != null) {
            //calculated piece tax rate
            BigDecimal taxRate = BigDecimal.ZERO;
            // The vendor's own rate wins when flagged, else a zip-code rate, else zero; a chosen
            // rate is rounded half-up to 4 decimals.
            if(vendor.isUseVTaxRate()) {
                taxRate = vendor.getVendorTaxRate() == null ? BigDecimal.ZERO : vendor.getVendorTaxRate();
                taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
            } else {
                String zipcode = vendor.getZip();
                if(zipcode!=null && !zipcode.trim().equalsIgnoreCase("")) {
                ZipCodeTaxDao zipdao = new ZipCodeTaxDao(this.getAccount());
                BigDecimal taxrate = zipdao.getTaxRate("PURCHASE_TAXRATE", zipcode);
                // A zip-code rate of zero or null leaves taxRate at zero.
                if(taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0) {
                    taxRate = taxrate;
                    taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
                    }
                }
            }
            item.setTaxRate(taxRate);
        } else {
            //Setting zero tax if Vendor is null
            item.setTaxRate(BigDecimal.ZERO);
        }
        // Set costPerUnitWithTax
        BigDecimal costPerUnitWithTax = item.getCostPerUnit()
                .multiply(BigDecimal.ONE.subtract(item.getDiscount().divide(new BigDecimal(100))))
                .multiply(item.getTaxRate().divide(new BigDecimal(100), BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE))
                .setScale(CompanySettingsDao.getDecimalLength(this.getAccount()), BigDecimal.ROUND_HALF_UP);
        item.setCostPerUnitWithTax(costPerUnitWithTax);
        // Company settings are reloaded for each item to read the include-tax flag.
        Company comany = new CompanySettingsDao(this.getAccount()).getCompanySettingsPO();
        item.setUsePriceWithTax(comany.isUseIncludeTaxCostforPO());
        String description ="";
        String wiDesc ="";
        // A failed lookup is only printed, leaving description or wiDesc as "" so the item text is
        // still built.
        try {
             description = new WorkOrderWorkInstructionDao(this.getAccount()).getWorkOrderWorkInstructionSequenceByPk(pk).getDescription();
        } catch (DBAccessException e) {
            e.printStackTrace();
        }
        WorkOrderWorkInstructionDao dao = new WorkOrderWorkInstructionDao(this.getAccount());
        WorkOrderItemPK key = new WorkOrderItemPK(pk.getWorkOrderNumber(), pk.getWorkOrderItemNumber());
        try {
            WorkOrderWorkInstructionVO woVo =  dao.getWorkOrderWorkInstructionByWoItemPk(key);
             // The work instruction part of the text is "WI", the set ID, ".", and the part
             // number.
             wiDesc = "WI"+woVo.getSetId()+"."+woVo.getPartNumber();
        } catch (DBAccessException e) {
            e.printStackTrace();
        }
        item.setDescription("Purchase Order for "+description+" for Work Order "+pk.getWorkOrderNumber()+"."+pk.getWorkOrderItemNumber()+", Work Instruction "+wiDesc);
        item.setQuantityOrdered(woi.getQuantity());                
        item.setDateRequired(agent.getRequireDate(pk));
        // The agent's required date fills both the required and the original date.
        item.setOriginal(agent.getRequireDate(pk));                
        item.setStatus("NOT APPROVED");
        item.setUnit(woi.getUnit())  ; 
        // Stores the work order number, item number and instruction sequence, dot-separated.
        item.setReferenceDoc2(pk.getWorkOrderNumber()+"."+pk.getWorkOrderItemNumber()+"."+pk.getWorkInstructionSequence());
        // Accounts are counted on the item before it joins the order, which raises the size used
        // for the next item number.
        purDao.countAccount(item);
        po.getPurchaseOrderItem().add(item);
        
        // The reference links this order item (from side) to the work order item (to side) for the
        // ordered quantity.
        Refdoc ref = new Refdoc();
        ref.setForderNumber(itemPK.getPurchaseOrderNumber());
        ref.setFitemNumber(itemPK.getPurchaseOrderItemNumber());
        ref.setTorderNumber(pk.getWorkOrderNumber());
        ref.setTitemNumber(pk.getWorkOrderItemNumber());
        ref.setQty(item.getQuantityOrdered());
        ref.setLinkOrRef((short)0);
        
        // Both per-vendor maps are created on first use and keyed by the order's vendor ID, which
        // PONum and execute use to find them again.
        if (!rf.containsKey(po.getVendorId())){
            
            rf.put(po.getVendorId(), new HashSet<Refdoc>());
        }
        rf.get(po.getVendorId()).add(ref);
        
        if (!refs.containsKey(po.getVendorId())){
            refs.put(po.getVendorId(), new HashMap<WorkOrderWorkInstructionSequencePK, String>());
        }
        refs.get(po.getVendorId()).put(pk, itemPK.getPurchaseOrderItemNumber());
    }
    
    
    
}
