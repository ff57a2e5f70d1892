/*
 * Checks that every item of an RMA is keyed to that RMA and has a three- or four-character item
 * number, after the inherited not-null check on the RMA itself.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;

import java.util.Iterator;

public class RMAItemPKChecker extends NotNullChecker{
    /**
     * Item numbers of this length or one more are accepted: 001 and 0001 pass, while 01 and 00001
     * raise RMA_PK_WRONG.
     */
    private final int RMA_ITEM_NUMBER_LENGTH = 3;
    public RMAItemPKChecker(String name, ReturnMaterialAuthorizationVO rmaVo){
        super(name, rmaVo);
    }
    public void executer() throws BizException{
        super.execute();
        ReturnMaterialAuthorizationVO rmaVo = (ReturnMaterialAuthorizationVO) getValue();
        if(rmaVo != null){
            if (rmaVo.getRmaItem().size()>0) {
                Iterator iter = rmaVo.getRmaItem().iterator();
                while (iter.hasNext()) {
                    ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO)iter.next();
                    // Each item's key goes through a NotNullChecker before its RMA number and item
                    // number are compared.
                    NotNullChecker checker = new NotNullChecker("ITEM_PK", item.getPk());
                    checker.execute();
                    if (!item.getPk().getRmaNumber().equals(rmaVo.getRmaNumber())){
                        throw new BizException("RMA_ITEM", BIZReason.RMA_PK_WRONG);
                    }
                    if(item.getPk().getRmaItemNumber().length()!=RMA_ITEM_NUMBER_LENGTH && item.getPk().getRmaItemNumber().length()!=(RMA_ITEM_NUMBER_LENGTH+1)){
                        throw new BizException("RMA_ITEM", BIZReason.RMA_PK_WRONG);
                    }
                }
            }
        }
    }
}
