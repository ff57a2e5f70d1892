/*
 * Prepares, without saving, a swap order line for a part or a tool on a given swap order. The
 * constructor fills in the line and queues its checks and filters, and execute returns the line.
 * When a part record exists, it supplies the description, revision, drawing, unit and, when
 * inventory data is present, the average and standard costs.
 */
package bb.biz.pur.executer;

import bb.access.dao.PartDao;
import bb.access.dao.SwapOrderDao;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.BigDecimalQuantityChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.pur.checker.SwapOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SwapOrderItemPK;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class InitSwapOrderItemExecuter extends Executer{
    private SwapOrderDao dao=null;
    /**
     * The line built by the constructor and returned as is by execute.
     */
    private SwapOrderItemVO vo=null;

    public InitSwapOrderItemExecuter(SwapOrderVO toVo,
                                     PartPK partPk,
                                     BigDecimal quantity,boolean isTool,
                                     BB2Account account)throws BizException{
        setAccount(account);
        this.append(new NotNullChecker("Transfer_ORDER",toVo))
            .append(new NotNullChecker("PART_PK",partPk))
            .append(new BigDecimalQuantityChecker("QUANTIRY",quantity));
        vo=new SwapOrderItemVO();
        SwapOrderItemPK itemPk=new SwapOrderItemPK();
        itemPk.setSwapOrder(toVo.getSwapOrderNumber());
        vo.setPk(itemPk);
        vo.setPartNumber(partPk.getPartNumber());
        vo.setPartType(partPk.getPartType());
        vo.setPartFrom(isTool?"TOOL ROOM":"INVENTORY");//是否从工具间来
        // The quantity is rounded half-up to four places, e.g. 2.34567 becomes 2.3457. A null
        // quantity leaves the value unset.
        if(quantity!=null)vo.setSwapQty(quantity.setScale(4,BigDecimal.ROUND_HALF_UP));

        vo.setSwapQty(vo.getSwapQty());
        Part part=getPartByPartPk(partPk);
        if(part!=null){
            vo.setDescription(part.getDescription());
            vo.setRevision(part.getRevision());
            vo.setDwg(part.getDrawing());
            vo.setUnit(part.getPartUnit());
        }
        //明细行状态与借调单一致，借调单为CLOSED时明细行设为OPEN
        if(toVo.getStatus().equals("CLOSED")){
            vo.setStatus("OPEN");
        }else{
            vo.setStatus(toVo.getStatus());
        }
        // The filters receive the line and setter names so they can rewrite the order number, part
        // number and type on it. The existence and legality checks receive the values as read at
        // this point.
        this.append(new ToUpcaseTextFilter(vo,"SWAP_ORDER_NUMBER","getPk.setSwapOrder",vo.getPk().getSwapOrder()))
            .append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
            .append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
            .append(new SwapOrderExistChecker("SWAP_ORDER",vo.getPk().getSwapOrder()))
            .append(new LegalPartNumberChecker("SWAP_ORDER_PART_NUMBER",vo.getPartNumber()))
            .append(new PartTypeNullEmptyFilter(vo,"SWAP_ORDER_PART_TYPE","setPartType",vo.getPartType()));
        //如果零件号为NA，就不查询是否存在此零件
        if(!vo.getPartNumber().equalsIgnoreCase("NA")){
            // Tool lines are checked against tools (exists, not inactive) and other lines against
            // parts (exists, not deleted). The NA part number skips both.
            PartPK pk=new PartPK(vo.getPartNumber(),vo.getPartType());
            if(isTool){//判断是否从工具间来
                this.append(new ToolExistChecker("TOOL",pk))
                    .append(new ToolInactiveChecker("TOOL",pk));//验证工具是否可用
            }
            else{
                this.append(new PartExistChecker("PART",pk))
                    .append(new PartDeletedChecker("PART",pk));
            }
            
        }

        // Delivery and desired dates both start at the current time, with no delay days.
        vo.setDelayDays(0);
        vo.setDeliveryDate(new Date());
        vo.setDesiredDate(new Date());
        // Costs are copied only when the part has inventory data; otherwise they stay unset.
        if(part!=null && part.getPartInventory()!=null){
            vo.setAvgCost(part.getPartInventory().getAverageCost());
            vo.setStdCost(part.getPartInventory().getStandardCost());
        }
    }

    public Object execute()throws BizException{
        return vo;
    }

    //取得零件
    public Part getPartByPartPk(PartPK partPk)throws BizException{
        try{
            // Database errors become a FIND_DB_ERROR against PART. A null result is tolerated by
            // the constructor, which then skips the part fields.
            return new PartDao(getAccount()).getPartPoByPk(partPk);
        }catch(DBAccessException e){
            throw new BizException("PART",BIZReason.FIND_DB_ERROR);
        }
    }

}
