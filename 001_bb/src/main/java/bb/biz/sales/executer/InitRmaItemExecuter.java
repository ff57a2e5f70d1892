/*
 * Builds a new return material authorization item value object from an RMA header, a part key and
 * a quantity, and registers through append the checkers and filters that validate and normalize
 * it; execute hands back that same object. The item is keyed by the header's RMA number and takes
 * its status from the header. Its part checks switch between tool checks and inventory checks on
 * the isTool flag. The five-argument constructor delegates with isPOS set to false.
 */
package bb.biz.sales.executer;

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
import bb.biz.sales.checker.RMAExistChecker;
import bb.biz.sales.checker.RMAItemDefaultValueFilter;
import bb.biz.sales.checker.RMAItemMoneyFilter;
import bb.common.BizException;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * ReturnMaterialAuthorizationItemVO 
 *
 */
public class InitRmaItemExecuter extends Executer {

    private static Logger logger = Logger.getLogger(InitRmaItemExecuter.class);

    /**
     * The item under construction: filled in by the constructor, handed to each filter that writes
     * back into it, and returned by execute.
     */
    private ReturnMaterialAuthorizationItemVO vo = null;
    
    public InitRmaItemExecuter(ReturnMaterialAuthorizationVO rmaVo, PartPK partPk, BigDecimal quantity, boolean isTool,
            BB2Account account) throws BizException{
        this(rmaVo, partPk, quantity, isTool, false, account);
    }

    public InitRmaItemExecuter(ReturnMaterialAuthorizationVO rmaVo, PartPK partPk, BigDecimal quantity, boolean isTool, boolean isPOS,
            BB2Account account) throws BizException {
        this.setAccount(account);
        append(new NotNullChecker("RMA", rmaVo)).append(new NotNullChecker("PART_PK", partPk))
                .append(new BigDecimalQuantityChecker("ORDER_QUANTITY", quantity));
        
        vo = new ReturnMaterialAuthorizationItemVO();
        ReturnMaterialAuthorizationItemPK itemPk = new ReturnMaterialAuthorizationItemPK();

        vo.setPk(itemPk);
        vo.getPk().setRmaNumber(rmaVo.getRmaNumber());
        vo.setPartNumber(partPk.getPartNumber());
        vo.setPartType(partPk.getPartType());
        vo.setPartFrom(isTool ? "TOOL ROOM" : "INVENTORY");

        // Quantity is rounded to four places half-up, so 2.34565 becomes 2.3457 and 1.00004
        // becomes 1.0000; a null quantity leaves the item quantity unset here.
        if (quantity != null) {
            vo.setQuantity(quantity.setScale(4, BigDecimal.ROUND_HALF_UP));
        }
        vo.setQuantity(vo.getQuantity());

        // 已关闭的RMA新增明细时，明细状态置为OPEN
        if (rmaVo.getStatus().equals("CLOSED")) {
            vo.setStatus("OPEN");
        } else {
            // Any other header status, such as OPEN, is copied as is; the CLOSED test is
            // case-sensitive, so only that exact text is reopened.
            vo.setStatus(rmaVo.getStatus());
        }
        // Filter arguments are read from vo at this point, which is why the key and part fields
        // are assigned above first; each ToUpcaseTextFilter gets the setter path it writes back
        // through, with getPk.setRmaNumber reaching into the key.
        append(new ToUpcaseTextFilter(vo, "RMA_NUMBER", "getPk.setRmaNumber", vo.getPk().getRmaNumber()))
                .append(new ToUpcaseTextFilter(vo, "PART_NUMBER", "setPartNumber", vo.getPartNumber()))
                .append(new ToUpcaseTextFilter(vo, "PART_TYPE", "setPartType", vo.getPartType()))
                .append(new RMAExistChecker("RMA", vo.getPk().getRmaNumber()))
                .append(new LegalPartNumberChecker("RMA_PART_NUMBER", vo.getPartNumber()))
                .append(new PartTypeNullEmptyFilter(vo, "RMA_PART_TYPE", "setPartType", vo.getPartType()))
                ;
        // equalsIgnoreCase matches NA in any case, whether or not the upper-casing filter has been
        // applied yet; an NA part number skips every existence and status check on the part or
        // tool.
        if (!vo.getPartNumber().equalsIgnoreCase("NA")) {
            PartPK pk = new PartPK(vo.getPartNumber(), vo.getPartType());
            if (isTool) {
                append(new ToolExistChecker("TOOL", pk)).append(new ToolInactiveChecker("TOOL", pk));
            } else {
                append(new PartExistChecker("PART", pk)).append(new PartDeletedChecker("PART", pk));
            }
        }
        
        // Default values and money figures are registered after the validity checks, and the
        // default filter also receives the header and the isPOS flag.
        append(new RMAItemDefaultValueFilter(vo, "DEFAULT_VALUE", rmaVo, isPOS))
                .append(new RMAItemMoneyFilter(vo, "MONEY_FILTER"));
    }

    @Override
    public Object execute() throws BizException {
        return vo;
    }
    
}
