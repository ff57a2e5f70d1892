/*
 * Decides whether a tool identified by a PartPK can be treated as unused, and throws a
 * BizException naming the first place where it is still found. execute hands off to checkDb.
 * checkDb runs the inherited check, then reads the tool's inventory quantities, then asks one DAO
 * after another whether the part appears in tool lists, orders, quotes, returns, receipts,
 * payments, work instructions, change requests and notices, loans, transfers and swaps. Each DAO
 * is built fresh from getAccount(), and the checks run in a fixed order, so the reason reported is
 * the earliest one that fails. A database error from any lookup is rewrapped as FIND_PARTPK_ERROR.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.ECRequestDao;
import bb.access.dao.EngineeringChangeDao;
import bb.access.dao.OnLoanDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RmaDao;
import bb.access.dao.RtvDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.SwapOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.TransferOrderDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.ToolInventory;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import java.math.BigDecimal;

/**
 * <p> Title: ToolNotUsedChecker.java </p>
 *
 * <p> Description: 检查物品是否已经使用过. </p>
 *
 */
public class ToolNotUsedChecker extends NotNullChecker
{
    /**
     * Passed as the second argument to the lookups that take one: purchase, sales and work orders,
     * quotes, RFQs, RTVs, RMAs, AR and AP items, ECRs and ECNs. The tool-list, work-instruction,
     * on-loan, transfer and swap lookups take only the key.
     */
    private String partFrom="TOOL ROOM";

    /**
     * @param name
     * @param pk
     */
    public ToolNotUsedChecker(String name, PartPK pk)
    {
        // The PartPK given here becomes the checked value, and checkDb later casts getValue() back
        // to PartPK, so the value must stay of that type.
        super(name, pk);
    }

    /**
     * A normal return means the tool passed every check in checkDb.
     */
    @Override
    public void execute() throws BizException
    {
        this.checkDb();
    }

    /**
     * @throws BizException
     */
    private void checkDb() throws BizException
    {
        // The inherited check runs before the cast and before any DAO is created.
        super.execute();
        // Only DBAccessException is caught below, so each BizException thrown inside this block
        // passes out unchanged.
        try
        {
            //工具在ToolInventory中信息
            PartPK partPk = (PartPK) this.getValue();
            ToolInventory tv = new ToolDao(getAccount()).getToolInventory(partPk);
            // A missing inventory row skips all quantity checks and goes straight to the usage
            // lookups, so a tool with no inventory record can still pass.
            if( null != tv )
            {
                // A quantity blocks only when it is present and not equal to zero by compareTo,
                // which ignores scale: 0.00 passes, while 1 or -1 throws TOOL_HAS_ONHAND. A null
                // quantity is skipped, and every quantity below follows the same rule.
                if( null != tv.getOnhand()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getOnhand()) )
                {
                    // The detail joins part number and type with a comma. For example, number T100
                    // and type TOOL give "T100,TOOL". Each throw inside the try block builds its
                    // detail the same way.
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_ONHAND,partPk.getPartNumber()+","+partPk.getPartType());
                }

                // The demand, order, loan, QA, WIP, ship-in-process and ship-in-transaction
                // quantities are checked in that order. With onhand 0, onDemand 2 and onOrder 5,
                // the reason reported is TOOL_HAS_ONDEMAND, because onOrder is never reached.
                if( null != tv.getOnDemandQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getOnDemandQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_ONDEMAND,partPk.getPartNumber()+","+partPk.getPartType());
                }

                if( null != tv.getOnOrderQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getOnOrderQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_ONORDER, partPk.getPartNumber()+","+partPk.getPartType());
                }

                if( null != tv.getOnloanQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getOnloanQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_ONLOAN,partPk.getPartNumber()+","+partPk.getPartType());
                }

                if( null != tv.getInQualityCheckingQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getInQualityCheckingQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_QA, partPk.getPartNumber()+","+partPk.getPartType());
                }

                if( null != tv.getWorkInProcessQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getWorkInProcessQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_WIP, partPk.getPartNumber()+","+partPk.getPartType());
                }

                if( null != tv.getShipInProcessQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getShipInProcessQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_SIP,partPk.getPartNumber()+","+partPk.getPartType());
                }

                if( null != tv.getShipInTransactionQty()
                        && 0 != BigDecimal.ZERO.compareTo(tv.getShipInTransactionQty()) )
                {
                    throw new BizException("TOOL",
                            BIZReason.TOOL_HAS_SIT, partPk.getPartNumber()+","+partPk.getPartType());
                }
            }

            //物品不是工具清单
            boolean isToolList = new ToolDao(getAccount()).isToolListByPKExist(partPk);
            // A part that is itself a tool list fails here, before any check of where it is used.
            if(isToolList)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_IS_TOOL_LIST, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品没有被其他工具清单使用
            boolean isUsedByToolList = new ToolDao(getAccount()).isToolListItemByPKExist(partPk);
            // This lookup is separate from the one above: it asks whether the part is an item
            // inside some tool list, not whether it is a list itself.
            if(isUsedByToolList)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_TOOL_LIST, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在采购订单
            boolean isUsedByPOI = new PurchaseOrderDao(getAccount())
            .isPOIByPartPKExistent(partPk,partFrom);
            // From here on, each document lookup reports only existence, and the first document
            // type that holds the part decides the reason code.
            if(isUsedByPOI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_POI,partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在销售订单
            boolean isUsedBySOI = new SalesOrderDao(getAccount())
            .isSOIByPartPKExistent(partPk,partFrom);
            if(isUsedBySOI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_SOI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在工单
            boolean isUsedByWOI = new WorkOrderDao(getAccount())
            .isWOIByPartPKExistent(partPk,partFrom);
            if(isUsedByWOI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_WOI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在报价
            boolean isUsedByQTI = new QuoteDao(getAccount())
            .isQTIByPartPKExistent(partPk,partFrom);
            if(isUsedByQTI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_QTI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在比价
            boolean isUsedByRFQI = new QuoteDao(getAccount())
            .isRFQIByPartPKExistent(partPk,partFrom);
            if(isUsedByRFQI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_RFQI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在退供应商单
            boolean isUsedByRTVI = new RtvDao(getAccount())
            .isRTVIByPartPKExistent(partPk,partFrom);
            if(isUsedByRTVI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_RTVI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在收退货单
            boolean isUsedByRMAI = new RmaDao(getAccount())
            .isRMAIByPartPKExistent(partPk,partFrom);
            if(isUsedByRMAI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_RMAI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在收款单
            boolean isUsedByARI = new AccountARDao(getAccount())
            .isARIByPartPKExistent(partPk,partFrom);
            if(isUsedByARI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_ARI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在付款单
            boolean isUsedByAPI = new AccountAPDao(getAccount())
            .isAPIByPartPKExistent(partPk,partFrom);
            if(isUsedByAPI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_API, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在工艺
            boolean isUsedByWI = new WorkInstructionDao(getAccount())
            .isWIByPKExist(partPk);
            // The work instruction and work instruction sequence lookups take the key alone,
            // without partFrom.
            if(isUsedByWI)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_WI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在工序
            boolean isUsedByWIS= new WorkInstructionDao(getAccount())
            .isWISequenceByPKExist(partPk);
            if(isUsedByWIS)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_WIS, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在变更申请
            boolean isUseECR = new ECRequestDao(getAccount())
            .isECRByPartPkExist(partPk,partFrom);
            if(isUseECR)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_ECR, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在变更通知
            boolean isUseECN = new EngineeringChangeDao(getAccount())
            .isECNByPartPkExist(partPk,partFrom);
            if(isUseECN)
            {
                throw new BizException("TOOL",
                        BIZReason.TOOL_USED_IN_ECN, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在借出单
            boolean isUseOnloanItem = new OnLoanDao(getAccount())
            .isOnloanItemByPartPkExist(partPk);
            if(isUseOnloanItem)
            {
                throw new BizException("PART",
                        BIZReason.TOOL_USED_IN_LNI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在转仓单
            boolean isUseTransferItem = new TransferOrderDao(getAccount())
            .isTransferItemByPartPkExist(partPk);
            if(isUseTransferItem)
            {
                throw new BizException("PART",
                        BIZReason.TOOL_USED_IN_TOI, partPk.getPartNumber()+","+partPk.getPartType());
            }

            //物品未使用在置换单
            boolean isUseSWSI = new SwapOrderDao(getAccount())
            .isSwapItemByPartPkExist(partPk);
            if(isUseSWSI)
            {
                throw new BizException("PART",
                        BIZReason.TOOL_USED_IN_SWSI, partPk.getPartNumber()+","+partPk.getPartType());
            }


        }
        catch (DBAccessException e)
        {
            // A failure from the inventory read or from any later lookup is reported with the same
            // reason and with e passed along. The caller cannot tell from the reason alone which
            // lookup failed.
            throw new BizException(e, "TOOL",
                    BIZReason.FIND_PARTPK_ERROR);
        }
    }
}
