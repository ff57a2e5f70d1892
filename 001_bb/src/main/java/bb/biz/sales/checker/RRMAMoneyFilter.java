/*
 * Totals the money fields of an RMA request from its items. Each item is first recomputed by
 * RRMAItemMoneyFilter, and its absolute amounts are then summed into the header. The grand total
 * is the summed net plus header freight plus summed tax.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;

import java.math.BigDecimal;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * by vo.items fill money infomation for vo
 */
public class RRMAMoneyFilter extends BaseFilter {

    private static Logger logger = Logger.getLogger(RRMAMoneyFilter.class);

    public RRMAMoneyFilter(Object crtvVo, String name) {
	super(crtvVo, name, "", "");
    }


    @Override
    public void execute() throws BizException {
	RequestForRMAVO crtvVo = (RequestForRMAVO) this.getSource();
	BigDecimal apSub = BigDecimal.ZERO;
	BigDecimal apDiscount = BigDecimal.ZERO;
	BigDecimal apNet = BigDecimal.ZERO;
	BigDecimal apReceived = BigDecimal.ZERO;
	BigDecimal apOpen = BigDecimal.ZERO;
	BigDecimal apTax = BigDecimal.ZERO;
	BigDecimal apTotal = BigDecimal.ZERO;
	// With no items every sum stays zero, so the grand total equals the freight.
	if (crtvVo.getRrmaItem() != null && crtvVo.getRrmaItem().size() > 0) {
	    Iterator iter = crtvVo.getRrmaItem().iterator();
	    while (iter.hasNext()) {
		RequestForRMAItemVO item = (RequestForRMAItemVO) iter.next();
		// Recomputing each item before adding it keeps the header in step with the current
		// quantities and prices, not with stale stored amounts.
		new RRMAItemMoneyFilter(item, "CRTV_ITEM").execute();
		apSub = apSub.add(item.getApSub());
		apDiscount = apDiscount.add(item.getApDiscount());
		apNet = apNet.add(item.getExtendPrice());
		apReceived = apReceived.add(item.getApReceivd());
		apOpen = apOpen.add(item.getApOpen());
		apTax = apTax.add(item.getApTax());		
	    }
	}
	// The item totals are not summed; the grand total is rebuilt from net, freight and tax. For
	// example, nets 27.00 and 9.00, taxes 1.35 and 0.45 and freight 5.00 give 42.80.
	apTotal = apNet.add(crtvVo.getTotalFreight()).add(apTax);
	crtvVo.setApSub(apSub);
	crtvVo.setTotalDiscount(apDiscount);
	crtvVo.setTotalTax(apTax);
	crtvVo.setApOpen(apOpen);
	crtvVo.setGrantTotal(apTotal);
	crtvVo.setSubTotal(apNet);
	crtvVo.setApReceived(apReceived);
    }

}
