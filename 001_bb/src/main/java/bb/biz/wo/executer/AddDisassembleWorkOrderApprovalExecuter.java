/*
 * Creates either an employee's disassemble-work-order approval setting or a pending change
 * approval for an edited disassemble work order, depending on which constructor is used. The
 * employee constructor queues checkers and filters on a new DisassembleWorkOrderApprovalVO. The
 * work-order constructor compares the submitted items with the stored ones by primary key. It
 * records each change as an UPDATE, DELETE or ADD row on one OrderApproval and puts the submitted
 * order back to its stored content until approval. Both constructors call init first to set the
 * account, work-order DAO and company settings. execute then picks its branch by whether approval
 * or oldVo was set.
 */
package bb.biz.wo.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.po.OrderApproval;
import bb.access.po.OrderApprovalItems;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.wo.checker.CanApproveOwnWorkOrderDefaultFilter;
import bb.biz.wo.checker.DisassembleWorkOrderApprovalExistChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderApprovalVO;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemVO;
import bb.common.DisassembleWorkOrderVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 添加/更新WORK ORDER APPROVAL 信息的Executer.
 */
public class AddDisassembleWorkOrderApprovalExecuter extends Executer
{
    private static Logger logger = Logger.getLogger(AddDisassembleWorkOrderApprovalExecuter.class);
    /**
     * Set only by the employee constructor; when non-null, execute takes the add branch.
     */
    private DisassembleWorkOrderApprovalVO approval = null;
    private DisassembleWorkOrderDao dao = null;
    private CompanyVO coVo;
    /**
     * Holds the approval rows from one comparison; at the end these rows replace all items of
     * orderApprovalPO.
     */
    private Set<OrderApprovalItems> orderApprovalList = null;
    /**
     * This is the existing waiting approval for the order if one was found, otherwise a new
     * unsaved record.
     */
    private OrderApproval orderApprovalPO = null;
    /**
     * Stored version of the work order, set only by the work-order constructor; when non-null (and
     * approval is null), execute takes the update branch.
     */
    private DisassembleWorkOrderVO oldVo;
    private OrderApprovalDao approvalDao;
    /**
     * 构造函数.
     * @param employeeId String
     * @param account BB2Account
     * @throws BizException
     */
    public AddDisassembleWorkOrderApprovalExecuter(String employeeId, BB2Account account) throws BizException
    {
        // init must come first because it loads coVo, which is read below for the currency.
        init(account);
        // 检查EMPLOYEE_ID
        append(new NotEmptyStringChecker("EMPLOYEE", employeeId))
            .append(new EmployeeIdExistChecker("EMPLOYEE", employeeId))
            .append(new NotEmptyStringChecker("USER_NAME", getUserName()));
        // 检查是否可以创建
        append(new DisassembleWorkOrderApprovalExistChecker("DISASSEMBLE_WORK_ORDER_APPROVAL", employeeId, false));
        // 初始化VO.
        approval = new DisassembleWorkOrderApprovalVO();
        approval.setEmployeeId(employeeId);
        // Company settings may be absent, in which case the currency stays unset.
        if (coVo != null) {
            approval.setCurrency(coVo.getCurrency());
        }

        // Filter.
        append(new ToUpcaseTextFilter(approval, "EMPLOYEE_ID", "setEmployeeId", approval.getEmployeeId()))
            .append(new EmployeeIdToTrueNameFilter(approval, "USER_NAME", "setUserName", approval.getEmployeeId()))
            .append(new CanApproveOwnWorkOrderDefaultFilter(approval, "CAN_APPROVE_OWN_WORK_ORDER", "setCanApproveOwnWorkOrder", approval.getCanApproveOwnWorkOrder()));
    }
    /**
     * 根据修改后的Work Order生成待批准记录的构造函数.
     * @param newVo DisassembleWorkOrderVO
     * @param account BB2Account
     * @throws BizException
     */
    public AddDisassembleWorkOrderApprovalExecuter(DisassembleWorkOrderVO newVo, BB2Account account) throws BizException{
        try {
            // Runs before anything else so that dao exists for the lookup of the stored order just
            // below.
            init(account);
            approvalDao = new OrderApprovalDao(getAccount());
            //原始WorkOrder
            oldVo = dao.getDisassembleWorkOrderVOByDwo(newVo.getDisassembleWorkOrderNumber());
            // 获得待批准记录
            orderApprovalPO = approvalDao.getWaringOrderApprovalPO(newVo.getDisassembleWorkOrderNumber());
            // 如果不存在待批准的则新建，如果存在则保使用原来的 begin
            if(orderApprovalPO == null){
                orderApprovalPO = new OrderApproval();
            }
            // 如果不存在待批准的则新建，如果存在则保使用原来的 end
            orderApprovalList = new HashSet<OrderApprovalItems>();
            HashMap<DisassembleWorkOrderItemPK, DisassembleWorkOrderItemVO> newItemMap = new HashMap<DisassembleWorkOrderItemPK, DisassembleWorkOrderItemVO>();
            HashMap<DisassembleWorkOrderItemPK, DisassembleWorkOrderItemVO> oldItemMap = new HashMap<DisassembleWorkOrderItemPK, DisassembleWorkOrderItemVO>();
            Collection<DisassembleWorkOrderItemVO> newItems = newVo.getDisassembleWorkOrderItem();
            //新的Work Order内容转化为Map
            for (DisassembleWorkOrderItemVO item : newItems) {
                // Null entries in the submitted items are skipped here; the later ADD loop skips
                // them too.
                if (item == null) {
                    continue;
                }
                // Items sharing a primary key collapse to the last one submitted.
                newItemMap.put(item.getPk(), item);
            }
            //循环原始的Work Order的内容
            Collection<DisassembleWorkOrderItemVO> iter = oldVo.getDisassembleWorkOrderItem();
            for(DisassembleWorkOrderItemVO oldItem : iter) {
                // Every stored key is recorded so the ADD pass below can tell which submitted
                // items are new.
                oldItemMap.put(oldItem.getPk(), oldItem);
                // A stored key missing from the submitted items means the user removed that line,
                // which is handled as DELETE.
                DisassembleWorkOrderItemVO newItem = newItemMap.get(oldItem.getPk());
                // 如果存在
                if (newItem != null) {
                    // 值比较
                    if(newItem.getPartFrom().equals(oldItem.getPartFrom()) &&  newItem.getPartNumber().equals(oldItem.getPartNumber())
                        && newItem.getPartType().equals(oldItem.getPartType()) && newItem.getQuantity().compareTo(oldItem.getQuantity()) == 0
                        && newItem.getQuantityShip().compareTo(oldItem.getQuantityShip()) == 0 && newItem.getCostPerUnit().compareTo(oldItem.getCostPerUnit()) == 0
                        && newItem.getDiscount().compareTo(oldItem.getDiscount()) == 0 && newItem.getExtendPrice().compareTo(oldItem.getExtendPrice()) == 0
                        && newItem.getStdCostPerUnit().compareTo(oldItem.getStdCostPerUnit()) == 0 && newItem.getTaxRate().compareTo(oldItem.getTaxRate()) == 0
                        && BB2Util.compareDateWithoutTime(newItem.getStartDate(), oldItem.getStartDate()) == 0 && BB2Util.compareDateWithoutTime(newItem.getDateRequired(), oldItem.getDateRequired()) == 0){
                    } else {
                        // 不相等,说明是Update,不存在如果不相等是Add
                        OrderApprovalItems oa = new OrderApprovalItems();
                        // UPDATE rows carry both the stored values and the requested values, so
                        // the approver sees the before and after values of each field.
                        oa.setAction("UPDATE");
                        oa.setOriginalOrderItem(oldItem.getPk().getDisassembleWorkOrderItemNumber());
                        oa.setOriginalPartNumber(oldItem.getPartNumber());
                        oa.setOriginalPartType(oldItem.getPartType());
                        oa.setOriginalQty(oldItem.getQuantity());
                        oa.setOriginalPoQty(oldItem.getQuantityShip());
                        oa.setOriginalAvgCost(oldItem.getCostPerUnit());
                        oa.setOriginalStdCost(oldItem.getStdCostPerUnit());
                        oa.setOriginalDiscount(oldItem.getDiscount());
                        oa.setOriginalTaxRate(oldItem.getTaxRate());
                        oa.setOriginalStartDate(oldItem.getStartDate());
                        oa.setOriginalExtendPrice(oldItem.getExtendPrice());
                        oa.setOriginalEndDate(oldItem.getDateRequired());
                        oa.setOriginalPartDesc(oldItem.getDescription());
                        oa.setPartNumber(newItem.getPartNumber());
                        oa.setPartType(newItem.getPartType());
                        oa.setPoQty(newItem.getQuantityShip());
                        oa.setQty(newItem.getQuantity());
                        oa.setAvgCost(newItem.getCostPerUnit());
                        oa.setStdCost(newItem.getStdCostPerUnit());
                        oa.setDiscount(newItem.getDiscount());
                        oa.setTaxRate(newItem.getTaxRate());
                        oa.setExtendPrice(newItem.getExtendPrice());
                        oa.setStartDate(newItem.getStartDate());
                        oa.setEndDate(newItem.getDateRequired());
                        oa.setPartFrom(newItem.getPartFrom());
                        oa.setOriginalPartFrom(oldItem.getPartFrom());
                        oa.setOrderApproval(orderApprovalPO);
                        orderApprovalList.add(oa);
                        //更新的时候不能修改MfgStatus begin
                        newItem.setPartFrom(oldItem.getPartFrom());
                        newItem.setPartType(oldItem.getPartType());
                        newItem.setPartNumber(oldItem.getPartNumber());
                        newItem.setQuantity(oldItem.getQuantity());
                        newItem.setQuantityShip(oldItem.getQuantityShip());
                        newItem.setCostPerUnit(oldItem.getCostPerUnit());
                        newItem.setDiscount(oldItem.getDiscount());
                        newItem.setExtendPrice(oldItem.getExtendPrice());
                        newItem.setStdCostPerUnit(oldItem.getStdCostPerUnit());
                        newItem.setTaxRate(oldItem.getTaxRate());
                        newItem.setStartDate(oldItem.getStartDate());
                        newItem.setDateRequired(oldItem.getDateRequired());
                        newItem.setMfgStatus(oldItem.getMfgStatus());
                        //更新的时候不能修改MfgStatus end
                    }
                } else {
                    //Delete项目
                    OrderApprovalItems oa = new OrderApprovalItems();
                    // DELETE rows carry only the stored values.
                    oa.setAction("DELETE");
                    oa.setOriginalOrderItem(oldItem.getPk().getDisassembleWorkOrderItemNumber());
                    oa.setOriginalPartNumber(oldItem.getPartNumber());
                    oa.setOriginalPartType(oldItem.getPartType());
                    oa.setOriginalQty(oldItem.getQuantity());
                    oa.setOriginalPoQty(oldItem.getQuantityShip());
                    oa.setOriginalAvgCost(oldItem.getCostPerUnit());
                    oa.setOriginalStdCost(oldItem.getStdCostPerUnit());
                    oa.setOriginalDiscount(oldItem.getDiscount());
                    oa.setOriginalTaxRate(oldItem.getTaxRate());
                    oa.setOriginalStartDate(oldItem.getStartDate());
                    oa.setOriginalExtendPrice(oldItem.getExtendPrice());
                    oa.setOriginalEndDate(oldItem.getDateRequired());
                    oa.setOriginalPartDesc(oldItem.getDescription());
                    oa.setOrderApproval(orderApprovalPO);
                    orderApprovalList.add(oa);
                    //删除的项目需要再保存待批准记录(防止批准时报错)
                    newItems.add(oldItem);
                }
            }
            // 判断新增的项目
            Iterator  iterator = newVo.getDisassembleWorkOrderItem().iterator();
            while (iterator.hasNext()) {
                DisassembleWorkOrderItemVO newItem = (DisassembleWorkOrderItemVO)iterator.next();
                // Null entries are skipped, and only keys absent from the stored order count as
                // added.
                if (newItem != null && oldItemMap.get(newItem.getPk()) == null) {
                    // 不存在是Add
                    OrderApprovalItems oa = new OrderApprovalItems();
                    oa.setAction("ADD");
                    // For ADD the new item's own number is stored as the original item number,
                    // since there is no stored item.
                    oa.setOriginalOrderItem(newItem.getPk().getDisassembleWorkOrderItemNumber());
                    oa.setPartNumber(newItem.getPartNumber());
                    oa.setPartType(newItem.getPartType());
                    oa.setPartFrom(newItem.getPartFrom());
                    oa.setPoQty(newItem.getQuantityShip());
                    oa.setQty(newItem.getQuantity());
                    oa.setAvgCost(newItem.getCostPerUnit());
                    oa.setStdCost(newItem.getStdCostPerUnit());
                    oa.setDiscount(newItem.getDiscount());
                    oa.setTaxRate(newItem.getTaxRate());
                    oa.setExtendPrice(newItem.getExtendPrice());
                    oa.setStartDate(newItem.getStartDate());
                    oa.setEndDate(newItem.getDateRequired());
                    oa.setDwg(newItem.getDwg());
                    oa.setRevision(newItem.getRevision());
                    oa.setOrderApproval(orderApprovalPO);
                    orderApprovalList.add(oa);
                    //新增的项目应该从Vo中删除(等待批准通过再进行添加)
                    iterator.remove();
                }
            }
            //构建OrderApproval PO
            orderApprovalPO.setOrderNumber(oldVo.getDisassembleWorkOrderNumber());
            orderApprovalPO.setOrderType("DisassembleWorkOrder");
            orderApprovalPO.setStatus("WAITING");
            orderApprovalPO.setApplyBy(getLegalName());
            orderApprovalPO.setApplyDate(new Date());
            //更新的时候清空The entity has been deleted异常(或重复带入已存在的批准记录)
            orderApprovalPO.getItems().clear();
            orderApprovalPO.getItems().addAll(orderApprovalList);
            //计算总价税
            newVo.setSubTotal(oldVo.getSubTotal());
            newVo.setTotalTax(oldVo.getTotalTax());
            newVo.setGrantTotal(oldVo.getSubTotal().add(newVo.getTotalTax().add(newVo.getTotalFreight())));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "BIZBOX_USER");
        }
    }
    /**
     * 执行添加,更新操作.
     * @return Object
     * @throws BizException
     */
    @Override
    public Object execute() throws BizException
    {
        try {
            // add
            if (approval != null) {
                // Employee constructor path: the new approval setting is saved and the DAO's
                // result is returned.
                return dao.addDisassembleWorkOrderApproval(approval);
            }
            // update
            else if(oldVo != null){
                //有待批准记录才进行添加
                if(orderApprovalPO.getItems() != null && orderApprovalPO.getItems().size() > 0){
                    // At least one change was found, so the waiting approval is saved, whether it
                    // is new or reused.
                    approvalDao.addOrderApprovalPO(orderApprovalPO);
                }else{
                    //不存在原来的则不添加,存在原来的则进行删除
                    if(orderApprovalPO.getIi() != null){
                        approvalDao.deleteOrderApproval(orderApprovalPO.getIi()) ;
                    }
                }
            }
            // The update branch, and the case where neither constructor field is set, both return
            // null.
            return null;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_APPROVAL");
        }
    }
    /**
     * 设置用户并初始化Dao及公司设置.
     * @param account BB2Account
     * @throws BizException
     */
    private void init(BB2Account account) throws BizException
    {
        try {
            // The account must be set before the DAOs below are built from getAccount().
            setAccount(account);
            dao = new DisassembleWorkOrderDao(getAccount());
            coVo = new CompanySettingsDao(getAccount()).getCompanySettings();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "BIZBOX_USER");
        }
    }
}
