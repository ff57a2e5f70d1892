/*
 * Updates one receiver line under a disassemble work order item, with validation in the
 * constructor and storage changes in execute. The constructor appends checkers and filters for the
 * receiver, its item and order, and the part fields. It refuses items whose status is missing or
 * CLOSED, loads the order's language code, and for INVENTORY or TOOL ROOM parts other than NA adds
 * existence checks and runs AddRawPartInventoryExecuter. execute reloads the stored receiver,
 * rejects part changes and stale received quantities, and moves the on-order quantity from the old
 * part to the new one. It then saves the receiver, refreshes the part's WIP quantity, and stamps
 * the order's last user and cost alarm.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.DisassembleWorkOrderItemReceiver;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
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
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemReceiverExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common.DisassembleWorkOrderItemReceiverVO;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class UpdateDisassembleWorkOrderItemReceiverExecuter extends Executer{
    /**
     * A single DAO serves the status, language, receiver reads and writes, and order stamping.
     */
    private DisassembleWorkOrderDao dao = null;
    private PartDao partDao = null;
    private ToolDao toolDao = null;
    private DisassembleWorkOrderItemReceiverVO receiverVo = null;
    /**
     * The current user's true name; execute writes it as the order's last user name.
     */
    private String trueName =  "";
    /**
     * The order's language code, loaded in the constructor and used in execute to pick the part
     * description language.
     */
    private String languageCode = null;
    public UpdateDisassembleWorkOrderItemReceiverExecuter(DisassembleWorkOrderItemReceiverVO vo,
                                                   BB2Account account) throws BizException {
        this.setAccount(account);
        partDao = new PartDao(getAccount());
        toolDao = new ToolDao(getAccount());
        dao = new DisassembleWorkOrderDao(getAccount());
        append(new NotNullChecker("WORK_ORDER_ITEM_ISSUE",vo))
                .append(new DisassembleWorkOrderItemReceiverExistChecker("WORK_ORDER_ITEM_ISSUE_IDENTIFIER",vo.getPk()));
        String itemStatus ;
        DisassembleWorkOrderItemPK itemPk = new DisassembleWorkOrderItemPK(vo.getPk().getDisassembleWorkOrderNumber(),vo.getPk().getDisassembleWorkOrderItemNumber());
        append(new DisassembleWorkOrderItemExistChecker("WORK_ORDER_ITEM",itemPk))
                .append(new DisassembleWorkOrderExistChecker("DISASSEMBLE_WORK_ORDER",itemPk.getDisassembleWorkOrderNumber()))
                .append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
                .append(new LegalPartNumberChecker("PART_NUMBER",vo.getPartNumber()))
                .append(new PartTypeNullEmptyFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
                .append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
                .append(new PartTypeExistChecker("PART_TYPE",vo.getPartType()))
                .append(new DefaultPartFromFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
                .append(new ToUpcaseTextFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
                .append(new PartFromExistChecker("PART_FROM",vo.getPartFrom()));
        // The status is read directly at construction. A null status is refused in the same way as
        // CLOSED.
        itemStatus = getDisassembleWorkOrderItemStatus(itemPk);
        if(itemStatus!=null && !itemStatus.equalsIgnoreCase("CLOSED")){

            try {
                languageCode =dao.getDisassembleWorkOrderLanguageCode(vo.getPk().getDisassembleWorkOrderNumber());
                PartPK partPk = new PartPK(vo.getPartNumber(), vo.getPartType());
                // A part number of NA, in any case, skips the part checks and inventory setup but
                // still allows the update.
                if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
                    // Sources are compared case-insensitively; a source other than INVENTORY or
                    // TOOL ROOM gets no existence checks here.
                    if (vo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                        append(new PartExistChecker("PART", partPk)).append(new
                                PartDeletedChecker("PART", partPk));
                        //看INVENTORY里面有没有
                        BB2Part bb2Part = new BB2Part(vo.getPartNumber(),
                                                             vo.getPartType(),
                                                             vo.getPartFrom());
                        // Runs at once during construction with the submitted part, so it takes
                        // effect before execute is called.
                        new AddRawPartInventoryExecuter(bb2Part, getAccount()).execute();
                    }
                    else if (vo.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                        append(new ToolExistChecker("TOOL", partPk)).
                                append(new ToolInactiveChecker("TOOL", partPk));
                        //看TOOL ROOM里面有没有
                        BB2Part bb2Part = new BB2Part(vo.getPartNumber(),
                                                             vo.getPartType(),
                                                             vo.getPartFrom());
                        new AddRawPartInventoryExecuter(bb2Part, getAccount()).execute();
                    }
                }
                // Stored only once all the preparation above has succeeded; execute does nothing
                // while this is null.
                receiverVo = vo;
                // Looks up the current user's true name now so execute can stamp the order without
                // another lookup.
                trueName = (new UserDao(getAccount())).findTrueName(getUserName());
            }
            catch (DBAccessException ex) {
                throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
            }

        }else{
            // The message key joins the order number and item number with a dot.
            throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_HAS_CLOSED,itemPk.getDisassembleWorkOrderNumber() + "." + itemPk.getDisassembleWorkOrderItemNumber());
        }
    }
    public Object execute() throws BizException {

        if ((receiverVo == null) || (receiverVo.getPk() == null)) {
            return null;
        }
        try {
            DisassembleWorkOrderItemReceiverPK issuePk = receiverVo.getPk();
            // Reads the receiver's stored part, source and on-order quantity, so the old on-order
            // amount can be reversed before the new one is added.
            PartPK oldPartPk = dao.getPartPkOfDisassembleWorkOrderItemReceiver(issuePk);
            String oldPartFrom = dao.getPartFromOfDisassembleWorkOrderItemReceiver(issuePk);
            BigDecimal oldOrderQty = dao.getPartOrderQtyOfDisassembleWorkOrderItemReceiver(issuePk);
            // A receiver with no stored part or source is skipped silently, returning null without
            // changes.
            if ( (oldPartPk == null) || (oldPartFrom == null)) {
                return null;
            }
            PartPK newPartPk = new PartPK(receiverVo.getPartNumber(),
                                          receiverVo.getPartType());
            String newPartFrom = receiverVo.getPartFrom();
            // The outstanding amount becomes the new on-order quantity. Example: quantity 10 and
            // received 4 gives 6.
            BigDecimal newOrderQty = receiverVo.getQuantity().subtract(receiverVo.getReceivedQuantity());
            // Part number, part type or source may not change; the source test ignores case.
            if ( (!oldPartPk.equals(newPartPk)) ||
                (!oldPartFrom.equalsIgnoreCase(newPartFrom))) {
                throw new BizException("WORK_ORDER_ITEM_ISSUE",
                                       BIZReason.CAN_NOT_CHANGE_PART_FOR_HAS_ISSUED,
                                       receiverVo.getPk().
                                       getDisassembleWorkOrderNumber() + "." +
                                       receiverVo.getPk().
                                       getDisassembleWorkOrderItemNumber() + "." +
                                       receiverVo.getPk().
                                       getItemNumber());
            }
            DisassembleWorkOrderItemReceiver issuePo = dao.getDisassembleWorkOrderItemReceiverByPk(receiverVo.getPk());
            //防止不同用户同时修改数据
            if(receiverVo.getReceivedQuantity().compareTo(issuePo.getReceivedQuantity())!=0){
                throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT,
                                       receiverVo.getPk().getDisassembleWorkOrderNumber() + "." +
                                       receiverVo.getPk().getDisassembleWorkOrderItemNumber() + "." +
                                       receiverVo.getPk().getItemNumber());
            }
            // The old amount is removed from the part DAO for INVENTORY and from the tool DAO for
            // every other source, NA included.
            if (oldPartFrom.equalsIgnoreCase("INVENTORY")) {

                partDao.subtractPartOnOrderQty(oldPartPk, oldOrderQty);
            }
            else {

                toolDao.subtractToolOnOrderQty(oldPartPk, oldOrderQty);
            }


            // Refreshes the description from the part master in the order's language, except for
            // NA parts.
            if (!receiverVo.getPartNumber().trim().equalsIgnoreCase("NA")) {
                String descript = CommonUtil.getPartDescription(new BB2Part(newPartPk, newPartFrom),languageCode,getSystem());
                receiverVo.setDescription(descript);
            }
            // Copies the submitted values onto the freshly loaded PO, which is then written back.
            PVFactory.getInstance().copyVOToPO(receiverVo, issuePo);
            dao.updateDisassembleWorkOrderItemReceiver(issuePo);

            //update on order qty.
            if (newPartPk.getPartNumber() != null &&
                !newPartPk.getPartNumber().trim()
                .equalsIgnoreCase("NA")) {
                // Adds the new outstanding amount only for INVENTORY or TOOL ROOM, and only for
                // parts other than NA.
                if (newPartFrom.equalsIgnoreCase("INVENTORY")) {
                    partDao.addPartOnOrderQty(newPartPk, newOrderQty);
                }
                else
                if (newPartFrom.equalsIgnoreCase("TOOL ROOM")) {
                    toolDao.addToolOnOrderQty(newPartPk, newOrderQty);
                }
                //更新InWipQTY
                CommonUtil.updateInWIPQtyOfPart(new BB2Part(newPartPk, newPartFrom),
                                                getSystem());
            }
            // Uses the true name gathered in the constructor; it stays empty if that lookup
            // returned nothing.
            dao.setDisassembleWorkOrderLastUserName(issuePk.getDisassembleWorkOrderNumber(), trueName);
            // Raises the cost alarm for the parent item built from the receiver's order and item
            // numbers.
            dao.alarmDisassembleWorkOrderItemCost(new DisassembleWorkOrderItemPK(receiverVo.getPk().getDisassembleWorkOrderNumber(),receiverVo.getPk().getDisassembleWorkOrderItemNumber()));
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
        }
        try{
            BB2Part bb2Part = new BB2Part(receiverVo.getPartNumber(),receiverVo.getPartType(),receiverVo.getPartFrom());
            WorkOrderItemPK  itemPk = new WorkOrderItemPK(receiverVo.getPk().getDisassembleWorkOrderNumber(),receiverVo.getPk().getDisassembleWorkOrderItemNumber());
            BigDecimal newReceiverQty = receiverVo.getQuantity().subtract(receiverVo.getReceivedQuantity());
            // Runs after the receiver update has been written, so a DB failure here raises a
            // BizException without undoing the earlier writes in this method.
            new WorkOrderDao(getAccount()).getWorkOrderPoByWo(itemPk.getWorkOrderNumber());

        }catch(DBAccessException e){
            throw new BizException(e);
        }
        return null;

    }

    /**
     * Wraps the status lookup so DB failures reach the constructor as a BizException under the
     * WORK_ORDER key.
     */
    private String getDisassembleWorkOrderItemStatus(DisassembleWorkOrderItemPK itemPk)throws BizException{
        try{
            return dao.getDisassembleWorkOrderItemStatus(itemPk);
        }catch(DBAccessException ex){
            throw new BizException(ex,"WORK_ORDER");
        }
    }
}
