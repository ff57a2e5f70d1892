/*
 * Updates a disassemble work order by plugging order-specific hooks into the shared update flow
 * that UpdateOrderExecuter drives. It loads and saves the order through DisassembleWorkOrderDao.
 * checkDeletedItems compares each stored item's part and shipped quantity with the submitted items
 * and rejects edits that would alter anything already issued. addOrderApproval sets the hold flag:
 * it clears it for approval-driven updates; otherwise, for OPEN orders under change approval, it
 * creates an approval and holds the order while one is WAITING. checkOrderItem keeps each item's
 * quantity at or above its shipped quantity.
 */
package bb.biz.wo.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.PO;
import bb.biz.wo.checker.OrderApprovalExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemVO;
import bb.common.DisassembleWorkOrderVO;
import bb.common.OrderApprovalVO;
import bb.common.VO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class UpdateDisassembleWorkOrderExecuter extends UpdateOrderExecuter {

    DisassembleWorkOrderVO vo = null;
    DisassembleWorkOrderDao dao = null;
    public UpdateDisassembleWorkOrderExecuter(DisassembleWorkOrderVO vo,BB2Account accessUser)
            throws BizException {
        // Ordinary edits pass fromApproval as false, so addOrderApproval may create an approval
        // and hold the order.
        this(vo,false,accessUser);

    }

    public UpdateDisassembleWorkOrderExecuter(DisassembleWorkOrderVO vo,boolean fromApproval,BB2Account accessUser)
            throws BizException {
        super(vo,true,fromApproval,accessUser);
        this.vo = vo;
        // Built after the base constructor has run, so it uses whatever account getAccount returns
        // at that point.
        dao = new DisassembleWorkOrderDao(getAccount());


    }

    public Object execute() throws BizException{
        return super.execute();
    }

    /**
     * Builds its own DAO instead of the field and fetches the stored order by number;
     * addOrderApproval uses it to read the current status.
     */
    public PO getOrderPO(VO orderVO) throws DBAccessException {
        DisassembleWorkOrderVO vo = (DisassembleWorkOrderVO)orderVO;
        DisassembleWorkOrderDao dao = new DisassembleWorkOrderDao(getAccount());
        return dao.getDisassembleWorkOrderByDwo(vo.getDisassembleWorkOrderNumber());

    }

    public String getOrderDisplayName() {
        return "DISASSEMBLE_WORK_ORDER";
    }

    public String getOrderType() {
        return "WorkOrder";
    }

    /**
     * Saves through the DAO created in the constructor.
     */
    public void updateOrderPO(PO orderPO) throws DBAccessException {
        DisassembleWorkOrder po =(DisassembleWorkOrder) orderPO;
        dao.updateDisassembleWorkOrderPo(po);
    }
    protected void dealWithDeletedItem(VO item) throws BizException {
        super.dealWithDeletedItem(item);
        DisassembleWorkOrderItemVO itemVO =(DisassembleWorkOrderItemVO) item;
    }

    /**
     * Runs the base checks first, then checks only items that already exist in storage; submitted
     * items with no stored counterpart are not examined here.
     */
    protected void checkDeletedItems() throws BizException {
        super.checkDeletedItems();
        // Maps each submitted item key to a pair: element 0 is the part (number, type, source) and
        // element 1 is its shipped quantity.
        HashMap<DisassembleWorkOrderItemPK,Object[]> allNewWoItems = new HashMap<DisassembleWorkOrderItemPK,Object[]>();
        try{
            DisassembleWorkOrderVO dwoVo =null;
            dwoVo = (DisassembleWorkOrderVO) getOrderVO();
            Iterator iter = dwoVo.getDisassembleWorkOrderItem().iterator();
            while(iter.hasNext()){
                DisassembleWorkOrderItemVO itemVo = (DisassembleWorkOrderItemVO)iter.next();
                allNewWoItems.put(itemVo.getPk(),new Object[]{new BB2Part(itemVo.getPartNumber(),itemVo.getPartType(),itemVo.getPartFrom()),itemVo.getQuantityShip()});
            }
            HashMap<DisassembleWorkOrderItemPK,Object[]>  allOldWoItems = new HashMap<DisassembleWorkOrderItemPK,Object[]> ();
            // The stored map must have the same pair shape, because the loop casts element 0 to
            // BB2Part and element 1 to BigDecimal.
            allOldWoItems = new DisassembleWorkOrderDao(getAccount()).getAllDisassembleWorkOrderShippedQty(dwoVo.getDisassembleWorkOrderNumber());
            Object[] oldJ = null, newJ= null;
            BB2Part oldPart = null, newPart = null;
            BigDecimal oldShippedQty = null,newShippedQty=null;
            for(DisassembleWorkOrderItemPK itemPk :allOldWoItems.keySet()){
                // Reset on every pass so a stored item missing from the submission is not compared
                // with the previous item's values.
                newJ = null;
                newPart = null;
                newShippedQty = null;
                oldJ = allOldWoItems.get(itemPk);
                newJ = allNewWoItems.get(itemPk);
                oldPart =(BB2Part) oldJ[0];
                oldShippedQty = (BigDecimal)oldJ[1];

                if(newJ != null ){
                    newPart = (BB2Part) newJ[0];
                    newShippedQty =  (BigDecimal)newJ[1];
                }

                // The part-change branch applies only when the item is still submitted and its
                // part differs. Example: stored shipped 5 with a new part gives the part-change
                // error; stored shipped 0, new part, submitted shipped 3 gives the second error.
                if(newPart != null && !oldPart.equals(newPart)){
                    if(oldShippedQty.compareTo(BigDecimal.ZERO) != 0){
                        throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",BIZReason.CAN_NOT_CHANGE_PART_FOR_DWO_HAS_ISSUED,
                                                      itemPk.getDisassembleWorkOrderNumber() + "." + itemPk.getDisassembleWorkOrderItemNumber());
                    }
                    if(newShippedQty != null && newShippedQty.compareTo(BigDecimal.ZERO)!=0){
                        throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",BIZReason.CAN_NOT_HAVE_WORK_ORDER_ITEM_QTY_ASM,
                                                      itemPk.getDisassembleWorkOrderNumber() + "." + itemPk.getDisassembleWorkOrderItemNumber());
                    }

                }else{

                    // A null submitted shipped quantity counts as a deletion, whether the item was
                    // removed or sent without one. Example: stored shipped 2 and item absent gives
                    // the cannot-delete error.
                    if(oldShippedQty.compareTo(BigDecimal.ZERO) !=0 && newShippedQty==null){
                        throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",BIZReason.CAN_NOT_DELETE_DISASSEMBLE_WORK_ORDER_ITEM,
                                                      itemPk.getDisassembleWorkOrderNumber() + "." + itemPk.getDisassembleWorkOrderItemNumber());
                    }
                    // compareTo ignores scale, so 5.0 and 5.00 match, but stored 5 with submitted
                    // 4 fails.
                    if(newShippedQty != null && (newShippedQty.compareTo(oldShippedQty)!=0)){
                        throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",BIZReason.CAN_NOT_CHANGE_DISASSEMBLE_WORK_ORDER_ITEM_QTY_ISSUED,
                                                      itemPk.getDisassembleWorkOrderNumber() + "." + itemPk.getDisassembleWorkOrderItemNumber());
                    }

                }
            }
        }catch(DBAccessException e){
            // DB failures keep the DAO's own reason.
            throw new BizException("DISASSEMBLE_WORK_ORDER",e.getReason());
        }
    }
    protected void addOrderApproval(boolean fromApproval) throws BizException {
        DisassembleWorkOrderVO dwoVo = null;
        dwoVo = (DisassembleWorkOrderVO) getOrderVO();
        // An update coming from the approval flow releases the hold and never creates another
        // approval.
        if(fromApproval){
            dwoVo.setHold(false);
            return;
        }
        try{
            if(dwoVo != null){
                DisassembleWorkOrder po = (DisassembleWorkOrder)getOrderPO(dwoVo);
                // Only OPEN orders with order-change approval switched on in the company settings
                // go through approval; in every other case the hold flag is left as submitted.
                if("OPEN".equals(po.getStatus()) && this.getCompanySettingsVO().isUseOrderChangeApproval()){
                    // The checker is appended to this executer's chain, not run inline, while the
                    // approval executer on the next line runs immediately.
                    append(new OrderApprovalExistChecker("DISASSEMBLE_WORK_ORDER",dwoVo.getDisassembleWorkOrderNumber(),"DisassembleWorkOrder"));
                    new AddDisassembleWorkOrderApprovalExecuter(dwoVo,getAccount()).execute();
                    dwoVo.getDisassembleWorkOrderItem();
                    //如果有审核记录，等待审核
                    OrderApprovalVO approve = new OrderApprovalVO();
                    approve.setOrderNumber(po.getDisassembleWorkOrderNumber());
                    approve.setOrderType("DisassembleWorkOrder");
                    approve.setStatus("WAITING");
                    // Fetches every WAITING approval of this order, with no page limit, to decide
                    // the hold flag.
                    Collection<OrderApprovalVO> orderList = new OrderApprovalDao(getAccount()).findOrderApprovalByVO(approve,0,Integer.MAX_VALUE);
                    if(orderList != null && orderList.size() >0){
                        dwoVo.setHold(true);
                        return;
                    }
                    dwoVo.setHold(false);
                }
            }
        }catch(DBAccessException e){
            // Any DB failure here is reported with the generic FIND_DB_ERROR reason instead of the
            // DAO's own.
            throw new BizException("DISASSEMBLE_WORK_ORDER",BIZReason.FIND_DB_ERROR);
        }

    }
    /**
     * Reads the company settings from the database on each call; nothing is cached.
     */
    private CompanyVO getCompanySettingsVO() throws BizException{
        try{
            return new CompanySettingsDao(getAccount()).getCompanySettings();
        }
        catch(DBAccessException ex){
            throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }
    protected void checkOrderItem(VO item) throws BizException{
        super.checkOrderItem(item);
        DisassembleWorkOrderItemVO itemVo = (DisassembleWorkOrderItemVO)item;
        // Quantity may equal the shipped quantity but not fall below it. Example: quantity 10 with
        // shipped 12 throws; 10 with 10 passes.
        if(itemVo.getQuantity().compareTo(itemVo.getQuantityShip()) < 0){
            throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",BIZReason.QTY_SHOULD_BE_BIGGER_THAN_ISSUED_QTY,itemVo.getPk().getDisassembleWorkOrderItemNumber());
        }
    }
}
