/*
 * Builds one issue line (a part charged to a work order item) and saves it. The constructor checks
 * the input, queues checkers and filters with append, and fills a WorkOrderItemIssueVO with a cost
 * and description that depend on whether the part comes from inventory, the tool room or is "NA".
 * execute() gives the line the next item number, inserts it, updates on-demand quantity, status
 * and history, and finally calls executeShip. The constructor leaves issueVo, woPO and bb2Part
 * set, and execute() reads them, so it relies on a constructor that finished.
 */
package bb.biz.wo.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.Part;
import bb.access.po.Tool;
import bb.access.po.WorkOrder;
import bb.biz.CommonUtil;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class AddWorkOrderItemIssueExecuter extends BackflushExecuter {
    
    /**
     * Work order DAO, used for the status lookup and the header read in the constructor and for
     * every write in execute().
     */
    private WorkOrderDao dao = null;
    private PartDao partDao = null;
    private ToolDao toolDao = null;
    /**
     * The staged issue line; it stays null if the constructor throws, and execute() then returns
     * null.
     */
    private WorkOrderItemIssueVO issueVo = null;
    /**
     * The work order's language, used to pick the inventory part description.
     */
    private String languageCode = "";
    /**
     * The part as passed in; execute() hands it to CommonUtil.addPartIssued for the history entry.
     */
    private BB2Part bb2Part = null;
    /**
     * The work order header loaded in the constructor; execute() takes the vendor id for
     * executeShip from it, using "" if it is null.
     */
    private WorkOrder woPO = null;
    
    
    
    public AddWorkOrderItemIssueExecuter(WorkOrderItemPK itemPk ,BigDecimal qty,BigDecimal qtyIssued,
            BigDecimal cost,String description,BB2Account account) 
    throws BizException {
        // Issue of a part with number "NA", where the caller supplies the issued quantity, cost
        // and description directly.
        this(itemPk,new BB2Part("NA","P/A","INVENTORY"),qty,qtyIssued,cost,description,account);
    }
    
    public AddWorkOrderItemIssueExecuter(WorkOrderItemPK itemPk,BB2Part bb2part,BigDecimal qty,BB2Account account) 
    throws BizException {
        // Catalogue-part form: qtyIssued, cost and description are passed as null because the cost
        // and description are read from the part or tool record.
        this(itemPk,bb2part,qty,null,null,null,account);
    }
    
    public AddWorkOrderItemIssueExecuter(WorkOrderItemPK itemPk,BB2Part bb2part,BigDecimal qty,String comments,BB2Account account) throws BizException {
        this(itemPk,bb2part,qty,null,null,null,comments, account);
    }
    
    private AddWorkOrderItemIssueExecuter(WorkOrderItemPK itemPk,BB2Part bb2part,BigDecimal qty,BigDecimal qtyIssued,
            BigDecimal cost,String description,BB2Account account) 
    throws BizException {
        this(itemPk, bb2part, qty, qtyIssued, cost, description, null, account);
    }
    
    private AddWorkOrderItemIssueExecuter(WorkOrderItemPK itemPk,BB2Part bb2part,BigDecimal qty,BigDecimal qtyIssued,
            BigDecimal cost,String description,String comments,BB2Account account) 
    throws BizException {
        
        // The account must be set first, because each DAO below is built from getAccount().
        setAccount(account);
        dao = new WorkOrderDao(getAccount());
        partDao = new PartDao(getAccount());
        toolDao = new ToolDao(getAccount());
        bb2Part = bb2part;
        
        // Checked at once rather than through a queued checker, so a null or zero quantity fails
        // before any lookup; a negative quantity passes.
        if (qty == null || qty.compareTo(BigDecimal.ZERO)==0) {
            throw new BizException("WORK_ORDER_ITEM_ISSUE",BIZReason.QUANTIRY_CAN_NOT_BE_ZERO);
        }
        
        // Each filter gets the PK object, a setter name and the current value, so that it can
        // write the upper-cased or defaulted text back into the PK.
        append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM",itemPk))
        .append(new WorkOrderExistChecker("WORK_ORDER",itemPk.getWorkOrderNumber()))
        .append(new NotNullChecker("BB2PART", bb2part ))
        .append(new NotNullChecker("PART_IDENTIFIER", bb2part.getPartPk() ))
        .append(new ToUpcaseTextFilter(bb2part.getPartPk(), "PART_NUMBER", "setPartNumber", bb2part.getPartPk().getPartNumber() ))
        .append(new LegalPartNumberChecker("PART_NUMBER", bb2part.getPartPk().getPartNumber() ))
        .append(new ToUpcaseTextFilter(bb2part.getPartPk(), "PART_TYPE", "setPartType", bb2part.getPartPk().getPartType() ));
        // the "NA" part number stands for a non-catalogue part, which carries no part type
        if ( !"NA".equalsIgnoreCase(bb2part.getPartPk().getPartNumber()) ) {
            append(new PartTypeNullEmptyFilter(bb2part.getPartPk(), "PART_TYPE", "setPartType", bb2part.getPartPk().getPartType() ))
            .append(new PartTypeExistChecker("PART_TYPE",bb2part.getPartPk().getPartType() ));
        } else {
            // The part type is cleared here so that the VO and the history record for an "NA" part
            // carry an empty type.
            bb2part.getPartPk().setPartType("");
            append(new PartTypeNullEmptyFilter( bb2part , "PART_TYPE", "getPartPk.setPartType", "" ));
        }
        if( bb2part.getPartFrom()==null || bb2part.getPartFrom().trim().equals("")) {
        	// The default is applied before PartFromExistChecker is queued, so the checker
        	// receives "INVENTORY" instead of a blank value.
        	bb2part.setPartFrom("INVENTORY");
        }
        
        append(new PartFromExistChecker("PART_FROM",bb2part.getPartFrom() ));
        if (!bb2part.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
            // Only "INVENTORY" and "TOOL ROOM" get existence and deleted or inactive checks; any
            // other source gets none.
            if( bb2part.getPartFrom().equalsIgnoreCase("INVENTORY") ) {
                append(new PartExistChecker("PART",bb2part.getPartPk()))
                .append(new PartDeletedChecker("PART",bb2part.getPartPk()));
            } else if ( bb2part.getPartFrom().equalsIgnoreCase("TOOL ROOM") ) {
                append(new ToolExistChecker( "TOOL" , bb2part.getPartPk() ))
                .append(new ToolInactiveChecker("TOOL" , bb2part.getPartPk() ));
            }
            // Runs right away inside the constructor, not in execute(), for every part that is not
            // "NA", whatever its source.
            AddRawPartInventoryExecuter addRawPartExecuter = new AddRawPartInventoryExecuter(bb2Part ,getAccount());
            addRawPartExecuter.execute();
        }
        
        String itemStatus = getWorkOrderItemStatus(itemPk);
        // The check ignores case, and a missing status (null) is treated the same as a closed
        // item.
        if( null == itemStatus || itemStatus.equalsIgnoreCase("CLOSED")) {
        	throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_HAS_CLOSED, 
        			itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
        }
            issueVo = new WorkOrderItemIssueVO();
            // Only the order and item numbers are set here; execute() fills in the issue item
            // number just before the insert.
            WorkOrderItemIssuePK  issuePk = new WorkOrderItemIssuePK();
            issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
            issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
            issueVo.setPk(issuePk);
            issueVo.setPartNumber(bb2part.getPartPk().getPartNumber());
            issueVo.setPartType(bb2part.getPartPk().getPartType());
            issueVo.setPartFrom(bb2part.getPartFrom());
            issueVo.setQuantity(qty);
            issueVo.setComments(comments);
            
            try {
                woPO = dao.getWorkOrderPoByWo(itemPk.getWorkOrderNumber());
                languageCode = woPO.getLanguage();
                String currency = woPO.getCurrency();
                // The rate is taken as of today for the work order's currency; when there is no
                // rate, 1 is used, so the cost stays in its stored currency.
                BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), currency, getAccount());
                exchange = exchange == null ? BigDecimal.ONE:exchange;
                // This BizException is not a DBAccessException, so it passes through the catch
                // below unchanged.
                if( woPO.isHold()) {
                    throw new BizException( "WORK_ORDER",BIZReason.ORDER_IS_HOLD);
                }
                if ( !bb2part.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
                    if( bb2part.getPartFrom().equalsIgnoreCase("INVENTORY") ) {
                        Part part = partDao.getPartPoByPk(bb2part.getPartPk());
                        // The cost is the part's average inventory cost converted with the rate;
                        // for example, 2.50 × 1.2 gives 3.00.
                        issueVo.setCost( part.getPartInventory().getAverageCost().multiply(exchange));
                        
                        // The inventory description is looked up in the work order's language;
                        // tool room parts use the tool's own description instead.
                        String descript = CommonUtil.getPartDescription(bb2part, languageCode ,getSystem());
                        issueVo.setDescription(descript);
                        issueVo.setModelNumber(part.getModelNumber());
                        issueVo.setRevision(part.getRevision());
                        issueVo.setUnit(part.getPartUnit());
                    } else if ( bb2part.getPartFrom().equalsIgnoreCase("TOOL ROOM") ) {
                        Tool part = toolDao.getToolPoByPk(bb2part.getPartPk());
                        issueVo.setCost( part.getPartInventory().getAverageCost().multiply(exchange));
                        issueVo.setDescription(part.getDescription());
                        issueVo.setModelNumber(part.getModelNumber());
                        issueVo.setRevision(part.getRevision());
                        issueVo.setUnit(part.getPartUnit());
                    } 
                } else {
                    
                    // For an "NA" part, the caller's cost, issued quantity and description are
                    // stored as given, with no currency conversion.
                    issueVo.setCost(cost);
                    
                    issueVo.setIssueQuantity(qtyIssued);
                    // The issue date is stamped only when something was actually issued; a zero
                    // issued quantity leaves it unset.
                    if (qtyIssued.compareTo(BigDecimal.ZERO) != 0) {
                        issueVo.setDateIssued(new Date());;
                    }
                    issueVo.setDescription(description);
                }
            } catch (DBAccessException ex) {
                throw new BizException(ex,"WORK_ORDER_ITEM_ISSUE");
            }
            return;
    }

    @Override
    public Object execute() throws BizException {
        if (issueVo == null) {
            return null;
        }
        if (issueVo.getPk() == null) {
            return null;
        }
        WorkOrderItemPartDetailItemResult returnValue = null;
        try {
            // Rebuilds the item key from the staged PK, because the constructor's itemPk was not
            // kept.
            WorkOrderItemPK itemPk = new WorkOrderItemPK(issueVo.getPk().getWorkOrderNumber(),issueVo.getPk().getWorkOrderItemNumber());
            // The issue line number is allocated now, at insert time, so two executers built for
            // the same item get separate numbers.
            Short itemNum = dao.getNextWorkOrderItemIssueItemNumber(itemPk);
            issueVo.getPk().setItemNumber(itemNum);
            dao.addWorkOrderItemIssue(issueVo);
            // The return value is the stored line read back by its full PK, including the new item
            // number.
            returnValue = dao.getWorkOrderItemPartDetailItemResult(issueVo.getPk());
            //for on demand qty
            PartPK partPk = new PartPK(issueVo.getPartNumber(),issueVo.getPartType());
            // For catalogue parts, the part source's on-demand quantity is raised by the part not
            // yet issued; for example, quantity 10 with 4 issued adds 6.
            if ( null != issueVo.getPartNumber() && !issueVo.getPartNumber().trim().equalsIgnoreCase("NA")) {
                CommonUtil.addOnDemandQtyOfPart(partPk,issueVo.getPartFrom(), issueVo.getQuantity().subtract(issueVo.getIssueQuantity()),getSystem());
            }
            // Adding an issue moves the item's manufacturing status to SETUP, and the order
            // records the current user's legal name.
            dao.setWorkOrderItemMfgStatus(itemPk, "SETUP");
            //set work order last user name
            dao.setWorkOrderLastUserName(itemPk.getWorkOrderNumber(),getLegalName());
            
            //add this action to part inventory history
            if ( issueVo.getIssueQuantity().compareTo(BigDecimal.ZERO) !=0 ) {
                CommonUtil.addPartIssued(issueVo.getPk().getItemNumber(),null,null, 
                        "", itemPk, bb2Part, issueVo.getDescription(), issueVo.getIssueQuantity(), issueVo.getCost(), "", "", null, getAccount());
                //Alarm work order item cost when issued
                dao.alarmWorkOrderItemCost(itemPk);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex,"WORK_ORDER_ITEM_ISSUE");
        }
        
        // Built from the VO values, which have been upper-cased and had their part type cleared
        // for "NA", rather than from the bb2Part field.
        BB2Part part = new BB2Part(issueVo.getPartNumber(),issueVo.getPartType(),issueVo.getPartFrom());
        WorkOrderItemPK itemPk = new WorkOrderItemPK( issueVo.getPk().getWorkOrderNumber() ,issueVo.getPk().getWorkOrderItemNumber());
        // executeShip runs after the DB work, outside the try, so any DBAccessException from it is
        // not wrapped as WORK_ORDER_ITEM_ISSUE here.
        executeShip(part,itemPk, issueVo.getQuantity(),issueVo.getCost(),woPO!=null?woPO.getVendorId():"");
        
        return returnValue;
    }
    
    /**
     * A DB failure during the status lookup is reported under the WORK_ORDER key, not
     * WORK_ORDER_ITEM_ISSUE.
     */
    private String getWorkOrderItemStatus(WorkOrderItemPK itemPk) throws BizException {
        try {
            return dao.getWorkOrderItemStatus(itemPk);
        } catch (DBAccessException ex) {
            throw new BizException(ex,"WORK_ORDER");
        }
    }
}
