/*
 * Rolls item money up into the RMA header totals. Each item is first run through
 * RMAItemMoneyFilter, then its amounts are added into running BigDecimal sums. Those sums are
 * written back onto the same header object.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class RMAMoneyFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(RMAMoneyFilter.class);

	public RMAMoneyFilter(Object rmaVo, String name) {
		super(rmaVo, name, "", "");
	}

	public void execute() throws BizException {
		ReturnMaterialAuthorizationVO rmaVo = (ReturnMaterialAuthorizationVO) getSource();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDiscount = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apReceived = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
		
		if(rmaVo.getRmaItem()!=null && rmaVo.getRmaItem().size()>0){
			Iterator iter = rmaVo.getRmaItem().iterator();
			while(iter.hasNext()){
				ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO)iter.next();
				// Runs before the sums read the item, so the totals use whatever amounts that
				// filter leaves on it.
				new RMAItemMoneyFilter(item, "RMA_ITEM").execute();
				apSub = apSub.add(item.getApSub());
				apDiscount = apDiscount.add(item.getApDiscount());
				apNet = apNet.add(item.getExtendPrice());
				apReceived = apReceived.add(item.getApReceivd());
				apOpen = apOpen.add(item.getApOpen());
				apTax = apTax.add(item.getApTax());
			}
		}
		// sum global freight
		apTotal = apNet.add(rmaVo.getTotalFreight()).add(apTax);
		rmaVo.setApSub(apSub);
		rmaVo.setTotalDiscount(apDiscount);
		rmaVo.setTotalTax(apTax);
		rmaVo.setApOpen(apOpen);
		rmaVo.setGrantTotal(apTotal);
		rmaVo.setSubTotal(apNet);
		rmaVo.setApReceived(apReceived);
	}
}
