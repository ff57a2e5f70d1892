/*
 * Blocks an action on an incoterm that is still referenced. execute runs the NotNullChecker
 * parent, then checkDb asks SalesAffixDao whether the incoterm is used by sales orders, purchase
 * orders, RMAs or RTVs. It throws on the first use found, with the incoterm id.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesAffixDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IncotermVO;

public class IncotermBeUsingChecker extends NotNullChecker
{
	/**
	 * The four flags are instance state, written by checkDb on every execute and read right after
	 * it. checkDb must run before they are tested.
	 */
	private boolean isUsingBySO = false;
	private boolean isUsingByPO = false;
	private boolean isUsingByRTV = false;
	private boolean isUsingByRMA = false;

	public IncotermBeUsingChecker(String name, IncotermVO incotermVo)
	{
		super(name, incotermVo);
	}

	public void execute() throws BizException
	{
		super.execute();
		checkDb();

		IncotermVO vo = (IncotermVO)super.getValue();

		// Priority is sales order, purchase order, RMA, then RTV. An incoterm used by both a sales
		// and a purchase order reports only the sales order use.
		if (isUsingBySO)
			throw new BizException(super.getName(), BIZReason.INCOTERM_USING_BY_SO,vo.getId());
		else if (isUsingByPO)
			throw new BizException(super.getName(), BIZReason.INCOTERM_USING_BY_PO,vo.getId());
		else if (isUsingByRMA)
			throw new BizException(super.getName(), BIZReason.INCOTERM_USING_BY_RMA,vo.getId());
		else if (isUsingByRTV)
			throw new BizException(super.getName(), BIZReason.INCOTERM_USING_BY_RTV,vo.getId());
	}

	private void checkDb() throws BizException
	{
		try
		{
			// All four queries run, each on a new SalesAffixDao, even when the first already finds
			// a use. Any DB error aborts with FIND_INCOTERMS_ERROR.
			this.isUsingBySO = new SalesAffixDao(super.getAccount()).beUsedInSalesOrder((IncotermVO)super.getValue());
			this.isUsingByPO = new SalesAffixDao(super.getAccount()).beUsedInPurchaseOrder((IncotermVO)super.getValue());
			this.isUsingByRMA = new SalesAffixDao(super.getAccount()).beUsedInRMA((IncotermVO)super.getValue());
			this.isUsingByRTV = new SalesAffixDao(super.getAccount()).beUsedInRTV((IncotermVO)super.getValue());

		}catch(DBAccessException e)
		{
			throw new BizException(e,"INCOTERM",BIZReason.FIND_INCOTERMS_ERROR);
		}
		
	}

}
