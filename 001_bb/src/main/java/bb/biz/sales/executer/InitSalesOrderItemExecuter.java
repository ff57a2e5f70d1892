/*
 * Builds a new sales order item value object from an order header, a part key and a quantity,
 * registers through append the checkers and filters that validate and normalize it, and returns
 * that object from execute. At construction time it reads the part record through PartDao. When
 * that record exists, it copies the traceability, product and commodity codes and the shipping
 * weight onto the item. After the default and money filters are appended, the quantity, price and
 * unit are copied into the sales fields. The five-argument constructor delegates with isPOS set to
 * false.
 */
package bb.biz.sales.executer;

import bb.access.dao.PartDao;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.BigDecimalQuantityChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.sales.checker.SalesOrderItemDefaultValueFilter;
import bb.biz.sales.checker.SalesOrderItemMoneyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * 初始化销售订单明细
 * SalesOrderItemVO 
 *
 */
public class InitSalesOrderItemExecuter extends Executer {

    private static Logger logger = Logger.getLogger(InitSalesOrderItemExecuter.class);

    private SalesOrderItemVO vo = null;
    
    public InitSalesOrderItemExecuter(SalesOrderVO soVo, PartPK partPk, BigDecimal quantity, boolean isTool,
            BB2Account account) throws BizException{
        this(soVo, partPk, quantity, isTool, false, account);
    }

    public InitSalesOrderItemExecuter(SalesOrderVO soVo, PartPK partPk, BigDecimal quantity, boolean isTool, boolean isPOS,
            BB2Account account) throws BizException {
        this.setAccount(account);
        append(new NotNullChecker("SALES_ORDER", soVo)).append(new NotNullChecker("PART_PK", partPk))
                .append(new BigDecimalQuantityChecker("ORDER_QUANTITY", quantity));
        
        vo = new SalesOrderItemVO();
        // The part is looked up before any appended check, using the key exactly as given. A
        // missing record yields null, and the part-derived fields below are then left unset. A
        // database failure raises a BizException.
        Part part = getPartByPartPk(partPk);
        SalesOrderItemPK itemPk = new SalesOrderItemPK();
        vo.setPk(itemPk);
        vo.getPk().setSalesOrderNumber(soVo.getSalesOrderNumber());
        vo.setPartNumber(partPk.getPartNumber());
        vo.setPartType(partPk.getPartType());
        vo.setPartFrom(isTool ? "TOOL ROOM" : "INVENTORY");

        // Rounded to four places half-up, so 12.00005 becomes 12.0001; a null quantity leaves the
        // ordered quantity unset.
        if (quantity != null) {
            vo.setQuantityOrdered(quantity.setScale(4, BigDecimal.ROUND_HALF_UP));
        }
        // 追溯信息从部件管理获取
        if (part != null) {
            vo.setTraceable(part.getDetectionStandard());
            vo.setTraceableLevel(part.getTraceableLevel());
            vo.setProductCode(part.getProductCode());
            vo.setCommodityCode(part.getCommodityCode());
        }
        // 已关闭的订单新增明细时，明细状态置为OPEN
        if (soVo.getStatus().equals("CLOSED")) {
            vo.setStatus("OPEN");
        } else {
            // Only the exact, case-sensitive status CLOSED is reopened; other header statuses pass
            // to the item unchanged.
            vo.setStatus(soVo.getStatus());
        }
        // Values handed to each filter and checker are taken from vo now, so the key and part
        // fields must already be assigned above.
        append(new ToUpcaseTextFilter(vo, "SALES_ORDER_NUMBER", "getPk.setSalesOrderNumber", vo.getPk().getSalesOrderNumber()))
                .append(new ToUpcaseTextFilter(vo, "PART_NUMBER", "setPartNumber", vo.getPartNumber()))
                .append(new ToUpcaseTextFilter(vo, "PART_TYPE", "setPartType", vo.getPartType()))
                .append(new SalesOrderExistChecker("SALES_ORDER", vo.getPk().getSalesOrderNumber()))
                .append(new PartTypeNullEmptyFilter(vo, "SALES_ORDER_PART_TYPE", "setPartType", vo.getPartType()))
                ;
        // A part number of NA, in any case, bypasses the part and tool existence and status
        // checks.
        if (!vo.getPartNumber().equalsIgnoreCase("NA")) {
            PartPK pk = new PartPK(vo.getPartNumber(), vo.getPartType());
            if (isTool) {
                append(new ToolExistChecker("TOOL", pk)).append(new ToolInactiveChecker("TOOL", pk));
            } else {
                append(new PartExistChecker("PART", pk)).append(new PartDeletedChecker("PART", pk));
            }
        }
        
        // The money filter also receives the header's getExchange value alongside the item.
        append(new SalesOrderItemDefaultValueFilter(vo, "DEFAULT_VALUE", soVo, isPOS))
                .append(new SalesOrderItemMoneyFilter(vo, "MONEY_FILTER",soVo.getExchange()));
        // Sales quantity, price and unit mirror the ordered quantity, price per unit and unit as
        // they stand on vo at this point.
        vo.setSalesQty(vo.getQuantityOrdered());
        vo.setSalesPrice(vo.getPricePerUnit());
        vo.setSalesUnit(vo.getUnit());
        // The shipping weight unit and per-unit weight come from the part record and stay unset
        // when no part was found.
        if(part!=null){
             vo.setWeightUom(part.getShippingWeightUnit());
             vo.setWeightPerUnit(new BigDecimal(part.getShippingWeight()));
        }
    }

    @Override
    public Object execute() throws BizException {
        return vo;
    }
    
    /**
     * 根据部件ID得到部件信息
     * @param partPk 部件PK
     * @return Part 部件PO
     * @throws BizException
     */
    public Part getPartByPartPk(PartPK partPk) throws BizException {
        // Runs a PartDao lookup with this executer's account. A DBAccessException is printed and
        // rethrown as a BizException tagged PART with FIND_DB_ERROR, so callers only ever see
        // BizException.
        try {
            return new PartDao(getAccount()).getPartPoByPk(partPk);
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
    }
    
}
